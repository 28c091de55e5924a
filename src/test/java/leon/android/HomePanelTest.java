package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home panel: master volume, input source and gain, SEFF state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomePanelTest {

    @Test
    public void masterVolumeDialButtonsKeysMuteAndSub() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        MC_SeekBar dial = s.findViewById(R.id.id_mcl_seekbar_main_valume);
        TextView shown = s.findViewById(R.id.id_b_valume);
        Button mute = s.findViewById(R.id.id_button_mute_id), mainSub = s.findViewById(R.id.id_tv_main_valume_text);

        // The device stores the dial position plus 20, so 30 is written as 50. One up gives 51,
        // and two downs give 49, shown as 29.
        drag(dial, 30);                                   // main_vol = dial + 20
        assertTrue(reaches(0, 9, 5, 0, 50));
        assertEquals("30", shown.getText().toString());
        tap(s.findViewById(R.id.id_lly_mainval_inc));
        assertTrue(reaches(0, 9, 5, 0, 51));
        tap(s.findViewById(R.id.id_lly_mainval_sub));
        tap(s.findViewById(R.id.id_lly_mainval_sub));
        assertTrue(reaches(0, 9, 5, 0, 49));
        assertEquals("29", shown.getText().toString());

        // Holding the up button for 1200 ms must repeat. From 29, reading at least 33 means at
        // least four steps fired, and the dial follows the shown value.
        press(s.findViewById(R.id.id_lly_mainval_inc), 1200);   // repeats while held
        int held = Integer.parseInt(shown.getText().toString());
        assertTrue("long press repeats: " + held, held >= 33);
        assertTrue(reaches(0, 9, 5, 0, held + 20));
        assertEquals(held, dial.getProgress());

        // The volume keys move the master volume by one step each, the same as the panel buttons.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(reaches(0, 9, 5, 0, held + 19));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(reaches(0, 9, 5, 0, held + 20));

        // Offset 6 of the volume block is the mute flag. It goes to 0 and then back to 1, and the
        // button's drawable changes with it.
        tap(mute);                                        // MainvolMuteFlg 1 -> 0
        assertTrue(reaches(0, 9, 5, 6, 0));
        assertEquals(R.drawable.mute_off, shadowOf(mute.getBackground()).getCreatedFromResId());
        tap(mute);
        assertTrue(reaches(0, 9, 5, 6, 1));
        assertEquals(R.drawable.mute_on, shadowOf(mute.getBackground()).getCreatedFromResId());

        // After the switch the dial edits output 5's gain in tenths: 42 writes 420, and one up
        // writes 430, shown as 43.
        tap(mainSub);                                     // the dial now edits output 5's gain, in tenths
        assertEquals(s.getString(R.string.Sub), mainSub.getText().toString());
        drag(dial, 42);
        assertTrue(reaches(0, 4, 4, GAIN, 420));
        tap(s.findViewById(R.id.id_lly_mainval_inc));
        assertTrue(reaches(0, 4, 4, GAIN, 430));
        assertEquals("43", shown.getText().toString());
        // Editing the sub gain left the master volume stored as before, and switching back shows
        // it again on the dial.
        assertEquals(held + 20, stored(0, 9, 5, 0));
        tap(mainSub);
        assertEquals(s.getString(R.string.MainValume), mainSub.getText().toString());
        assertEquals(String.valueOf(held), shown.getText().toString());
        assertEquals(held, dial.getProgress());
    }

    @Test
    public void inputSourcePopupAndGain() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        Button source = s.findViewById(R.id.id_b_inputsel), gain = s.findViewById(R.id.id_b_input_val);
        MHSM_SeekBar slider = s.findViewById(R.id.id_sb_inputsource_val);

        tap(source);
        // The first item is Hi_Level, which writes input_source 1 at offset 0 of block 9/2.
        assertEquals(s.getString(R.string.Hi_Level), pick(0));   // input_source 1
        assertTrue(reaches(0, 9, 2, 0, 1));
        assertEquals(s.getString(R.string.Hi_Level), source.getText().toString());
        // The hi gain slider writes offset 3 and shows the value minus 40, so 25 reads -15.
        drag(slider, 25);                                 // hi_gain; shown as gain - 40
        assertTrue(reaches(0, 9, 2, 3, 25));
        assertEquals("-15", gain.getText().toString());

        tap(source);
        // AUX, input_source 3, gives the slider aux_gain at offset 5. It starts at 40, shown as 0,
        // so each source keeps its own gain.
        assertEquals(s.getString(R.string.AUX), pick(1)); // input_source 3, the slider shows aux_gain
        assertTrue(reaches(0, 9, 2, 0, 3));
        assertEquals(40, slider.getProgress());
        assertEquals("0", gain.getText().toString());
        drag(slider, 33);
        assertTrue(reaches(0, 9, 2, 5, 33));
        tap(source);
        assertEquals(s.getString(R.string.Buletooth), pick(2));   // input_source 2
        assertTrue(reaches(0, 9, 2, 0, 2));
        // Switching to Bluetooth, source 2, leaves the hi gain stored at 25.
        assertEquals(25, stored(0, 9, 2, 3));
    }

    @Test
    public void seffStateDialog() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        Button state = s.findViewById(R.id.id_b_state);
        assertEquals(s.getString(R.string.SEFF_OState), state.getText().toString());   // the device starts at 1

        // The device starts at state 1. Opening the dialog writes 0, and each toggle then flips
        // offset 0 of block 9/70.
        tap(state);                                       // opening the dialog sets the state to 0
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(reaches(0, 9, 70, 0, 0));
        Button toggle = d.findViewById(R.id.id_b_dialog_seff_state);
        tap(toggle);
        assertTrue(reaches(0, 9, 70, 0, 1));
        assertEquals(s.getString(R.string.SEFF_OState), toggle.getText().toString());
        tap(toggle);
        assertTrue(reaches(0, 9, 70, 0, 0));
        tap(toggle);
        assertTrue(reaches(0, 9, 70, 0, 1));
        // OK closes the dialog and writes 0 even though the toggle last set 1; the home button
        // then shows SEFF_State.
        tap(d.findViewById(R.id.id_b_dialog_seff_state_ok));   // OK closes it at 0
        assertFalse(d.isShowing());
        assertTrue(reaches(0, 9, 70, 0, 0));
        assertEquals(s.getString(R.string.SEFF_State), state.getText().toString());
    }
}
