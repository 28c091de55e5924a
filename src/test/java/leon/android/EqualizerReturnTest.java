package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;

import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The control screen's EQ page opens the equalizer; an edited band reaches the device, and
 *  going back refreshes the control screen through its broadcast receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class EqualizerReturnTest {

    @Test
    public void backReturnsTheEditedBandToTheControlScreenAndTheDevice() throws Exception {
        ControlPCActivity control = syncedPage(R.id.id_rlyout_eq);
        control.findViewById(R.id.id_b_eq_ch2).performClick();
        control.findViewById(R.id.id_eq_eq_enter).performClick();
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(Equalizer_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("2 0", next.getIntExtra("OutputChannel", -1) + " " + next.getIntExtra("chLinkValume", -1));
        byte[] before = DeviceHost.query(0, 4, 2);

        Equalizer_Activity eq = Robolectric.buildActivity(Equalizer_Activity.class, next).setup().get();
        drag(EqualizerTest.band(eq, "mvs", 5), 180);   // band 5 of CH3 to +6 dB
        // The control screen sends the bands while the equalizer is open; a user takes a moment.
        assertTrue(reaches(0, 4, 2, 4 * 8 + 2, 660));   // the level of band 5 (index 4)
        eq.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        eq.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(eq.isFinishing());

        // Only the control screen's receiver of the equalizer's broadcast clears bool_EnterINEQ.
        assertTrue(DeviceHost.idleUntil(() -> !ScreenUser.<Boolean>field(control, "bool_EnterINEQ"), 5000));
        DataStruct_Output shown = field(control.findViewById(R.id.id_eq_eqfilter), "data");
        assertSame(control.RcvDeviceData.OUT_CH[2], shown);
        assertEquals(660, shown.EQ[4].level);
        DeviceHost.idle(200);
        byte[] after = DeviceHost.query(0, 4, 2);   // band 5: 50 Hz, 660, bw 28, shf_db 0, type 0
        assertEquals("[50, 0, -108, 2, 28, 0, 0, 0]", Arrays.toString(Arrays.copyOfRange(after, 32, 40)));
        System.arraycopy(after, 32, before, 32, 8);
        assertArrayEquals(before, after);
    }
}
