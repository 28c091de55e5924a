package leon.android;

import static leon.android.ScreenUser.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A linked Bluetooth device, carried to the stand-in, synced from the welcome screen on. Alone in
 *  its class, as the control screen's threads run on into any later case. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSyncTest {

    @Test
    public void linkedDeviceSyncsByItselfByTheMenuAndAfterAHangUp() throws Exception {
        DeviceHost.startStandIn();
        DeviceHost.write(0, 9, 5, new byte[] { 50, 0, 20, 0, 0, 50, 1, 0 });
        BluetoothDevice device = DeviceHost.linkBluetoothDevice("CHS DSP", "00:11:22:33:44:55");
        DeviceHost.bridgeBluetooth(device);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        DeviceHost.idle(2500);
        ControlPCActivity screen = Robolectric.buildActivity(ControlPCActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        assertTrue(DeviceHost.idleUntil(() -> DeviceHost.synced(screen), 30000));
        assertEquals(4, Mediator.getInstance().getBtConnectStatus());
        assertEquals("30", ((TextView) screen.findViewById(R.id.id_b_valume)).getText().toString());
        DeviceHost.idle(2000); // the menu stays locked for 2 s after a Bluetooth start

        TextView state = screen.findViewById(R.id.id_b_Connect);
        String offline = screen.getString(R.string.ST_BT_OFF_LINE);
        menu(screen, R.id.link_bt);
        assertTrue(DeviceHost.idleUntil(() -> Mediator.getInstance().getBtConnectStatus() == 1
                && state.getText().toString().equals(offline), 10000));
        DeviceHost.idle(2100);
        menu(screen, R.id.link_bt);
        assertTrue(DeviceHost.idleUntil(() -> DeviceHost.synced(screen), 30000));
        assertEquals(4, Mediator.getInstance().getBtConnectStatus());

        // The screen links again by itself at its next refresh, so the offline state is caught
        // as it shows.
        int[] statusWhenOffline = { 0 };
        state.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(offline))
                    statusWhenOffline[0] = Mediator.getInstance().getBtConnectStatus();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        DeviceHost.hangUp(DeviceHost.socketTo(device));
        assertTrue(DeviceHost.idleUntil(() -> statusWhenOffline[0] == 1, 10000));
        assertTrue(DeviceHost.idleUntil(() -> DeviceHost.synced(screen), 30000));
    }
}
