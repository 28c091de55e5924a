package leon.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A straight seek bar, horizontal (max at the right) or vertical (max at the top). It reads the
 * house slots 0 thumb, 1 bar width, 2 bar round, 3 background colour, 4 progress colour, 5 max. A
 * drag starts only on or beside the thumb, as in MHS_SeekBar.
 */
abstract class LineSeekBar extends SeekBarBase {

	private final boolean mVertical;
	private final float mBarWidth, mBarRound;
	private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	LineSeekBar(Context context, AttributeSet attrs, int defStyle, int[] styleable, int defMax,
			boolean vertical) {
		super(context, attrs, defStyle);
		mVertical = vertical;
		TypedArray a = context.obtainStyledAttributes(attrs, styleable, defStyle, 0);
		mBarWidth = a.getDimension(1, 4 * mDensity);
		mBarRound = a.getDimension(2, 2 * mDensity);
		mBackgroundPaint.setColor(a.getColor(3, Color.DKGRAY));
		mProgressPaint.setColor(a.getColor(4, 0xFF33B5E5));
		mSeekBarMax = a.getInteger(5, defMax);
		setThumb(a.getDrawable(0), (int) (16 * mDensity), Color.WHITE);
		a.recycle();
	}

	private int thumbLength() {
		return mVertical ? mThumbHeight : mThumbWidth;
	}

	/** The length the thumb centre travels from 0 to max. */
	private float travel() {
		return (mVertical ? getHeight() : getWidth()) - thumbLength();
	}

	/** Distance of the thumb centre for a progress from the bar's 0 end. */
	protected float position(int progress) {
		return thumbLength() / 2f + travel() * progress / mSeekBarMax;
	}

	/** The bar's centre line across its length. */
	protected float middle() {
		return (mVertical ? getWidth() : getHeight()) / 2f;
	}

	private float along(float x, float y) {
		return mVertical ? getHeight() - y : x;
	}

	@Override
	protected boolean grabs(float x, float y) {
		return Math.abs(along(x, y) - position(mCurrentProgress)) <= thumbLength();
	}

	@Override
	protected int valueAt(float x, float y) {
		int value = Math.round((along(x, y) - thumbLength() / 2f) * mSeekBarMax / travel());
		return Math.max(0, Math.min(value, mSeekBarMax));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float at = position(mCurrentProgress);
		drawBar(canvas, position(0), position(mSeekBarMax), mBackgroundPaint);
		drawBar(canvas, position(0), at, mProgressPaint);
		if (mVertical)
			drawThumb(canvas, middle(), getHeight() - at);
		else
			drawThumb(canvas, at, middle());
	}

	/** Draws the bar between the distances from and to, measured from the 0 end. */
	private void drawBar(Canvas canvas, float from, float to, Paint paint) {
		float m = middle(), w = mBarWidth / 2;
		RectF r = mVertical ? new RectF(m - w, getHeight() - to, m + w, getHeight() - from)
				: new RectF(from, m - w, to, m + w);
		canvas.drawRoundRect(r, mBarRound, mBarRound, paint);
	}
}
