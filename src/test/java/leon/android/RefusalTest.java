/*
 * Checks that the control screen turns input away, with a toast and no effect, in two states.
 * While a long press stores preset 1, a preset tap, mute, the back key and both menus get the
 * Saving toast. Once the save settles and the link item drops the socket, preset, mute and the
 * crossover store dialog get the offline toast, nothing is queued and no preset name is stored.
 */
package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** What the control screen refuses while a save runs and while offline. */
@RunWith(RobolectricTestRunner.class)
public class RefusalTest {

    @Test
    public void refusedWhileSavingAndOffline() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        // The screen's own send queue, read by reflection; its size after the unlink is the
        // baseline for the offline checks.
        List<byte[]> queue = field(s, "SendbufferList");
        // Taken before any tap, so both refused mute taps can be checked against it.
        int muteFlag = s.RcvDeviceData.MainvolMuteFlg;
        View mute = s.findViewById(R.id.id_button_mute_id);

        // while preset 1 is being stored
        s.findViewById(R.id.id_llyout_b_1).performLongClick();
        assertTrue(ScreenUser.<Boolean>field(s, "SaveFlag"));
        s.findViewById(R.id.id_llyout_b_2).performClick();
        assertToast(s, R.string.Saving);
        // The refused tap leaves bool_GroupFrishClick[2] unset, so preset 2 was not even half
        // selected.
        assertFalse(ScreenUser.<boolean[]>field(s, "bool_GroupFrishClick")[2]);
        mute.performClick();
        assertToast(s, R.string.Saving);
        assertEquals(muteFlag, s.RcvDeviceData.MainvolMuteFlg);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertToast(s, R.string.Saving);
        assertFalse(ScreenUser.<Boolean>field(s, "isExit"));
        menu(s, R.id.link);
        assertToast(s, R.string.Saving);
        // Returning false keeps the options menu from showing during the save.
        assertFalse(s.onCreateOptionsMenu(new RoboMenu(s)));
        assertToast(s, R.string.Saving);
        assertTrue(DeviceHost.idleUntil(() -> !ScreenUser.<Boolean>field(s, "SaveFlag"), 10000));
        assertTrue(DeviceHost.synced(s));
        assertNotNull(field(s, "mSocketClient"));

        // offline, after the Wi-Fi unlink
        menu(s, R.id.link);
        // The same item that was refused during the save now drops the link; the test waits up to
        // 5 s for mSocketClient to clear.
        assertTrue(DeviceHost.idleUntil(() -> field(s, "mSocketClient") == null, 5000));
        int queued = queue.size();
        s.findViewById(R.id.id_llyout_b_3).performLongClick();
        assertToast(s, R.string.off_line_mode);
        mute.performClick();
        assertToast(s, R.string.off_line_mode);
        assertEquals(muteFlag, s.RcvDeviceData.MainvolMuteFlg);
        s.findViewById(R.id.id_llyout_high_settings).performClick();
        ((View) field(s, "viewXOver")).findViewById(R.id.id_b_xo_save).performClick();
        Dialog store = ShadowDialog.getLatestDialog();
        store.findViewById(R.id.id_llyout_Group4).performClick();
        ((EditText) store.findViewById(R.id.id_et_groupname_edit)).setText("Club");
        store.findViewById(R.id.id_b_group_store).performClick();
        assertToast(s, R.string.off_line_mode);
        store.findViewById(R.id.id_b_group_call).performClick();
        assertToast(s, R.string.off_line_mode);
        assertFalse(ScreenUser.<Boolean>field(s, "SaveFlag"));
        assertFalse(ScreenUser.<Boolean>field(s, "RecallFlag"));
        assertEquals(queued, queue.size());
        // The name blocks of presets 3 and 4 are still sixteen zero bytes, so neither the long
        // press nor the dialog's store reached the device.
        assertArrayEquals(new byte[16], DeviceHost.query(3, 9, 0));
        assertArrayEquals(new byte[16], DeviceHost.query(4, 9, 0));
    }
}
