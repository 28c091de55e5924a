package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Output pairs linked on the EQ page keep their copied bands through a visit to the equalizer screen. */
@RunWith(RobolectricTestRunner.class)
public class EqPageTest {

    @Test
    public void linkedPairKeepsItsBandsThroughAnEqualizerVisit() throws Exception {
        // the device holds band 10 of rear left at 720 before the app syncs
        DeviceHost.startStandIn();
        byte[] rearLeft = DeviceHost.query(0, 4, 2);
        rearLeft[82] = (byte) 720;
        rearLeft[83] = (byte) (720 >> 8);
        DeviceHost.write(0, 4, 2, rearLeft);
        ControlPCActivity s = syncedPage(R.id.id_rlyout_eq);
        View eq = field(s, "viewEQ");
        DataStruct_Output[] out = s.RcvDeviceData.OUT_CH;

        // rear right linked to rear left takes the band
        eq.findViewById(R.id.id_b_eq_connect).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.id_llyout_out_coupling_rear).performClick();
        d.findViewById(R.id.id_b_out_coupling_ok).performClick();
        settle(s);
        assertEquals(720, out[3].EQ[10].level);

        // an equalizer visit to front left keeps it: what Equalizer_Activity does is set band 10
        // in DataStructBuf, which the control screen sends, and send the broadcast on its back key
        eq.findViewById(R.id.id_b_eq_ch0).performClick();
        eq.findViewById(R.id.id_eq_eq_enter).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(0, i.getIntExtra("OutputChannel", -1));
        assertEquals(2, i.getIntExtra("chLinkValume", -1));
        DataStruct.DataStructBuf.OUT_CH[0].EQ[10].level = 500;
        assertTrue(reaches(0, 4, 0, 82, 500));
        s.sendBroadcast(new Intent("android.intent.action.CHS_Broad_BroadcastReceiver").putExtra("msg", "BoardCast_FlashEQUI"));
        DeviceHost.idle(10);
        assertFalse(ScreenUser.<Boolean>field(s, "bool_EnterINEQ"));
        assertEquals(720, out[3].EQ[10].level);
        assertEquals(720, stored(0, 4, 3, 82));
    }
}
