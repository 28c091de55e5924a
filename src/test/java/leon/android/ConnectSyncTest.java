package leon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The control screen joins the device over Wi-Fi, syncs, and falls back when it gets no answer. */
@RunWith(RobolectricTestRunner.class)
public class ConnectSyncTest {

    @Test
    public void wifiConnectSyncsTheDevicesValues() throws Exception {
        DeviceHost.startStandIn();
        DeviceHost.write(0, 9, 5, new byte[] { 40, 0, 20, 0, 0, 50, 1, 0 });
        ControlPCActivity screen = DeviceHost.syncedControlScreen();

        assertEquals("100%", screen.TV_LoadShow.getText().toString());
        assertEquals("20", ((TextView) screen.findViewById(R.id.id_b_valume)).getText().toString());
        assertEquals(screen.getString(R.string.ST_BT_CONNECTED),
                ((TextView) screen.findViewById(R.id.id_b_Connect)).getText().toString());
        screen.findViewById(R.id.id_b_Connect2).performClick();
        assertEquals(screen.getString(R.string.online_link),
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.link).getTitle().toString());
    }

    @Test
    public void silentDeviceLeadsOfflineAndARetry() throws Exception {
        AtomicInteger connects = new AtomicInteger();
        ServerSocket silent = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = silent.accept();
                    connects.incrementAndGet();
                }
            } catch (Exception e) {
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.setProperty("device.address", "127.0.0.1:" + silent.getLocalPort());

        ControlPCActivity screen = Robolectric.buildActivity(ControlPCActivity.class).setup().get();
        DeviceHost.joinDeviceWifi(screen);
        assertTrue(DeviceHost.idleUntil(() -> connects.get() == 1, 10000));
        TextView state = screen.findViewById(R.id.id_b_Connect);
        assertTrue(DeviceHost.idleUntil(() -> state.getText().toString().equals(screen.getString(R.string.ST_BT_OFF_LINE)), 15000));
        assertTrue(DeviceHost.idleUntil(() -> connects.get() == 2, 10000));
        silent.close();
    }
}
