package leon.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * What the project's seek bars share: a progress of 0..max, the thumb drawable and the drag. A
 * drag that starts where grabs() allows reports each new value with fromUser true; setProgress
 * clamps to 0..max and does not report.
 */
abstract class SeekBarBase extends View {

	private static final int[] mThumbNormal = {};
	private static final int[] mThumbPressed = { android.R.attr.state_pressed };

	protected final float mDensity;
	protected Drawable mThumbDrawable;
	protected int mThumbWidth, mThumbHeight;
	protected int mSeekBarMax;
	protected int mCurrentProgress = 0;
	private boolean ThumbTouch = false;

	SeekBarBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = getResources().getDisplayMetrics().density;
	}

	/** Takes the layout's thumb, or a plain round one of the given size and colour if there is none. */
	protected void setThumb(Drawable thumb, int size, int color) {
		if (thumb == null) {
			ShapeDrawable round = new ShapeDrawable(new OvalShape());
			round.getPaint().setColor(color);
			thumb = round;
		}
		mThumbDrawable = thumb;
		mThumbWidth = thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : size;
		mThumbHeight = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : size;
	}

	/** Draws the thumb centred on (cx, cy). */
	protected void drawThumb(Canvas canvas, float cx, float cy) {
		mThumbDrawable.setBounds((int) (cx - mThumbWidth / 2f), (int) (cy - mThumbHeight / 2f),
				(int) (cx + mThumbWidth / 2f), (int) (cy + mThumbHeight / 2f));
		mThumbDrawable.draw(canvas);
	}

	/** Whether a touch that goes down at (x, y) starts a drag. */
	protected abstract boolean grabs(float x, float y);

	/** The progress (0..max) for a drag at (x, y), or -1 where the drag sets no value. */
	protected abstract int valueAt(float x, float y);

	/** Hands a value the user set to the listener, if there is one. */
	protected abstract void report(int progress, boolean fromUser);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			ThumbTouch = grabs(event.getX(), event.getY());
			// The drag stays with this bar: pagers and scroll views around it do not take it.
			if (ThumbTouch && getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int value = ThumbTouch ? valueAt(event.getX(), event.getY()) : -1;
			if (value >= 0 && value != mCurrentProgress) {
				mCurrentProgress = value;
				report(value, true);
			}
			break;
		default:
			ThumbTouch = false;
		}
		mThumbDrawable.setState(ThumbTouch ? mThumbPressed : mThumbNormal);
		invalidate();
		return true;
	}

	public void setProgress(int value) {
		mCurrentProgress = Math.max(0, Math.min(value, mSeekBarMax));
		invalidate();
	}

	public int getProgress() {
		return mCurrentProgress;
	}

	/** Sets the max and clamps the progress to it. */
	public void setProgressMax(int max) {
		mSeekBarMax = max;
		setProgress(mCurrentProgress);
	}
}
