/*
 * Runs the Bluetooth device list against Robolectric's shadow adapter and devices. The first test
 * starts with the radio off and enables it through the screen's request. It then watches the list
 * gain the bonded device, a discovered one, and a link that is opened and ended elsewhere. The
 * second test taps the bonded device twice, once refused and once accepted, then checks the back
 * button and the radio turning off. Rows are read from fresh adapter views and polled with
 * DeviceHost.idleUntil.
 */
package leon.android.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import leon.android.DeviceHost;
import leon.android.Mediator;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Bluetooth device list as a user runs it, with the radio played by Robolectric's shadows:
 * bonded devices, discovery broadcasts, and the one RFCOMM socket that the test feeds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BTSettingActivityTest {
    private BluetoothAdapter bt;
    /**
     * The one bonded device, named CHS; both tests connect to it.
     */
    private BluetoothDevice chs;

    @Before
    public void radio() {
        ReflectionHelpers.setStaticField(BTManager.class, "instance", null); // a fresh app per test
        // Every test starts with the radio on and CHS bonded; the first test switches the radio
        // off again before it builds its screen.
        bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        chs = device("00:11:22:33:44:55", "CHS");
        shadowOf(bt).setBondedDevices(new HashSet<>(Arrays.asList(chs)));
    }

    @Test
    public void listsBondedAndFoundDevicesWithTheirStatus() throws Exception {
        // With the radio off at setup, the screen asks to enable it through ACTION_REQUEST_ENABLE
        // and lists nothing yet.
        shadowOf(bt).setEnabled(false);
        BTSettingActivity screen = Robolectric.buildActivity(BTSettingActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals("[]", rows(screen));

        // The shadow adapter is turned on before RESULT_OK is delivered, so the radio is already
        // on when the screen gets the result; it then lists CHS and starts discovery.
        shadowOf(bt).setEnabled(true);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals("[CHS Disconnected]", rows(screen));
        assertTrue(bt.isDiscovering());

        // ACTION_FOUND is handled only once the main looper runs, hence the idle before the rows
        // are read.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "Speaker")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[CHS Disconnected, Speaker Disconnected]", rows(screen));

        // A link that the control screen opens through Mediator shows in the list, and so does its end.
        BluetoothSocket socket = DeviceHost.socketTo(chs);
        // A session opened through the Mediator, not through this screen, still turns the CHS row
        // to Connected within 5 s.
        Mediator.getInstance().openBTSession(1, chs.getAddress());
        assertTrue(DeviceHost.idleUntil(() -> rows(screen).equals("[CHS Connected, Speaker Disconnected]"), 5000));
        // Closing the feeder ends the input the app reads from the socket; only the start of the
        // rows is checked, for the CHS row.
        shadowOf(socket).getInputStreamFeeder().close(); // the device hangs up
        assertTrue(DeviceHost.idleUntil(() -> rows(screen).startsWith("[CHS Disconnected"), 5000));
    }

    @Test
    public void tapConnectsAnIdleDeviceAndTheScreenCloses() throws Exception {
        BTSettingActivity screen = Robolectric.buildActivity(BTSettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.btSetting_deviceList);

        // A device that refuses: the row shows connecting, then idle again.
        DeviceHost.socketTo(chs).close(); // the shadow's connect throws only on a closed socket
        // A row view is built from the adapter for the click; the status switches to Connecting at
        // once, then back to Disconnected within 5 s after the connect fails.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("[CHS Connecting...]", rows(screen));
        assertTrue(DeviceHost.idleUntil(() -> rows(screen).equals("[CHS Disconnected]"), 5000));

        // The closed socket is cleared from the shadow's static field before socketTo makes an
        // open one, so the second tap can connect.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        DeviceHost.socketTo(chs);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("[CHS Connecting...]", rows(screen));
        assertTrue(DeviceHost.idleUntil(() -> rows(screen).equals("[CHS Connected]"), 5000));
        // BTManager's status for CHS is 4 once the row shows Connected.
        assertEquals(4, BTManager.getInstance().getStatusWithDevice(chs));

        screen.findViewById(R.id.btSetting_btnBack).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen receives the turning-off broadcast and is finishing once the looper has
        // run.
        BTSettingActivity other = Robolectric.buildActivity(BTSettingActivity.class).setup().get();
        other.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    private static BluetoothDevice device(String address, String name) {
        // Builds a shadow device with the address and with the name that its row shows.
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        return d;
    }

    /** Each row as "name status", read from the views the list's adapter makes. */
    private static String rows(BTSettingActivity screen) {
        ListView list = screen.findViewById(R.id.btSetting_deviceList);
        List<String> rows = new ArrayList<>();
        // Views come from getView with no recycled view, so the rows can be read without a layout
        // pass; the list's toString gives the bracketed, comma-separated form the tests compare.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.deviceList_cell_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.deviceList_cell_status)).getText());
        }
        return rows.toString();
    }
}
