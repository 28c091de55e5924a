/*
 * Runs Bluetooth link and session cases against the shadow adapter. Link events move the shared
 * DataStruct connection fields, and sessions opened through Mediator report status through both
 * Mediator and BTManager. Each test starts with BTManager's singleton cleared, and sockets are
 * prepared before the session so a refused connect and a bridged one can be told apart.
 */
package leon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import leon.android.DataStruct.DataStruct;
import leon.android.bt.BTManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/** A Bluetooth session through Mediator, BTController and BTManager, carried to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSessionTest {

    @Before
    public void freshApp() {
        // BTManager keeps a static instance; clearing it gives each test a new manager rather than
        // one left over from an earlier test.
        ReflectionHelpers.setStaticField(BTManager.class, "instance", null);
    }

    @Test
    public void anotherDeviceInPlaceOfTheLinkedOneIsNoLink() throws Exception {
        BluetoothDevice device = DeviceHost.linkBluetoothDevice("CHS DSP", "00:11:22:33:44:77");
        device.createRfcommSocketToServiceRecord(BTManager.serviceUUID).close();   // no session
        Robolectric.buildActivity(ControlPCActivity.class).setup();
        assertTrue(DeviceHost.idleUntil(() -> "00:11:22:33:44:77".equals(DataStruct.BT_ConnectedID), 5000));
        DeviceHost.linkBluetoothDevice("Headphones", "00:11:22:33:44:88");
        // A link to another device clears the connected flag instead of switching to that device.
        assertTrue(DeviceHost.idleUntil(() -> !DataStruct.CHS_BT_CONNECTED, 5000));
        // The ID is reset to the string "NULL", not to null.
        assertEquals("NULL", DataStruct.BT_ConnectedID);
    }

    @Test
    public void refusedConnectFailsAndAFreshAttemptConnects() throws Exception {
        DeviceHost.startStandIn();
        BluetoothDevice device = DeviceHost.linkBluetoothDevice("CHS DSP", "00:11:22:33:44:66");
        // The shadow socket refuses to connect once it is closed.
        device.createRfcommSocketToServiceRecord(BTManager.serviceUUID).close();

        Mediator.getInstance().openBTSession(1, device.getAddress());
        // After the refused connect the manager settles at status 1.
        assertTrue(DeviceHost.idleUntil(() -> BTManager.getInstance().getStatus() == 1, 10000));
        assertEquals(1, BTManager.getInstance().getStatusWithDevice(device));
        // Mediator reports the same status as BTManager.
        assertEquals(1, Mediator.getInstance().getBtConnectStatus());

        // Clearing the shadow's static socket lets the retry get a new, unclosed socket, which is
        // then bridged.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        DeviceHost.bridgeBluetooth(device);
        Mediator.getInstance().openBTSession(1, device.getAddress());
        // Status 4 is what the successful retry reports, in Mediator and for the device in
        // BTManager.
        assertTrue(DeviceHost.idleUntil(() -> Mediator.getInstance().getBtConnectStatus() == 4, 10000));
        assertEquals(4, BTManager.getInstance().getStatusWithDevice(device));
    }

    @Test
    public void welcomeFindsTheDeviceLinkedForCallsPastOneNotYetNamed() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(device).setName("CHS DSP");
        // The headset profile reports an unnamed device first; the welcome screen must pass it and
        // pick the named one.
        DeviceHost.reportConnected(BluetoothProfile.HEADSET, adapter.getRemoteDevice("00:11:22:33:44:88"), device);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The welcome screen sets these during setup, with no idling needed.
        assertEquals("00:11:22:33:44:77", DataStruct.BT_ConnectedID);
        assertTrue(DataStruct.CHS_BT_CONNECTED);
    }
}
