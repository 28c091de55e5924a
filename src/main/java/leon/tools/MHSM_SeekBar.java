/*
 * Horizontal input-gain slider built on LineSeekBar with styleable mhsm_seekbar and a default max
 * of 60. onDraw adds a row of tick marks just below the bar's centre line, placed with the same
 * position() mapping the thumb uses, then lets LineSeekBar draw the bar and thumb. User changes
 * reach the single listener through report().
 */
package leon.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import leon.android.chs_fl_dbs460_onesub.R;

/**
 * Input-gain slider: MHS_SeekBar with a tick mark every 10 steps under the bar (styleable
 * mhsm_seekbar, max 60; slot 6 is the tick width).
 */
public class MHSM_SeekBar extends LineSeekBar {

	private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnMHSM_SeekBarChangeListener mOnMHSM_SeekBarChangeListener = null;

	public MHSM_SeekBar(Context context) {
		this(context, null);
	}

	public MHSM_SeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MHSM_SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, R.styleable.mhsm_seekbar, 60, false);
		// The styleable is read a second time because the superclass reads only its own slots and
		// recycles its array. Slot 6, the tick width, falls back to 1 dp.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mhsm_seekbar, defStyle, 0);
		mMarkPaint.setStrokeWidth(a.getDimension(6, mDensity));
		mMarkPaint.setColor(Color.GRAY);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ticks start 4 dp below the centre line and run 6 dp down.
		float top = middle() + 4 * mDensity;
		// With max 60 this draws ticks at 0, 10, …, 60, seven in all. After setProgressMax(46) the
		// last tick is at 40, not at the end.
		for (int i = 0; i <= mSeekBarMax; i += 10)
			canvas.drawLine(position(i), top, position(i), top + 6 * mDensity, mMarkPaint);
		// The ticks are drawn first, so the bar and thumb paint over them where they overlap.
		super.onDraw(canvas);
	}

	@Override
	protected void report(int progress, boolean fromUser) {
		if (mOnMHSM_SeekBarChangeListener != null)
			mOnMHSM_SeekBarChangeListener.onProgressChanged(this, progress, fromUser);
	}

	public void setOnSeekBarChangeListener(OnMHSM_SeekBarChangeListener listener) {
		mOnMHSM_SeekBarChangeListener = listener;
	}

	public static interface OnMHSM_SeekBarChangeListener {
		public void onProgressChanged(MHSM_SeekBar seekBar, int progress, boolean fromUser);
	}
}
