/*
 * Drives the control screen's advanced pages with taps, swipes and drags, and checks both the
 * views and the values stored for the device. The page helper ties the pager's position to the tab
 * colour. The delay tests follow one channel value from slider, buttons and dialog into storage
 * and into its cm, ms and inch display.
 */
package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MVP_ViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The advanced pages (crossover, delay, EQ) and the delay page's controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AdvancedPagesTest {

    /**
     * Tab views in page order, indexed by pager position.
     */
    private static final int[] TABS = { R.id.text_xover, R.id.text_setdelay, R.id.text_output };

    /** Which page the pager shows, checked against the highlighted tab. */
    private static int page(ControlPCActivity s) {
        int shown = ((MVP_ViewPage) s.findViewById(R.id.vPager)).getCurrentItem();
        // Exactly the shown tab must have the highlight colour, so any disagreement between the
        // pager and the tab bar fails here.
        for (int i = 0; i < 3; i++)
            assertEquals(i == shown ? 0xFF00897B : 0xFF455A64,
                    ((ColorDrawable) s.findViewById(TABS[i]).getBackground()).getColor());
        return shown;
    }

    @Test
    public void tabsSwipesAndBack() throws Exception {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        View home = s.findViewById(R.id.id_layout_input), pager = s.findViewById(R.id.vPager);
        TextView title = s.findViewById(R.id.di_tv_viewpage_name);
        // Opening the advanced settings hides the home layout and shows the pager on its first
        // page.
        tap(s.findViewById(R.id.id_llyout_high_settings));
        DeviceHost.idle(50);
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(s.getString(R.string.XOver), title.getText().toString());
        assertEquals(0, page(s));

        tap(s.findViewById(R.id.id_rlyout_eq));
        DeviceHost.idle(300);                             // a tab tap turns the page once per timer pass
        assertEquals(2, page(s));
        tap(s.findViewById(R.id.id_rlyout_setdelay));
        DeviceHost.idle(300);
        assertEquals(1, page(s));

        long t = 0;                                       // swipe right to left: the next page
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 340, 300, 0));
        for (int x = 320; x >= 20; x -= 30)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 300, 0));
        DeviceHost.idle(500);
        assertEquals(2, page(s));

        // Back returns from any page to home, hides the back button and resets the title.
        tap(s.findViewById(R.id.id_llyout_back));
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.id_llyout_back).getVisibility());
        assertEquals(s.getString(R.string.Home), title.getText().toString());
    }

    @Test
    public void delaySliderButtonsDialogAndUnit() throws Exception {
        ControlPCActivity s = syncedPage(R.id.id_rlyout_setdelay);
        Button shown2 = s.findViewById(R.id.id_b_delay_show_ch2), shown3 = s.findViewById(R.id.id_b_delay_show_ch3);

        drag(s.findViewById(R.id.id_sb_delay_ch2), 100);  // samples at 48 kHz, shown in cm
        assertTrue(reaches(0, 4, 2, DELAY, 100));
        // 100 samples / 48000 = 2.083 ms; × 34.6 cm/ms = 72.08 cm, shown as 72.
        assertEquals("72", shown2.getText().toString());
        tap(s.findViewById(R.id.id_button_delay_inc_ch2));
        assertTrue(reaches(0, 4, 2, DELAY, 101));
        tap(s.findViewById(R.id.id_button_delay_sub_ch2));
        tap(s.findViewById(R.id.id_button_delay_sub_ch2));
        // Two decrements from 101 give 99, each one stored.
        assertTrue(reaches(0, 4, 2, DELAY, 99));
        press(s.findViewById(R.id.id_button_delay_inc_ch2), 1000);   // repeats while held
        int held = stored(0, 4, 2, DELAY);
        // A 1 s hold must get at least four steps past 99, which shows that it repeats rather than
        // stepping once.
        assertTrue("long press repeats: " + held, held >= 103);

        tap(shown3);                                      // a tap on the row opens the delay dialog
        Dialog d = ShadowDialog.getLatestDialog();
        MHS_Num_SeekBar bar = d.findViewById(R.id.id_setdelay_dialog_seekbar);
        // The dialog's bar opens at the channel's stored delay.
        assertEquals(stored(0, 4, 3, DELAY), bar.getProgress());
        drag(bar, 30);
        assertTrue(reaches(0, 4, 3, DELAY, 30));
        tap(d.findViewById(R.id.id_b_setdelay_dialog_inc));
        assertTrue(reaches(0, 4, 3, DELAY, 31));
        tap(d.findViewById(R.id.id_b_setdelay_dialog_sub));
        tap(d.findViewById(R.id.id_b_setdelay_dialog_sub));
        assertTrue(reaches(0, 4, 3, DELAY, 29));
        assertEquals(29, bar.getProgress());
        // 29 samples is 0.604 ms × 34.6 cm/ms = 20.9 cm, shown as 21; the row updates while the
        // dialog is still open.
        assertEquals("21", shown3.getText().toString());
        tap(d.findViewById(R.id.id_setdelay_dialog_button));
        assertFalse(d.isShowing());

        Button unit = s.findViewById(R.id.id_b_delay_unit_set);
        tap(unit);
        assertEquals("ms", pick(1));
        assertEquals("ms", unit.getText().toString());
        // Only the display changes: 29 samples show 0.604 ms, then 20.9 / 2.54 = 8.2 inches shows
        // 8, and the stored value stays 29.
        assertEquals("0.604", shown3.getText().toString());
        tap(unit);
        assertEquals("inch", pick(2));
        assertEquals("8", shown3.getText().toString());
        tap(unit);
        assertEquals("cm", pick(0));
        assertEquals("21", shown3.getText().toString());
        assertEquals(29, stored(0, 4, 3, DELAY));
    }

    /** Samples at 48 kHz to cm and inch (sound at 346 m/s) and ms, each rounded half up. */
    @Test
    public void delayUnitConversionRoundsHalfUp() {
        // Created but not set up; the conversion is called directly by reflection.
        ControlPCActivity s = Robolectric.buildActivity(ControlPCActivity.class).get();
        String[][] expected = {                           // samples 0, 1, 2, 5, 259 (the top)
                { "0", "1", "1", "4", "187" },          // cm: 0.72 up, 1.44 down
                { "0.000", "0.021", "0.042", "0.104", "5.396" },   // ms: 0.0208 up, 0.1041 down
                { "0", "0", "1", "1", "74" } };           // inch: 0.28 down, 0.57 up, 73.50 up
        int[] samples = { 0, 1, 2, 5, 259 };
        for (int unit = 1; unit <= 3; unit++) {
            // DelayUnit 1, 2 and 3 pick the cm, ms and inch rows of expected.
            ReflectionHelpers.setField(s, "DelayUnit", unit);
            for (int i = 0; i < samples.length; i++)
                assertEquals("unit " + unit + ", " + samples[i] + " samples", expected[unit - 1][i],
                        ReflectionHelpers.callInstanceMethod(s, "ChannelShowDelay", ClassParameter.from(int.class, samples[i])));
        }
    }
}
