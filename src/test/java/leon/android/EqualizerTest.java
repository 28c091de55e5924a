/*
 * Drives the equalizer screen the way the control screen opens it, by an intent carrying
 * OutputChannel and chLinkValume, and checks both what it shows and what it writes into the shared
 * DataStructBuf bands. A reset before each test puts the start-up bands into all three static
 * structs, because they outlive any one activity. Helpers open the screen, read a band's view from
 * its pager page and type into a field the way the keyboard's Done key would. The tests then cover
 * paging, the band sliders and the PEQ frequency/Q panel, Default/Recover/mode, a linked partner
 * channel following edits, and texts snapping to the tables.
 */
package leon.android;

import static leon.android.ScreenUser.drag;
import static leon.android.ScreenUser.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MHS_SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The equalizer screen as the control screen opens it (an intent with the extras OutputChannel and
 * chLinkValume), on the bands the control screen leaves in DataStructBuf, DataStructStore (the
 * bands at opening, for Recover) and DataStructDefault (the start-up bands, for Default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class EqualizerTest {

    /**
     * The band set the equalizer edits for channel ch; the tests assert on it directly instead of
     * on the device.
     */
    static DataStruct_Output buf(int ch) {
        return DataStruct.DataStructBuf.OUT_CH[ch];
    }

    /** The start-up bands of DataStruct_Init (1/3-octave points, 0 dB, bw 28, GEQ) everywhere;
     *  Recover's copy has +10 dB on band 1. */
    @Before
    public void bands() {
        // The three structs are static and shared across tests, so each test starts from these
        // values rather than from whatever an earlier test left.
        for (DataStruct d : new DataStruct[] { DataStruct.DataStructBuf, DataStruct.DataStructStore, DataStruct.DataStructDefault })
            for (DataStruct_Output o : d.OUT_CH) {
                o.eq_mode = 1;
                o.h_freq = 20;
                o.l_freq = 20000;
                for (int k = 0; k < 31; k++) {
                    // Every eighth entry of FREQ241 gives the 31 band points, so the last band, k
                    // = 30, reads index 240. Band 1 shows 20Hz, band 11 200Hz and band 31 20000Hz.
                    o.EQ[k].freq = (int) DataStruct.FREQ241[8 * k];
                    // Level 600 is 0 dB, and each 10 is one tenth of... rather one dB: 700 is the
                    // +10 dB that Recover must bring back on band 1 only.
                    o.EQ[k].level = d == DataStruct.DataStructStore && k == 0 ? 700 : 600;
                    o.EQ[k].bw = 28;
                }
            }
    }

    /**
     * Builds the intent by hand and runs the activity through setup(), so onCreate to onResume run
     * before the test touches a view.
     */
    static Equalizer_Activity open(int ch, int link) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Equalizer_Activity.class)
                .putExtra("OutputChannel", ch).putExtra("chLinkValume", link);
        return Robolectric.buildActivity(Equalizer_Activity.class, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A band's view on its page (the pages are not all in the window at once). */
    static View band(Activity a, String kind, int n) {
        // Ten bands sit on each page, and page 3 also holds band 31. Band 11 gives (10 / 10) + 1 =
        // 2, and band 31 gives min(3, 4) = 3.
        View page = ReflectionHelpers.getField(a, "Equalizer_Pager" + Math.min(3, (n - 1) / 10 + 1));
        // The view id is looked up by name, for example kind "mvs" and n = 5 gives
        // id_mvs_equalizer_one_5.
        return page.findViewById(ReflectionHelpers.getStaticField(R.id.class, "id_" + kind + "_equalizer_one_" + n));
    }

    static void type(Activity a, int id, String value) {
        TextView field = a.findViewById(id);
        // setText alone does not apply the value; the screen acts only when the editor action
        // fires, as the Done key would send it.
        field.setText(value);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void opensOnItsChannelAndModeWithThreePagesTurnedByTheArrowsOnly() throws Exception {
        Equalizer_Activity eq = open(4, 0);
        ViewPager pager = eq.findViewById(R.id.id_vp_equalizer);
        assertEquals("CH5", text(eq, R.id.tv_eq_ch_name));
        assertEquals("GEQ", text(eq, R.id.id_b_equalizer_set_eqmode));
        assertEquals("+12dB", text(eq, R.id.id_tv_eq_leve_max));
        assertEquals(3, pager.getAdapter().getCount());
        // Band 1 in GEQ reads number, 20Hz, 0.0dB (level 600) and Q 4.362, the Q that bw 28 gives.
        assertEquals("1 20Hz 0.0dB 4.362", text(eq, R.id.id_tv_id_equalizer_one_1) + " " + text(eq, R.id.id_tv_freq_equalizer_one_1)
                + " " + text(eq, R.id.id_tv_gain_equalizer_one_1) + " " + text(eq, R.id.id_tv_q_equalizer_one_1));

        // Every event shares downTime 0 and eventTime rises by 10 ms per move, so the drag has a
        // speed. The pager must still ignore it, because only the arrows turn pages.
        long t = 0;   // a swipe to the left does not turn the page
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 150, 0));
        for (int x = 450; x >= 50; x -= 50)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 150, 0));
        assertEquals(0, pager.getCurrentItem());

        int[] pages = new int[4];
        // Three presses on right from page 0 read 1, 2 and then 2 again, since there is no page
        // after the last.
        for (int i = 0; i < 3; i++) {
            release(eq.findViewById(R.id.id_b_equalizer_viewpage_right));
            pages[i] = pager.getCurrentItem();
        }
        // Lets the smooth scroll to the last page finish before the left arrow is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the page's scroll
        release(eq.findViewById(R.id.id_b_equalizer_viewpage_left));
        pages[3] = pager.getCurrentItem();
        assertEquals("[1, 2, 2, 1]", Arrays.toString(pages));
        assertEquals("11 200Hz", text(eq, R.id.id_tv_id_equalizer_one_11) + " " + text(eq, R.id.id_tv_freq_equalizer_one_11));
        assertEquals("31 20000Hz", ((TextView) band(eq, "tv_id", 31)).getText() + " " + ((TextView) band(eq, "tv_freq", 31)).getText());

        // Back finishes the screen and, as its last broadcast, sends msg BoardCast_FlashEQUI for
        // the control screen's receiver.
        eq.findViewById(R.id.id_lly_equalizer_back).performClick();
        assertTrue(eq.isFinishing());
        List<Intent> sent = shadowOf(eq.getApplication()).getBroadcastIntents();
        assertEquals("BoardCast_FlashEQUI", sent.get(sent.size() - 1).getStringExtra("msg"));
    }

    @Test
    public void bandSliderSetsTheLevelAndInPeqTheBandsFrequencyAndQAreEdited() throws Exception {
        // Mode 0 is PEQ, which has the frequency/Q panel. It stays hidden until a band is touched.
        buf(1).eq_mode = 0;
        Equalizer_Activity eq = open(1, 6);   // CH3-CH4 and CH5-CH6 linked: CH2 has no partner
        View panel = eq.findViewById(R.id.id_llyout_equalizer_eq_set_freq_bw);
        MHS_SeekBar freqBar = eq.findViewById(R.id.id_sb_equalizer_Freq), qBar = eq.findViewById(R.id.id_sb_equalizer_bw);
        assertEquals("PEQ", text(eq, R.id.id_b_equalizer_set_eqmode));
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Slider position p sets level p + 480, so 170 gives 650, shown as 5.0dB. The checks that
        // follow give the same sum: 70 gives 550, 180 gives 660 and 200 gives 680.
        drag(band(eq, "mvs", 3), 170);
        assertEquals(650, buf(1).EQ[2].level);
        assertEquals("5.0dB", text(eq, R.id.id_tv_gain_equalizer_one_3));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("EQ3 32 4.362", text(eq, R.id.id_tv_equalizer_eq_num) + " " + text(eq, R.id.id_et_equalizer_Freq)
                + " " + text(eq, R.id.id_et_equalizer_bw));

        // Tapping a band's Q text selects band 9 for the panel, which needs no slider move.
        eq.findViewById(R.id.id_tv_q_equalizer_one_9).performClick();
        assertEquals("EQ9 126 4.362", text(eq, R.id.id_tv_equalizer_eq_num) + " " + text(eq, R.id.id_et_equalizer_Freq)
                + " " + text(eq, R.id.id_et_equalizer_bw));
        assertEquals(64, freqBar.getProgress());          // FREQ241[64] = 126 Hz
        // The Q bar runs backwards: progress = 295 - bw, so bw 28 shows at 267.
        assertEquals(295 - 28, qBar.getProgress());

        drag(freqBar, 120);
        // Progress 295 sets bw 0, the narrowest band, which shows Q 28.852.
        drag(qBar, 295);
        assertEquals("632Hz 28.852", text(eq, R.id.id_tv_freq_equalizer_one_9) + " " + text(eq, R.id.id_tv_q_equalizer_one_9));
        assertEquals("632 0", buf(1).EQ[8].freq + " " + buf(1).EQ[8].bw);

        type(eq, R.id.id_et_equalizer_Freq, "1000");
        // Q 2 is not in the table, so it snaps to 1.983, stored as bw 67.
        type(eq, R.id.id_et_equalizer_bw, "2");
        assertEquals("1000Hz 1.983", text(eq, R.id.id_tv_freq_equalizer_one_9) + " " + text(eq, R.id.id_tv_q_equalizer_one_9));
        assertEquals("1000 1.983", text(eq, R.id.id_et_equalizer_Freq) + " " + text(eq, R.id.id_et_equalizer_bw));
        assertEquals(1000, buf(1).EQ[8].freq);
        assertEquals(67, buf(1).EQ[8].bw);
        assertEquals(600, buf(1).EQ[8].level);
        // Channel 0 keeps the start-up values because with link 6 channel 1 has no partner to copy
        // to.
        assertEquals("126 28 600", buf(0).EQ[8].freq + " " + buf(0).EQ[8].bw + " " + buf(0).EQ[2].level);

        release(eq.findViewById(R.id.id_b_equalizer_viewpage_right));   // turning the page drops the band's panel
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void defaultRecoverAndModeButtonsWithTheLinkedChannelFollowing() {
        // Link value 1 pairs CH1 with CH2, so edits on channel 0 are copied into buf(1).
        Equalizer_Activity eq = open(0, 1);   // CH1 and CH2 linked
        drag(band(eq, "mvs", 1), 70);
        assertEquals("550 550", buf(0).EQ[0].level + " " + buf(1).EQ[0].level);

        // Recover copies DataStructStore, the bands at opening, back into the buffer. It restores
        // the 700 on band 1 for both channels.
        release(eq.findViewById(R.id.id_b_equalizer_set_recover));   // the bands at opening, on every channel
        assertEquals("700 700", buf(0).EQ[0].level + " " + buf(1).EQ[0].level);
        assertEquals("10.0dB", text(eq, R.id.id_tv_gain_equalizer_one_1));

        // A change to the default struct made after opening is still picked up, so Default reads
        // DataStructDefault at the moment it is pressed.
        DataStruct.DataStructDefault.OUT_CH[0].EQ[1].level = 610;
        release(eq.findViewById(R.id.id_b_equalizer_set_default));   // this channel's defaults, also on its partner
        assertEquals("600 610 610", buf(0).EQ[0].level + " " + buf(0).EQ[1].level + " " + buf(1).EQ[1].level);
        assertEquals("1.0dB", text(eq, R.id.id_tv_gain_equalizer_one_2));

        // Going GEQ to PEQ keeps the levels; only eq_mode changes, on both linked channels.
        release(eq.findViewById(R.id.id_b_equalizer_set_eqmode));   // to PEQ, keeping the bands
        assertEquals("PEQ 0 0", text(eq, R.id.id_b_equalizer_set_eqmode) + " " + buf(0).eq_mode + " " + buf(1).eq_mode);
        drag(band(eq, "mvs", 4), 200);
        assertEquals(View.VISIBLE, eq.findViewById(R.id.id_llyout_equalizer_eq_set_freq_bw).getVisibility());
        assertEquals(680, buf(1).EQ[3].level);

        // Going back to GEQ resets the levels to 600 and hides the PEQ panel.
        release(eq.findViewById(R.id.id_b_equalizer_set_eqmode));   // back to GEQ, which resets to the defaults
        assertEquals("GEQ 1 1", text(eq, R.id.id_b_equalizer_set_eqmode) + " " + buf(0).eq_mode + " " + buf(1).eq_mode);
        assertEquals("600 600", buf(0).EQ[3].level + " " + buf(1).EQ[3].level);
        assertEquals("0.0dB", text(eq, R.id.id_tv_gain_equalizer_one_4));
        assertEquals(View.INVISIBLE, eq.findViewById(R.id.id_llyout_equalizer_eq_set_freq_bw).getVisibility());
    }

    @Test
    public void qAndFrequencyTextsSnapToTheTablesAndOutOfRangeGoesToTheEnds() {
        buf(3).eq_mode = 0;
        // Link 6 pairs CH3 with CH4, so each typed value must also land in buf(2).
        Equalizer_Activity eq = open(3, 6);   // CH4's partner is CH3
        eq.findViewById(R.id.id_tv_freq_equalizer_one_5).performClick();
        // Each row holds typed Q text and the expected bw. Above the table's top the value clamps
        // to bw 0, below its bottom to 295, and 0.5 snaps to 250.
        String[][] q = { { "30", "0" }, { "0", "295" }, { "0.405", "295" }, { "0.5", "250" } };
        for (String[] c : q) {
            type(eq, R.id.id_et_equalizer_bw, c[0]);
            // c[0] here is only the failure message naming the typed text.
            assertEquals(c[0], c[1] + " " + c[1], buf(3).EQ[4].bw + " " + buf(2).EQ[4].bw);
            assertEquals(295 - buf(3).EQ[4].bw, ((MHS_SeekBar) eq.findViewById(R.id.id_sb_equalizer_bw)).getProgress());
        }
        // Frequencies below 20 or above 20000 clamp to the ends, and the bar then reads progress 1
        // and 240. An in-range 1000 is kept and shows at 136.
        String[][] freq = { { "5", "20", "1" }, { "25000", "20000", "240" }, { "1000", "1000", "136" } };
        for (String[] c : freq) {
            type(eq, R.id.id_et_equalizer_Freq, c[0]);
            assertEquals(c[1] + " " + c[1] + " " + c[2], buf(3).EQ[4].freq + " " + buf(2).EQ[4].freq + " "
                    + ((MHS_SeekBar) eq.findViewById(R.id.id_sb_equalizer_Freq)).getProgress());
            assertEquals(c[1], text(eq, R.id.id_et_equalizer_Freq));
        }
    }
}
