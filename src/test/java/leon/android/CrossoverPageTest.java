package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The crossover page of one output channel, from its controls to the device and back. */
@RunWith(RobolectricTestRunner.class)
public class CrossoverPageTest {

    @Test
    public void crossoverOfRearLeft() throws Exception {
        ControlPCActivity s = syncedPage(0);
        View p = field(s, "viewXOver");
        p.findViewById(R.id.id_b_xo_ch2).performClick();
        Button name = p.findViewById(R.id.id_b_xo_ch_name), oct = p.findViewById(R.id.id_b_xo_ch_hlp_oct),
                freq = p.findViewById(R.id.id_b_xo_ch_hlp_freq), val = p.findViewById(R.id.id_b_xo_out_val),
                polar = p.findViewById(R.id.id_b_xo_out_polar);
        DataStruct_Output ch = s.RcvDeviceData.OUT_CH[2];
        assertEquals(s.getString(R.string.RearLeft), name.getText().toString());
        // The curve view holds the same OUT_CH object that the screen edits, so changes show on it
        // without copying.
        assertSame(ch, field(p.findViewById(R.id.id_eq_xoverv1), "data"));

        // high-pass side: slope 6 dB from the popup, then the frequency dialog's slider and +
        p.findViewById(R.id.id_b_xo_hp).performClick();
        oct.performClick();
        PopupWindow pw = shadowOf(s.getApplication()).getLatestPopupWindow();
        // The first popup entry is the 6 dB slope, and picking it closes the popup; it is stored
        // as level 0, which is checked at 379.
        pick(0);
        assertFalse(pw.isShowing());
        assertEquals(s.getString(R.string.Otc6dB), oct.getText().toString());
        freq.performClick();
        Dialog fd = ShadowDialog.getLatestDialog();
        assertTrue(fd.isShowing());
        drag(fd.findViewById(R.id.id_freq_dialog_seekbar), 80);
        // Dragging to index 80 sets the frequency to FREQ241[80] as an int, and the + key adds 1.
        int hp = (int) DataStruct.FREQ241[80] + 1;
        release(fd.findViewById(R.id.id_b_freq_dialog_inc));
        assertEquals(String.valueOf(hp), freq.getText().toString());
        fd.findViewById(R.id.id_freq_dialog_button).performClick();

        // low-pass side: frequency one step down
        p.findViewById(R.id.id_b_xo_lp).performClick();
        // The expected value is taken before the - key runs, from the low-pass frequency the
        // channel holds; the same dialog object fd is shown again.
        int lp = ch.l_freq - 1;
        freq.performClick();
        release(fd.findViewById(R.id.id_b_freq_dialog_sub));
        assertEquals(String.valueOf(lp), freq.getText().toString());
        fd.findViewById(R.id.id_freq_dialog_button).performClick();

        // output gain: slider to 30, then + ; polarity and mute toggle
        drag(p.findViewById(R.id.id_seekbar_out_valume), 30);
        // The slider at 30 plus one step shows 31, and the stored gain at 381 is ten times the
        // shown value: 31 gives 310.
        release(p.findViewById(R.id.id_lly_outval_inc));
        assertEquals("31", val.getText().toString());
        // Subtracting from 1 flips a 0/1 flag, giving the expected polarity and mute after one
        // click each.
        int pol = 1 - ch.polar, mute = 1 - ch.mute;
        polar.performClick();
        p.findViewById(R.id.id_b_xo_out_mute).performClick();
        assertEquals(s.getString(pol == 1 ? R.string.Polar_N : R.string.Polar_P), polar.getText().toString());

        byte[] b = awaitStored(0, 4, 2, o -> u16(o, HFREQ) == hp && u16(o, LFREQ) == lp && o[POLAR] == pol && o[MUTE] == mute);
        assertEquals(hp, u16(b, HFREQ));
        assertEquals(0, b[HLEVEL]);
        assertEquals(lp, u16(b, LFREQ));
        assertEquals(310, u16(b, GAIN));
        assertEquals(pol, b[POLAR]);
        assertEquals(mute, b[MUTE]);

        // filter off: both sides open, levels 0
        release(p.findViewById(R.id.id_b_xo_hlp_off));
        // The low-pass side is still selected, so filter off shows 20000, and the stored block at
        // 388 opens the high side down to 20.
        assertEquals("20000", freq.getText().toString());
        b = awaitStored(0, 4, 2, o -> u16(o, HFREQ) == 20 && u16(o, LFREQ) == 20000);
        assertEquals(0, b[LLEVEL]);
    }
}
