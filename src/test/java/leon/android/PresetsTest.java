package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MC_SeekBar;
import leon.tools.MHS_SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Presets 1-6: the home panel's buttons and the store dialog of the advanced pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PresetsTest {

    @Test
    public void homeButtonsStoreRecallDelete() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        MC_SeekBar dial = s.findViewById(R.id.id_mcl_seekbar_main_valume);
        TextView shown = s.findViewById(R.id.id_b_valume);
        View preset2 = s.findViewById(R.id.id_llyout_b_2);
        tap(s.findViewById(R.id.id_tv_main_valume_text)); // the dial edits output 5's gain
        drag(dial, 20);
        assertTrue(reaches(0, 4, 4, GAIN, 200));

        // A long press stores preset 2. With no name yet it is named "2", and its block 2/4/4
        // holds the gain 200.
        preset2.performLongClick();                       // store: unnamed, so named "2"
        settle(s);
        assertToast(s, R.string.Save_success);
        assertEquals("2", presetName(2));
        assertEquals(200, stored(2, 4, 4, GAIN));

        drag(dial, 35);
        assertTrue(reaches(0, 4, 4, GAIN, 350));
        // Recall waits 500 ms after the tap. At 300 ms the live gain is still 350, and by 600 ms
        // it is back to the stored 200, with the dial and text following.
        tap(preset2);                                     // recall, 500 ms after the tap
        DeviceHost.idle(300);
        assertEquals(350, stored(0, 4, 4, GAIN));
        DeviceHost.idle(300);
        settle(s);
        assertEquals(200, stored(0, 4, 4, GAIN));
        assertEquals("20", shown.getText().toString());
        assertEquals(20, dial.getProgress());

        // Two taps in a row open the delete dialog and do not recall the preset. The check 600 ms
        // later finds the screen still in sync.
        tap(preset2);                                     // a double tap asks to delete
        tap(preset2);
        Dialog del = ShadowDialog.getLatestDialog();
        assertTrue(del.isShowing());
        tap(del.findViewById(R.id.id_b_group_sel_delete));
        DeviceHost.idleUntil(() -> "".equals(presetName(2)), 5000);
        assertEquals("", presetName(2));
        assertFalse(del.isShowing());
        DeviceHost.idle(600);
        assertTrue(DeviceHost.synced(s));                 // no recall followed the double tap
    }

    @Test
    public void storeDialogFromCrossoverDelayAndEqPages() throws Exception {
        ControlPCActivity s = syncedPage(0);
        tap(s.findViewById(R.id.id_b_xo_save));           // crossover page
        Dialog store = ShadowDialog.getLatestDialog();
        EditText name = store.findViewById(R.id.id_et_groupname_edit);
        tap(store.findViewById(R.id.id_llyout_Group3));
        // Picking slot 3 shows the default label, UserName followed by the slot number, before any
        // name is typed.
        assertEquals(s.getString(R.string.UserName) + "3", ((TextView) store.findViewById(R.id.id_b_tv_group_sel)).getText().toString());
        // Both an empty name and one of spaces only are refused with a toast. After 300 ms preset
        // 3 still has no name.
        for (String refused : new String[] { "", "   " }) {   // empty, or no printable character
            name.setText(refused);
            tap(store.findViewById(R.id.id_b_group_store));
            assertToast(s, R.string.SetGroupName);
        }
        DeviceHost.idle(300);
        assertEquals("", presetName(3));
        name.setText("Bass");
        tap(store.findViewById(R.id.id_b_group_store));
        settle(s);
        assertEquals("Bass", presetName(3));
        // A stored preset holds the whole output block of 296 bytes, not just the page it was
        // saved from.
        assertEquals(296, block(3, 4, 0).length);
        assertEquals("Bass", ((TextView) store.findViewById(R.id.id_tv_Group3)).getText().toString());
        tap(store.findViewById(R.id.id_b_group_cancle));

        tap(s.findViewById(R.id.id_rlyout_setdelay));     // delay page: change, then recall preset 3
        DeviceHost.idle(50);
        int before = stored(0, 4, 0, DELAY);
        drag(s.findViewById(R.id.id_sb_delay_ch0), before + 50);
        assertTrue(reaches(0, 4, 0, DELAY, before + 50));
        tap(s.findViewById(R.id.id_b_delay_save));
        // The same dialog, opened from the delay page, shows the name stored for slot 3. Call
        // restores the delay as it was when Bass was stored.
        tap(store.findViewById(R.id.id_llyout_Group3));
        assertEquals("Bass", name.getText().toString());
        tap(store.findViewById(R.id.id_b_group_call));
        settle(s);
        assertEquals(before, stored(0, 4, 0, DELAY));
        assertEquals(before, ((MHS_SeekBar) s.findViewById(R.id.id_sb_delay_ch0)).getProgress());

        tap(s.findViewById(R.id.id_rlyout_eq));           // EQ page: delete preset 3
        DeviceHost.idle(50);
        tap(s.findViewById(R.id.id_b_eq_save));
        tap(store.findViewById(R.id.id_llyout_Group3));
        // Del asks again in a separate dialog. Once confirmed, the name is cleared both on the
        // device and in the slot's label.
        tap(store.findViewById(R.id.id_b_group_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_b_group_sel_delete));
        DeviceHost.idleUntil(() -> "".equals(presetName(3)), 5000);
        assertEquals("", presetName(3));
        assertEquals("", ((TextView) store.findViewById(R.id.id_tv_Group3)).getText().toString());
    }
}
