/*
 * A custom Android view that draws a horizontal seek bar and lets the user drag a thumb to pick an
 * integer progress between 0 and a maximum. It draws three things: a rounded background track, a
 * rounded progress fill and a thumb drawable. initView reads the thumb, sizes, colours and maximum
 * from styled attributes. onMeasure turns the view size and thumb width into track geometry, and
 * onDraw paints from mhsprogress_set and mThumbX. Touch events and setProgress both update these
 * shared fields, and seekTo tells the listener only when progress differs from the last value it
 * reported.
 */
package leon.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import leon.android.chs_fl_dbs460_onesub.R;

public class MHS_SeekBar extends View {

	/** debug 相关 */
	private final boolean DEBUG = false;
	private final String TAG = "MHS_SeekBar";

	/** 模拟 上下文 */
	private Context mContext = null;
	/** 模拟 属性设置 */
	private AttributeSet mAttrs = null;

	/** SeekBar 滑块drawable */
	private Drawable mThumbDrawable = null;
	/** 滑块的原始高度 */
	private int mThumbHeight = 0;
	/** 滑块的原始宽度 */
	private int mThumbWidth = 0;
	/** 滑块在普通模式下的状态 */
	private int[] mThumbNormal = null;
	/** 滑块在拖动或相关模式下的状态 */
	private int[] mThumbPressed = null;
	/** 是否能进行触摸操作 */
	private boolean CanTouch = true;
	/** 按下时是否触到滑块 */
	private boolean ThumbTouch = false;
	/** SeekBar 最大相应位置 */
	private float mSeekBarMax = 0;
	/** 滑块X位置 */
	private float mThumbX = 0;;
	/** 滑块Y位置 */
	private float mThumbY = 0;
	/** 模拟SeekBar 背景paint */
	private Paint mhsSeekBarBackgroundPaint = null;
	/** 模拟 SeekBar 前景paint */
	private Paint mhsSeekbarProgressPaint = null;
	/** 模拟SeekBar 背景 */
	private RectF RectF_mhsbg = null;
	/** 模拟SeekBar 前景 */
	private RectF RectF_mhsprogress = null;
	/** 模拟SeekBar 条长度 */
	private float mhsSeekbarLong = 0;
	/** 模拟SeekBar 条厚度 */
	private int mhsSeekbarWidth = 0;
	/** 模拟SeekBar 圆角大小 */
	private int mhsSeekbarRound = 0;
	/** 模拟SeekBar 预设 前景长度 */
	private float mhsprogress_set = 0;
	/** 进度条 左侧 起始 */
	private int sb_left = 0;
	/** 进度条 上侧 起始 */
	private int sb_top = 0;
	/** 进度条 右侧 起始 */
	private int sb_right = 0;
	/** 进度条 下侧 起始 */
	private int sb_bottom = 0;

	/**
	 * These three are set in onMeasure and stay 0 until the first measure pass.
	 */
	private int mViewHeight = 0;
	private int mViewWidth = 0;
	private int mSeekBarCenterY = 0;
	/** 设定进度 */
	private int mCurrentProgress = 0;
	/** 上一个进度 */
	private int old_mCurrentProgress = 0;
	/** 设定SeekBar处理接口 */
	private OnMSBSeekBarChangeListener mOnMSBSeekBarChangeListener = null;

	public MHS_SeekBar(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public MHS_SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mAttrs = attrs;
		initView();
	}

