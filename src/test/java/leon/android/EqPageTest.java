package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10 item 9: the EQ page's channels and curve, the equalizer screen it opens, and the refresh when that screen returns. */
@RunWith(RobolectricTestRunner.class)
public class EqPageTest {

    /** What Equalizer_Activity does: its slider sets band 10 of ch in DataStructBuf, which the
     *  control screen sends while that screen is open; then its back key sends the broadcast. */
    static void editOnEqualizerScreen(ControlPCActivity s, int ch, int level) throws Exception {
        DataStruct.DataStructBuf.OUT_CH[ch].EQ[10].level = level;
        assertTrue(reaches(0, 4, ch, 82, level));
        s.sendBroadcast(new Intent("android.intent.action.CHS_Broad_BroadcastReceiver").putExtra("msg", "BoardCast_FlashEQUI"));
        DeviceHost.idle(10);
    }

    @Test
    public void equalizerOfRearLeftAndBack() throws Exception {
        ControlPCActivity s = syncedPage(R.id.id_rlyout_eq);
        View eq = field(s, "viewEQ");
        DataStruct_Output[] out = s.RcvDeviceData.OUT_CH;
        Button ch2 = eq.findViewById(R.id.id_b_eq_ch2);
        ch2.performClick();
        assertSame(out[2], field(eq.findViewById(R.id.id_eq_eqfilter), "data"));

        // a long press opens the equalizer screen for rear left with its current bands
        ch2.performLongClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Equalizer_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("OutputChannel", -1));
        assertEquals(0, i.getIntExtra("chLinkValume", -1));
        assertEquals(out[2].EQ[10].level, DataStruct.DataStructBuf.OUT_CH[2].EQ[10].level);
        assertTrue(DeviceHost.idleUntil(() -> ch2.getText().toString().equals("CH3"), 5000));

        // band 10 raised there reaches the device; the broadcast on return redraws the page
        editOnEqualizerScreen(s, 2, 720);
        assertEquals(720, out[2].EQ[10].level);
        assertSame(out[2], field(eq.findViewById(R.id.id_eq_eqfilter), "data"));
        assertFalse(ScreenUser.<Boolean>field(s, "bool_EnterINEQ"));

        // rear right linked to rear left takes the band; an equalizer visit to front left keeps it
        eq.findViewById(R.id.id_b_eq_connect).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.id_llyout_out_coupling_rear).performClick();
        d.findViewById(R.id.id_b_out_coupling_ok).performClick();
        settle(s);
        assertEquals(720, out[3].EQ[10].level);
        eq.findViewById(R.id.id_b_eq_ch0).performClick();
        eq.findViewById(R.id.id_eq_eq_enter).performClick();
        i = shadowOf(s).getNextStartedActivity();
        assertEquals(0, i.getIntExtra("OutputChannel", -1));
        assertEquals(2, i.getIntExtra("chLinkValume", -1));
        editOnEqualizerScreen(s, 0, 500);
        assertEquals(720, out[3].EQ[10].level);
        assertEquals(720, stored(0, 4, 3, 82));
    }
}
