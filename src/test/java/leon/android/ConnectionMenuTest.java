package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.net.InetAddress;
import java.security.Permission;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;

/** The connection popup at the top bar and the options menu (Wi-Fi unlink and link, about,
 *  Bluetooth link with no device, exit), the device-name button and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionMenuTest {

    /** Runs what ends in System.exit, which is stopped here; true when it was reached. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable r) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            r.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    static void assertHomeStarted(ControlPCActivity s) {
        assertTrue(shadowOf(s).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void menusNameBackKeyAndExit() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        Button state = s.findViewById(R.id.id_b_Connect), name = s.findViewById(R.id.id_b_device_name);
        s.findViewById(R.id.id_b_Connect2).performClick();
        PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        Menu m = pm.getMenu();
        assertTrue(shadowOf(pm).isShowing());
        assertEquals(s.getString(R.string.online_link), m.findItem(R.id.link).getTitle());

        // about: the device's and the app's versions
        menu(s, R.id.about_menu);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Device version: APFL-CV1.17",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_device_version)).getText().toString().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_b_about_ok).performClick();

        // the device-name button hides and shows the linked Bluetooth name
        DataStruct.BT_ConnectedName = "CHS-Car";
        name.performClick();
        assertEquals("", name.getText().toString());
        name.performClick();
        assertEquals("CHS-Car", name.getText().toString());

        // Wi-Fi unlink: offline, and it stays so
        menu(s, R.id.link);
        assertTrue(DeviceHost.idleUntil(() -> field(s, "mSocketClient") == null, 5000));
        assertFalse(DeviceHost.synced(s));
        assertEquals(s.getString(R.string.ST_BT_OFF_LINE), state.getText().toString());
        assertEquals(s.getString(R.string.offline_link), m.findItem(R.id.link).getTitle());

        // link while the phone is on another network: the toast and the settings
        WifiInfo other = ShadowWifiInfo.newInstance();
        shadowOf(other).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(s.getSystemService(WifiManager.class)).setConnectionInfo(other);
        menu(s, R.id.link);
        assertToast(s, R.string.Open_wifi);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
        // link again on the device's network: it connects and syncs
        DeviceHost.joinDeviceWifi(s);
        menu(s, R.id.link);
        assertTrue(DeviceHost.idleUntil(() -> DeviceHost.synced(s), 20000));
        assertEquals(s.getString(R.string.ST_BT_CONNECTED), state.getText().toString());

        // the options menu, as the menu key builds it
        Menu om = new RoboMenu(s);
        assertTrue(s.onCreateOptionsMenu(om));
        s.onPrepareOptionsMenu(om);
        assertEquals(s.getString(R.string.online_link), om.findItem(R.id.link).getTitle());
        s.onOptionsItemSelected(new RoboMenuItem(R.id.about_menu));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_b_about_ok).performClick();

        // the back key closes the advanced pages, then asks again, then leaves
        s.findViewById(R.id.id_llyout_high_settings).performClick();
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, s.findViewById(R.id.id_layout_input).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.id_rlyout_bottom).getVisibility());
        assertEquals(s.getString(R.string.Home), ((TextView) s.findViewById(R.id.di_tv_viewpage_name)).getText().toString());
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertToast(s, R.string.Again_exit);
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(exits(() -> s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertHomeStarted(s);

        // Bluetooth link with no Bluetooth device linked: the toast and the settings
        s.onOptionsItemSelected(new RoboMenuItem(R.id.link_bt));
        assertToast(s, R.string.Open_BT);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());

        assertTrue(exits(() -> s.onOptionsItemSelected(new RoboMenuItem(R.id.exit))));
        assertHomeStarted(s);
    }
}
