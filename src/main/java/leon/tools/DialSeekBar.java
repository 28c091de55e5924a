package leon.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A round dial: an arc from the start angle to the end angle (degrees clockwise from 3 o'clock,
 * 135 to 405 by default, leaving a gap at the bottom), filled up to the progress, with the thumb
 * on it and the value in the middle. A drag anywhere on the dial sets the value for the angle of
 * the touch; in the gap it sets none.
 */
abstract class DialSeekBar extends SeekBarBase {

	private final float mStartAngle, mSweepAngle, mArcWidth;
	private final Paint mInsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	/**
	 * Reads slots 0 thumb, 1 max, 2 start angle, 3 end angle, 5 text size, 7 arc width, 10 inside
	 * colour, 11 arc background colour, then the text and arc colours at 12 and 14, or one slot
	 * later (shift 1) where the styleable has a thumb colour at 12.
	 */
	DialSeekBar(Context context, AttributeSet attrs, int defStyle, int[] styleable, int shift,
			int defMax) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, styleable, defStyle, 0);
		mSeekBarMax = a.getInteger(1, defMax);
		mStartAngle = a.getInteger(2, 135);
		mSweepAngle = a.getInteger(3, 405) - mStartAngle;
		mTextPaint.setTextSize(a.getDimension(5, 20 * mDensity));
		mArcWidth = a.getDimension(7, 6 * mDensity);
		mInsidePaint.setColor(a.getColor(10, 0xFF202020));
		mArcBackgroundPaint.setColor(a.getColor(11, Color.DKGRAY));
		mTextPaint.setColor(a.getColor(12 + shift, Color.WHITE));
		mArcPaint.setColor(a.getColor(14 + shift, 0xFF33B5E5));
		setThumb(a.getDrawable(0), (int) (mArcWidth * 2), Color.WHITE);
		a.recycle();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (Paint p : new Paint[] { mArcBackgroundPaint, mArcPaint }) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(mArcWidth);
			p.setStrokeCap(Paint.Cap.ROUND);
		}
	}

	@Override
	protected boolean grabs(float x, float y) {
		return true;
	}

	@Override
	protected int valueAt(float x, float y) {
		double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
		double fromStart = ((angle - mStartAngle) % 360 + 360) % 360;
		return fromStart > mSweepAngle ? -1 : (int) Math.round(fromStart * mSeekBarMax / mSweepAngle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - Math.max(Math.max(mThumbWidth, mThumbHeight) / 2f, mArcWidth / 2);
		float sweep = mSeekBarMax > 0 ? mSweepAngle * mCurrentProgress / mSeekBarMax : 0;
		double thumbAngle = Math.toRadians(mStartAngle + sweep);
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawCircle(cx, cy, r - mArcWidth, mInsidePaint);
		canvas.drawArc(mOval, mStartAngle, mSweepAngle, false, mArcBackgroundPaint);
		canvas.drawArc(mOval, mStartAngle, sweep, false, mArcPaint);
		drawThumb(canvas, (float) (cx + r * Math.cos(thumbAngle)), (float) (cy + r * Math.sin(thumbAngle)));
		canvas.drawText(String.valueOf(mCurrentProgress), cx,
				cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
	}
}
