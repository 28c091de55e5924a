package leon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** The control screen joins the device over Wi-Fi, syncs, and falls back when it gets no answer
 *  or the device closes the link. */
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
        // The second connect button opens the connection popup, whose link item reads online_link
        // only while the Wi-Fi link is up.
        screen.findViewById(R.id.id_b_Connect2).performClick();
        assertEquals(screen.getString(R.string.online_link),
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.link).getTitle().toString());
    }

    @Test
    public void silentDeviceLeadsOfflineAndARetry() throws Exception {
        // Counts accepted connections, so the test can see the first connect and a later retry.
        AtomicInteger connects = new AtomicInteger();
        // Port 0 lets the system pick a free port; the backlog is 4 and the socket listens on
        // loopback only.
        ServerSocket silent = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    // The accepted socket is never read, written or closed, so the app holds an
                    // open link that never replies; the loop ends when silent.close() makes accept
                    // throw.
                    Socket s = silent.accept();
                    connects.incrementAndGet();
                }
            } catch (Exception e) {
            }
        });
        // A daemon thread cannot keep the JVM running after the tests.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("device.address", "127.0.0.1:" + silent.getLocalPort());

        ActivityController<ControlPCActivity> c = Robolectric.buildActivity(ControlPCActivity.class).setup();
        ControlPCActivity screen = c.get();
        DeviceHost.joinDeviceWifi(screen);
        assertTrue(DeviceHost.idleUntil(() -> connects.get() == 1, 10000));
        TextView state = screen.findViewById(R.id.id_b_Connect);
        // With no reply the screen gives up and shows the offline text, and the check at 140 then
        // needs a second connection, which is the screen's retry.
        assertTrue(DeviceHost.idleUntil(() -> state.getText().toString().equals(screen.getString(R.string.ST_BT_OFF_LINE)), 15000));
        assertTrue(DeviceHost.idleUntil(() -> connects.get() == 2, 10000));
        silent.close();

        Intent refresh = new Intent("android.intent.action.CHS_Broad_BroadcastReceiver");
        // The screen registers exactly one receiver for its refresh broadcast, and destroying it
        // must unregister that receiver.
        assertEquals(1, shadowOf(screen.getApplication()).getReceiversForIntent(refresh).size());
        c.destroy();
        assertTrue(shadowOf(screen.getApplication()).getReceiversForIntent(refresh).isEmpty());
    }

    @Test
    public void deviceClosingTheLinkIsSeenAtOnce() throws Exception {
        ServerSocket closing = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        AtomicLong closedAt = new AtomicLong();
        Thread accept = new Thread(() -> {
            // The peer accepts once and closes 300 ms later through try-with-resources; closedAt
            // keeps the time of that close.
            try (Socket s = closing.accept()) {
                Thread.sleep(300);
                closedAt.set(System.currentTimeMillis());
            } catch (Exception e) {
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.setProperty("device.address", "127.0.0.1:" + closing.getLocalPort());

        ControlPCActivity screen = Robolectric.buildActivity(ControlPCActivity.class).setup().get();
        DeviceHost.joinDeviceWifi(screen);
        assertTrue(DeviceHost.idleUntil(() -> closedAt.get() > 0, 10000));
        // The screen counts as offline once its mSocketClient field is null.
        assertTrue(DeviceHost.idleUntil(() -> ScreenUser.field(screen, "mSocketClient") == null, 10000));
        long seenAfter = System.currentTimeMillis() - closedAt.get();
        // The drop must follow the close within 2000 ms; for example, a close at t and a null
        // field at t + 1500 passes.
        assertTrue("offline after " + seenAfter + " ms", seenAfter < 2000);
        closing.close();
    }
}
