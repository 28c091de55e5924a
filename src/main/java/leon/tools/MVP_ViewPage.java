package leon.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be locked. setNoScroll(true) turns user swiping off (pages then
 * change only through setCurrentItem); setNoScrollOnIntercept(true) keeps the pager from taking a
 * drag away from the child being dragged, until the next touch starts.
 */
public class MVP_ViewPage extends ViewPager {

	private boolean noScroll = false;
	private boolean noScrollOnIntercept = false;

	public MVP_ViewPage(Context context) {
		super(context);
	}

	public MVP_ViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	public void setNoScrollOnIntercept(boolean noScrollOnIntercept) {
		this.noScrollOnIntercept = noScrollOnIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !noScroll && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The flag is set by a child's drag, so a new touch starts without it.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			noScrollOnIntercept = false;
		return !noScroll && !noScrollOnIntercept && super.onInterceptTouchEvent(event);
	}
}
