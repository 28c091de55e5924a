/*
 * Drives three leon.tools bars with raw motion events and records each listener call as its
 * progress and fromUser. The dial maps the touch angle on a 270 degree arc, and the vertical bar
 * maps a drag from bottom to top onto its full range. The number bar reports a touch past its
 * track's end. Values set in code are clamped and are not reported.
 */
package leon.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarTest {

    /**
     * Shared by the listener lambdas; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<String> reports = new ArrayList<String>();

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dialMapsTheTouchAngleToProgressAndTheGapToNothing() {
        MCL_SeekBar dial = new MCL_SeekBar(RuntimeEnvironment.getApplication());
        // Only laid out, at 200 by 200, so the touch points sit around its centre at 100, 100.
        dial.layout(0, 0, 200, 200);
        dial.setOnMCLSeekBarChangeListener((bar, progress, fromUser) -> reports.add(progress + " " + fromUser));

        touch(dial, MotionEvent.ACTION_DOWN, 100, 10);
        touch(dial, MotionEvent.ACTION_MOVE, 100, 10);   // top: half of the 270 degree arc
        touch(dial, MotionEvent.ACTION_MOVE, 190, 100);  // right: 225 of 270 degrees
        touch(dial, MotionEvent.ACTION_MOVE, 100, 190);  // bottom: the gap between the ends
        touch(dial, MotionEvent.ACTION_UP, 100, 190);

        // Half the arc reads 30, so the range is 0 to 60 and 225 of 270 degrees gives 50; the move
        // into the gap adds no report and leaves progress at 50.
        assertEquals(List.of("30 true", "50 true"), reports);
        assertEquals(50, dial.getProgress());
    }

    @Test
    public void verticalBarDraggedToTheTopReportsMaxAndSetProgressClampsSilently() {
        EQ_SeekBar bar = new EQ_SeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 40, 260);
        bar.setOnSeekBarChangeListener((b, progress, fromUser) -> reports.add(progress + " " + fromUser));

        bar.setProgress(-5);
        touch(bar, MotionEvent.ACTION_DOWN, 20, 250);    // on the thumb, at the bottom
        touch(bar, MotionEvent.ACTION_MOVE, 20, 0);
        touch(bar, MotionEvent.ACTION_UP, 20, 0);
        bar.setProgressMax(295);
        bar.setProgress(400);

        // The drag reports 240, the top of the range before setProgressMax; neither setProgress
        // call reports, and 400 is clamped to the new 295.
        assertEquals(List.of("240 true"), reports);
        assertEquals(295, bar.getProgress());
    }

    @Test
    public void numberBarMadeInCodeTakesATouchAndDraws() {
        MHS_Num_SeekBar bar = new MHS_Num_SeekBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        bar.setOnSeekBarChangeListener((b, progress, fromUser) -> reports.add(progress + " " + fromUser));

        touch(bar, MotionEvent.ACTION_DOWN, 399, 90);    // past the track's right end
        touch(bar, MotionEvent.ACTION_UP, 399, 90);
        bar.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));

        // Unlike the other bars, the number bar's report for the touch carries fromUser false; the
        // draw call only has to run without throwing.
        assertEquals(List.of("60 false"), reports);
    }
}