	public MHS_SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.mAttrs = attrs;
		initView();
	}

	/**
	 * With mAttrs null (the one-argument constructor), every lookup below falls back to its
	 * default value.
	 */
	private void initView() {
		TypedArray a = mContext.obtainStyledAttributes(mAttrs,
				R.styleable.mhsb_seekbar);
		// The thumb drawable comes from index 0 of the styleable; without it (a view made in code)
		// the layouts' thumb is used.
		mThumbDrawable = a.getDrawable(0);
		if (mThumbDrawable == null)
			mThumbDrawable = getResources().getDrawable(R.drawable.seekbar_thumb);
		mThumbWidth = mThumbDrawable.getIntrinsicWidth();
		mThumbHeight = mThumbDrawable.getIntrinsicHeight();
		// In a drawable state set, a negative attribute means that state is off, so mThumbNormal
		// clears all four states and mThumbPressed sets all four.
		mThumbNormal = new int[] { -android.R.attr.state_focused,-android.R.attr.state_pressed, 
				-android.R.attr.state_selected,-android.R.attr.state_checked}; 
		
				mThumbPressed = new int[] { 
				android.R.attr.state_focused,
				android.R.attr.state_pressed,
				android.R.attr.state_selected,
				android.R.attr.state_checked};
		// Styleable indices 1 to 5 are the track thickness, corner radius, background colour, fill
		// colour and maximum. Dimension defaults are in pixels.
		mhsSeekbarWidth = (int) a.getDimension(1, 5f);
		mhsSeekbarRound = (int) a.getDimension(2, 4);
		int seekBarBackgroundColor = a.getColor(3, getResources().getColor(R.color.csb_bg));
		int seekBarFrontgroundColor = a.getColor(4, getResources().getColor(R.color.text_color_xoverset));
		// The maximum is held as a float so the later divisions by it are floating point.
		mSeekBarMax = a.getInteger(5, 60);
		
		mhsSeekBarBackgroundPaint = new Paint();
		mhsSeekbarProgressPaint = new Paint();
		mhsSeekBarBackgroundPaint.setColor(seekBarBackgroundColor);
		mhsSeekbarProgressPaint.setColor(seekBarFrontgroundColor);
		mhsSeekBarBackgroundPaint.setAntiAlias(true);
		mhsSeekbarProgressPaint.setAntiAlias(true);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int viewHeight = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		int viewWidth = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
		mSeekBarCenterY = mViewHeight / 2;
		// Worked example: with a view width of 400 and a thumb width of 40, this gives 400 - 80 +
		// 20 = 340, so the track runs from x 20 to x 360.
		mhsSeekbarLong = mViewWidth - mThumbWidth * 2 + mThumbWidth / 2;
		sb_left = mThumbWidth / 2;
		// Integer halving means a thickness of 5 yields a track from centre-2 to centre+2.
		sb_top = mSeekBarCenterY - mhsSeekbarWidth / 2;
		sb_right = (int) (sb_left + mhsSeekbarLong);
		sb_bottom = mSeekBarCenterY + mhsSeekbarWidth / 2;
		// At progress 30 of 60, the fill length is 340 / 60 * 30 = 170.
		mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
		RectF_mhsbg = new RectF(sb_left, sb_top, sb_right, sb_bottom);
		RectF_mhsprogress = new RectF(sb_left, sb_top, mhsprogress_set, sb_bottom);
		// The thumb's left edge sits at the fill length, so at progress 0 the thumb's centre lies
		// at sb_left, the start of the track.
		mThumbX = mhsprogress_set;
		mThumbY = mSeekBarCenterY - mThumbHeight / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill ends at the thumb's centre. With mThumbX 170 and a thumb width of 40 it ends at
		// 190, and at progress 0 it has zero width.
		int p_right = (int) (mhsprogress_set + mThumbWidth / 2);
		RectF_mhsprogress = new RectF(sb_left, sb_top, p_right, sb_bottom);
		// Track, then fill, then thumb, so the thumb is painted on top.
		canvas.drawRoundRect(RectF_mhsbg, mhsSeekbarRound, mhsSeekbarRound, mhsSeekBarBackgroundPaint);
		canvas.drawRoundRect(RectF_mhsprogress, mhsSeekbarRound, mhsSeekbarRound, mhsSeekbarProgressPaint);
		drawThumbBitmap(canvas);
		super.onDraw(canvas);
	}

	private void drawThumbBitmap(Canvas canvas) {
		mThumbDrawable.setBounds((int) mThumbX, (int) mThumbY, (int)(mThumbX + mThumbWidth), (int)(mThumbY + mThumbHeight));
		mThumbDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb counts as hit when mThumbX - w/2 < x < mThumbX + 3w/2. For w = 40 and
			// mThumbX = 170, that is 150 < x < 230.
			if (eventX + mThumbWidth / 2 > mThumbX 
					&& eventX - mThumbWidth * 3 / 2 < mThumbX) {
				ThumbTouch = true;
			} else {
				ThumbTouch = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Progress moves only if the preceding down event hit the thumb.
			seekTo(eventX, eventY, ThumbTouch, true);
			break;
		case MotionEvent.ACTION_UP:
			// Release does not move the thumb. It only reports any unreported change and restores
			// the normal thumb state.
			seekTo(eventX, eventY, false, false);
			ThumbTouch = false;
			mThumbDrawable.setState(mThumbNormal);
			invalidate();
			break;
		default:
			// Cancel and any other action are handled the same way as a release.
			seekTo(eventX, eventY, false, false);
			ThumbTouch = false;
			mThumbDrawable.setState(mThumbNormal);
			invalidate();
		}
		// Consuming every event keeps move and up events coming after a down.
		return true;
	}

	private void seekTo(float x, float y, 
			boolean dragging, boolean fromUser) {
		// Worked example: with a thumb width of 40, a track length of 340 and a maximum of 60, x =
		// 180 gives fix 170 and progress 60 * 170 / 340 = 30. A fix exactly equal to either bound
		// matches no branch and leaves progress unchanged.
		float fix = x - mThumbWidth/4;
		if (CanTouch) {
			if (dragging) {
				mThumbDrawable.setState(mThumbPressed);
				if (fix > mhsSeekbarWidth / 4 
						&& fix < mhsSeekbarLong) {
					mCurrentProgress = (int) (mSeekBarMax * fix / mhsSeekbarLong);
				} else if(fix > mhsSeekbarLong){
					mCurrentProgress = (int) (mSeekBarMax);
				}else if(fix < mhsSeekbarWidth / 4){
					mCurrentProgress = 0;
				}
				if (mOnMSBSeekBarChangeListener != null 
						&& mCurrentProgress != old_mCurrentProgress){
					// The last reported value is updated before the callback, so each distinct
					// value is reported once.
					old_mCurrentProgress = mCurrentProgress;
					mOnMSBSeekBarChangeListener.onProgressChanged(this, 
							mCurrentProgress, fromUser);
				}

				// The thumb snaps to the position of the whole-number progress rather than
				// following the finger exactly.
				mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
				mThumbX = mhsprogress_set;
				invalidate();
			} else {
				if (mOnMSBSeekBarChangeListener != null 
						&& mCurrentProgress != old_mCurrentProgress){
					old_mCurrentProgress = mCurrentProgress;
					mOnMSBSeekBarChangeListener.onProgressChanged(this, 
							mCurrentProgress, false);
				}
				mThumbDrawable.setState(mThumbNormal);
				invalidate();
			}
		}else if(CanTouch == false && mOnMSBSeekBarChangeListener != null 
				&& mCurrentProgress != old_mCurrentProgress){
			// With touch disabled the thumb never moves, but a pending change from setProgress is
			// still reported.
			old_mCurrentProgress = mCurrentProgress;
			mOnMSBSeekBarChangeListener.onProgressChanged(this, 
					mCurrentProgress, fromUser);
		}
	}

	/** 设置是否可以触摸 */
	public void setTouch(boolean value) {
		this.CanTouch = value;
	}

	/** 设定播放进度 */
	public void setProgress(int value) {
		// Setting progress from code turns touch back on. The listener is not called here and only
		// hears of the change at the next seekTo.
		CanTouch = true;
		if (value > mSeekBarMax) {
			value = (int) mSeekBarMax;
		}
		if (value < 0) {
			value = 0;
		}
		mCurrentProgress = value;
		// Before the first measure pass the track length is 0, and onMeasure later recomputes the
		// position from mCurrentProgress.
		mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
		mThumbX = mhsprogress_set;
		invalidate();
	}

	/** 获取播放进度 */
	public int getProgress() {
		return mCurrentProgress;
	}

	public void setProgressMax(int value) {
		// The current progress and thumb position are not recomputed until the next setProgress,
		// drag or measure pass.
		this.mSeekBarMax = value;
	}

	public int getProgressMax() {
		return (int) mSeekBarMax;
	}

	public void setProgressThumb(int xml_layout) {
	    // The thumb size used for bounds stays as measured from the earlier drawable, and no
	    // redraw is requested.
	    mThumbDrawable = mContext.getResources().getDrawable(xml_layout);
	}
	
	/** 设置播放SeekBar的背景颜色 */
	public void setProgressBackgroundColor(int color) {
		// The new colour shows at the next draw.
		this.mhsSeekBarBackgroundPaint.setColor(color);
	};

	/** 设置播放SeekBar的进度颜色 */
	public void setProgressFrontColor(int color) {
		this.mhsSeekbarProgressPaint.setColor(color);
	};

	public void setIsShowProgressText(boolean value) {
	}

	/**
	 * fromUser is true for changes reported during a drag move and false for those reported on
	 * release.
	 */
	public static interface OnMSBSeekBarChangeListener {
		public void onProgressChanged(MHS_SeekBar mhsseekBar, int progress,
				boolean fromUser);
	}

	public void setOnSeekBarChangeListener(OnMSBSeekBarChangeListener listener) {
		// Only one listener is held, and passing null stops all callbacks.
		mOnMSBSeekBarChangeListener = listener;
	}

}
