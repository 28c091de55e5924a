package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Output pairs linked through the link dialog, from the crossover and the EQ page. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void linkedPairsFollowTheirSource() throws Exception {
        ControlPCActivity s = syncedPage(0);
        View xo = field(s, "viewXOver"), eq = field(s, "viewEQ");
        DataStruct_Output[] out = s.RcvDeviceData.OUT_CH;
        // front right gets gain 20, rear left a 6 dB high-pass slope: each pair now differs
        xo.findViewById(R.id.id_b_xo_ch1).performClick();
        drag(xo.findViewById(R.id.id_seekbar_out_valume), 20);
        xo.findViewById(R.id.id_b_xo_ch2).performClick();
        xo.findViewById(R.id.id_b_xo_ch_hlp_oct).performClick();
        pick(0);
        awaitStored(0, 4, 2, b -> b[HLEVEL] == 0);
        assertNotEquals(out[1].gain, out[0].gain);
        assertNotEquals(out[2].h_level, out[3].h_level);

        // crossover page: link front L/R with front right as the source
        xo.findViewById(R.id.id_b_xo_connect).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.id_llyout_out_coupling_front).performClick();
        d.findViewById(R.id.id_b_out_coupling_bashch2).performClick();
        d.findViewById(R.id.id_b_out_coupling_ok).performClick();
        assertEquals(200, out[0].gain);
        settle(s);
        assertTrue(reaches(0, 4, 0, GAIN, 200));
        xo.findViewById(R.id.id_b_xo_ch0).performClick();
        assertEquals("20", ((Button) xo.findViewById(R.id.id_b_xo_out_val)).getText().toString());

        // the linked front left follows front right's gain step
        xo.findViewById(R.id.id_b_xo_ch1).performClick();
        release(xo.findViewById(R.id.id_lly_outval_inc));
        assertTrue(reaches(0, 4, 0, GAIN, 210));

        // EQ page: link rear L/R (source rear left); the curve of rear right shows the copy
        s.findViewById(R.id.id_rlyout_eq).performClick();
        eq.findViewById(R.id.id_b_eq_connect).performClick();
        assertSame(d, ShadowDialog.getLatestDialog());
        d.findViewById(R.id.id_llyout_out_coupling_rear).performClick();
        d.findViewById(R.id.id_b_out_coupling_ok).performClick();
        settle(s);
        assertEquals(0, awaitStored(0, 4, 3, b -> b[HLEVEL] == 0)[HLEVEL]);
        eq.findViewById(R.id.id_b_eq_ch3).performClick();
        assertSame(out[3], field(eq.findViewById(R.id.id_eq_eqfilter), "data"));
        assertEquals(0, out[3].h_level);

        // the equalizer screen is told which pairs are linked: front 1 + rear 2
        eq.findViewById(R.id.id_b_eq_ch3).performLongClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(3, i.getIntExtra("chLinkValume", -1));
    }
}
