/*
 * Swipes a two-page MVP_ViewPage from right to left and reports the page it lands on. With
 * scrolling allowed it turns to page 1; with setNoScroll(true) it stays on page 0. The pager is
 * measured and laid out at 200 by 100 before any touch.
 */
package leon.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import android.view.MotionEvent;
import android.view.View;

import leon.android.CHS_PageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MVP_ViewPageTest {

    private static int swipeLeft(boolean noScroll) {
        MVP_ViewPage pager = new MVP_ViewPage(RuntimeEnvironment.getApplication());
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(new View(RuntimeEnvironment.getApplication()));
        pages.add(new View(RuntimeEnvironment.getApplication()));
        pager.setAdapter(new CHS_PageAdapter(pages));
        pager.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 200, 100);
        pager.setNoScroll(noScroll);
        long t = 0;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 190, 50, 0));
        // Nine moves from x 170 down to 10, 20 px and 10 ms apart, after the down at 190: 180 px
        // of a 200 px wide page.
        for (int x = 170; x >= 10; x -= 20)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 50, 0));
        return pager.getCurrentItem();
    }

    @Test
    public void swipeTurnsThePageUnlessScrollingIsOff() {
        assertEquals(1, swipeLeft(false));
        assertEquals(0, swipeLeft(true));
    }
}
