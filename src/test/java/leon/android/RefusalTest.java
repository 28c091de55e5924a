package leon.android;

import static leon.android.Pages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.List;

import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Issue 10 item 11: what the control screen refuses while a save runs and while offline. */
@RunWith(RobolectricTestRunner.class)
public class RefusalTest {

    static void assertToast(ControlPCActivity s, int text) {
        assertEquals(s.getString(text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void refusedWhileSavingAndOffline() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        List<byte[]> queue = field(s, "SendbufferList");
        int muteFlag = s.RcvDeviceData.MainvolMuteFlg;
        View mute = s.findViewById(R.id.id_button_mute_id);
        s.findViewById(R.id.id_b_Connect2).performClick();
        PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();

        // while preset 1 is being stored
        s.findViewById(R.id.id_llyout_b_1).performLongClick();
        assertTrue(Pages.<Boolean>field(s, "SaveFlag"));
        s.findViewById(R.id.id_llyout_b_2).performClick();
        assertToast(s, R.string.Saving);
        assertFalse(Pages.<boolean[]>field(s, "bool_GroupFrishClick")[2]);
        mute.performClick();
        assertToast(s, R.string.Saving);
        assertEquals(muteFlag, s.RcvDeviceData.MainvolMuteFlg);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertToast(s, R.string.Saving);
        assertFalse(Pages.<Boolean>field(s, "isExit"));
        shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().findItem(R.id.link));
        assertToast(s, R.string.Saving);
        assertFalse(s.onCreateOptionsMenu(new RoboMenu(s)));
        assertToast(s, R.string.Saving);
        assertTrue(DeviceHost.idleUntil(() -> !Pages.<Boolean>field(s, "SaveFlag"), 10000));
        assertTrue(DeviceHost.synced(s));
        assertNotNull(field(s, "mSocketClient"));

        // offline, after the Wi-Fi unlink
        shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().findItem(R.id.link));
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
        assertFalse(Pages.<Boolean>field(s, "SaveFlag"));
        assertFalse(Pages.<Boolean>field(s, "RecallFlag"));
        assertEquals(queued, queue.size());
        assertArrayEquals(new byte[16], DeviceHost.query(3, 9, 0));
        assertArrayEquals(new byte[16], DeviceHost.query(4, 9, 0));
    }
}
