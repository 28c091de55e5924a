package leon.tools;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;

public class MHS_Num_SeekBar extends View {
    private Paint mPaint;
    private Bitmap bm;
    private float mImgWidth, mImgHei, mTextWidth;
    private String mText;
    private Resources res;
    private int oldPaddingLeft, oldPaddingTop, oldPaddingRight,
            oldPaddingBottom;
    private boolean isMysetPadding = true;
    private int imagepaddingleft, imagepaddingtop, textpaddingleft,
            textpaddingtop;
    private String unit_show = "";
    private int DelayUnit = 2;

    private int textsize = 13;

    /**
     * Debug flag
     */
    private final boolean DEBUG = false;

    /**
     * Debug tag
     */
    private final String TAG = "MHS_SeekBar";

    /**
     * The context
     */
    private Context mContext;

    /**
     * Attribute set
     */
    private AttributeSet mAttrs;
    /**
     * The Thumb drawable
     */
    private Drawable mThumbDrawable;
    /**
     * Thumb's height and width
     */
    private int mThumbHeight, mThumbWidth;
    /**
     * Thumb’s Normal and Pressed states
     */
    private int[] mThumbNormal, mThumbPressed;
    private boolean CanTouch = true;
    private float mSeekBarMax = 0;
    private float mThumbX = 0;
    private float mThumbY = 0;
    private int mmin = 0;

    private int showhz = 0;
    private int Freqhz = 0;
    private boolean bool_showhz = false;
    /**
     * MHS_SeekBar background paint
     */
    private Paint mhsSeekBarBackgroundPaint = null;
    /**
     * The seek bar progress paint
     */
    private Paint mhsSeekbarProgressPaint = null;
    private RectF RectF_mhsbg = null;
    /**
     * Seek bar's progress rectF
     */
    private RectF RectF_mhsprogress = null;

    /**
     * The MHS_SeekBar's lenght
     */
    private float mhsSeekbarLong = 0;
    /**
     * Seek bar's width
     */
    private int mhsSeekbarWidth = 0;

    /**
     * Seek bar's progress round
     */
    private int mhsSeekbarRound = 0;
    /**
     * Seek bar's progress length
     */
    private float mhsprogress_set = 0;

    private int sb_left = 0, sb_top = 0, sb_right = 0, sb_bottom = 0;

    private int mViewHeight = 0, mViewWidth = 0;

    private int mSeekBarCenterY = 0;

    private int mCurrentProgress = 0;

    private int old_mCurrentProgress = 0;

    private int HLP_Flag = 0;
    private int HP_MaxP = 0;
    private int LP_MinP = 0;

    private OnMSBSeekBarChangeListener mOnMSBSeekBarChangeListener = null;

    public MHS_Num_SeekBar(Context context) {
        super(context);
        mContext = context;

        init();
        initView();
    }

    public MHS_Num_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAttrs = attrs;

        init();
        initView();
    }

    public MHS_Num_SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mAttrs = attrs;

        init();
        initView();
    }

    /**
     * Init the MHS_Num_SeekBar view
     */
    private void initView() {
        TypedArray ta = mContext.obtainStyledAttributes(mAttrs,
                R.styleable.mhsb_seekbar);
        // Normal thumb drawable
        mThumbDrawable = ta.getDrawable(0);
        // Without the thumb attribute (a view made in code) the layouts' thumb is used. Its
        // intrinsic size is read immediately and drives all layout.
        if (mThumbDrawable == null)
            mThumbDrawable = getResources().getDrawable(R.drawable.seekbar_thumb);
        mThumbWidth = mThumbDrawable.getIntrinsicWidth();
        mThumbHeight = mThumbDrawable.getIntrinsicHeight();
        // Current states
        mThumbNormal = new int[]{-android.R.attr.state_focused,
                -android.R.attr.state_pressed, -android.R.attr.state_selected,
                -android.R.attr.state_checked};
        mThumbPressed = new int[]{android.R.attr.state_focused,
                android.R.attr.state_pressed, android.R.attr.state_selected,
                android.R.attr.state_checked};

        // The seek bar width
        mhsSeekbarWidth = (int) ta.getDimension(1, 5f);
        mhsSeekbarRound = (int) ta.getDimension(2, 4f);
        // Seek bar's color
        int seekBarBackgroundColor = ta.getColor(3, getResources()
                .getColor(R.color.csb_bg));
        int seekBarFrontgroundColor = ta.getColor(4, getResources()
                .getColor(R.color.text_color_xoverset));
        // The seek bar max progress
        mSeekBarMax = ta.getInteger(5, 60);
        // Initlialize paint
        mhsSeekBarBackgroundPaint = new Paint();
        mhsSeekbarProgressPaint = new Paint();
        mhsSeekBarBackgroundPaint.setColor(seekBarBackgroundColor);
        mhsSeekbarProgressPaint.setColor(seekBarFrontgroundColor);
        mhsSeekBarBackgroundPaint.setAntiAlias(true);
        mhsSeekbarProgressPaint.setAntiAlias(true);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view width and height
        mViewWidth = width;
        mViewHeight = height;
        mSeekBarCenterY = mViewHeight / 2;

        // Track length leaves room for the popup image and one thumb width. Progress maps linearly
        // onto it, so with length 300 and max 60 each step is 5 px.
        mhsSeekbarLong = mViewWidth - mImgWidth - mThumbWidth;
        // Refresh draw variate
        sb_left = (int) (mImgWidth / 2) + mThumbWidth / 4;
        // The track is centred vertically on the thumb, which sits at the bottom of the view. The
        // popup bitmap sits above the thumb, in the space reserved by the top padding.
        sb_top = mViewHeight - mThumbHeight / 2 - mhsSeekbarWidth / 2;
        sb_right = (int) (sb_left + mhsSeekbarLong);
        sb_bottom = mViewHeight - mThumbHeight / 2 + mhsSeekbarWidth / 2;
        // This divides by mSeekBarMax, so the max must be non-zero before the first layout. The
        // attribute default is 60.
        mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
        RectF_mhsbg = new RectF(sb_left, sb_top, sb_right, sb_bottom);
        RectF_mhsprogress = new RectF(sb_left, sb_top, mhsprogress_set, sb_bottom);
        mThumbX = mhsprogress_set + mThumbWidth / 2;
        mThumbY = mViewHeight - mThumbHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only one limit is active at a time. setHP_MaxP and setLP_MinP each overwrite HLP_Flag,
        // so setting one turns off the other. The clamp is applied at draw time, so getProgress
        // can return an unclamped value until the next draw.
        if (HLP_Flag == 1) {// Limit to the maximum
            if (mCurrentProgress >= HP_MaxP) {
                mCurrentProgress = HP_MaxP;
            }
        } else if (HLP_Flag == 2)// Limit to the minimum
        {
            if (mCurrentProgress <= LP_MinP) {
                mCurrentProgress = LP_MinP;
            }
        }
        // Refresh draw variate
        mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
        mThumbX = mhsprogress_set + mThumbWidth / 2;
        if (unit_show.equals("dB"))
        {
            mText = String.valueOf(getProgress());
        } else if (unit_show.equals("HZ"))
        {
            if (bool_showhz == false) {
                // Progress is used directly as an index into FREQ241, so it must stay within that
                // table's bounds.
                showhz = (int) ((DataStruct.FREQ241[mCurrentProgress]));
            } else {
                showhz = Freqhz;// Exact frequency set from outside
            }
            // SetSeekbarMin sets a floor on the shown frequency only. The progress itself is not
            // changed.
            if (showhz < mmin)
                showhz = mmin;
            mText = String.valueOf(showhz) + unit_show;
        } else if (unit_show.equals("Delay"))
        {
            mText = ChannelShowDelay(getProgress());
        } else
            mText = String.valueOf(getProgress());

        // Popup background above the thumb, when its bitmap decoded
        if (bm != null)
            canvas.drawBitmap(bm, mThumbX - mThumbWidth / 3, mThumbY - mImgHei,
                    mPaint);
        // The label uses its own white paint sized by textsize. setTextColor changes mPaint and
        // does not affect this text.
        Paint pai = new Paint();

        pai.setColor(0xFFFFFFFF);
        pai.setTextSize(textsize);
        int ts = mText.length();
        // Empty and long labels start at the thumb. Short labels are shifted right by popup width
        // / (2 * length), so a 3-character label moves by width/6. A single character is treated
        // as two, which caps the shift at width/4.
        if (ts == 0) {
            canvas.drawText(mText, mThumbX, mThumbY - mImgHei * 5f / 12f, pai);
        } else if (ts > 5) {
            canvas.drawText(mText, mThumbX, mThumbY - mImgHei * 5f / 12f, pai);
        } else {
            if (ts == 1)
                ts = 2;
            canvas.drawText(mText, mThumbX + mImgWidth / (ts * 2), mThumbY - mImgHei * 5f
                    / 12f, pai);
        }

        // The progress bar extends one and a half thumb widths past the progress point so that it
        // reaches under the drawn thumb.
        int p_right = (int) (mhsprogress_set + mThumbWidth + mThumbWidth / 2);
        RectF_mhsprogress = new RectF(sb_left, sb_top, p_right, sb_bottom);
        // seek bar
        canvas.drawRoundRect(RectF_mhsbg, mhsSeekbarRound, mhsSeekbarRound,
                mhsSeekBarBackgroundPaint);

        // progress
        canvas.drawRoundRect(RectF_mhsprogress, mhsSeekbarRound, mhsSeekbarRound,
                mhsSeekbarProgressPaint);
        drawThumbBitmap(canvas);
        super.onDraw(canvas);
    }

    /**
     * Draw thumb bitmap
     *
     * @param canvas The canvas
     */
    private void drawThumbBitmap(Canvas canvas) {
        // The thumb is drawn half a thumb width to the right of mThumbX, which matches the extra
        // length of the progress bar.
        mThumbDrawable.setBounds((int) mThumbX + mThumbWidth / 2, (int) mThumbY,
                (int) (mThumbX + mThumbWidth + mThumbWidth / 2),
                (int) (mThumbY + mThumbHeight));
        mThumbDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any exact frequency set from outside, so the label goes back
                // to the table value for the current step.
                bool_showhz = false;
                seekTo(eventX, eventY, false, false);
                break;
            case MotionEvent.ACTION_UP:
                seekTo(eventX, eventY, true, false);
                break;
            case MotionEvent.ACTION_MOVE:
                seekTo(eventX, eventY, false, true);
                break;
            default:
                seekTo(eventX, eventY, true, false);
                break;
        }
        return true;
    }

    /**
     * Seek to progess
     *
     * @param x       The x
     * @param y       The y
     * @param isUp    The touch state
     * @param fromUser Whether the touch is a move
     */
    private void seekTo(float x, float y, boolean isUp, boolean fromUser) {
        // Shifts the touch x into track coordinates by removing the same offset used for sb_left,
        // so x 0 is the track's left end.
        x = x - mThumbWidth / 4 - mImgWidth / 2;
        if (CanTouch) {
            // if touch down or move, seek to x point
            if (!isUp) {
                mThumbDrawable.setState(mThumbPressed);
                // Touches within a quarter of the bar thickness of the left end snap to 0 and
                // anything past the track length snaps to max. A value exactly on a boundary
                // leaves the progress unchanged.
                if (x > mhsSeekbarWidth / 4 && x < mhsSeekbarLong) {
                    // The current progress
                    mCurrentProgress = (int) (mSeekBarMax * x / mhsSeekbarLong);
                } else if (x > mhsSeekbarLong) {
                    mCurrentProgress = (int) mSeekBarMax;
                } else if (x < mhsSeekbarWidth / 4) {
                    mCurrentProgress = 0;
                }

                // The listener fires only when the value actually changes, so repeated move events
                // at the same step stay silent.
                if (mOnMSBSeekBarChangeListener != null && (mCurrentProgress != old_mCurrentProgress)) {
                    old_mCurrentProgress = mCurrentProgress;
                    mOnMSBSeekBarChangeListener.onProgressChanged(this,
                            mCurrentProgress, fromUser);
                }
                // Redraw MHS_SeekBar
                mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
                mThumbX = mhsprogress_set + mThumbWidth / 2;
                invalidate();
            } else {
                mThumbDrawable.setState(mThumbNormal);
                invalidate();
            }
        } else {
            // While touch is disabled, a touch still reports a progress set from code that the
            // listener has not yet seen, without moving the thumb.
            if (!CanTouch && mOnMSBSeekBarChangeListener != null && (mCurrentProgress != old_mCurrentProgress)) {
                old_mCurrentProgress = mCurrentProgress;
                mOnMSBSeekBarChangeListener.onProgressChanged(this,
                        mCurrentProgress, fromUser);
            }
        }
    }

    /**
     * Set can touch or cannot
     *
     * @param touch
     */
    public void setTouch(final boolean touch) {
        CanTouch = touch;
    }

    /**
     * Set the progress
     *
     * @param progress The progress
     */
    public void setProgress(int progress) {
        // Setting progress from code re-enables touch. Values are clamped to the range 0 to max.
        CanTouch = true;
        if (progress > mSeekBarMax) {
            progress = (int) mSeekBarMax;
        }
        mCurrentProgress = progress < 0 ? 0 : progress;
        // Redraw MHS_SeekBar
        mhsprogress_set = mhsSeekbarLong / mSeekBarMax * mCurrentProgress;
        mThumbX = mhsprogress_set + mThumbWidth / 2;
        invalidate();
    }

    public void SetSeekbarFreq(int mshowhz) {
        // Makes the label show this exact value instead of the table entry, until the next touch
        // down.
        bool_showhz = true;
        Freqhz = mshowhz;
        // Redraw MHS_SeekBar
        invalidate();
    }

    /**
     * Get the current progress
     *
     * @return The current progress
     */
    public int getProgress() {
        return mCurrentProgress;
    }

    /**
     * Set the seek bar's max progress
     *
     * @param max The max progress
     */
    public void setMax(int max) {
        // Does not recompute positions. The new max takes effect at the next layout, draw or seek.
        mSeekBarMax = max;
    }

    /**
     * Set the seek bar's HP Max
     */
    public void setHP_MaxP(int max) {
        HLP_Flag = 1;
        HP_MaxP = max;

    }

    public void setLP_MinP(int min) {
        HLP_Flag = 2;
        LP_MinP = min;

    }

    /**
     * Get the seek bar's max progress
     *
     * @return The max progress
     */
    public int getProgressMax() {
        return (int) mSeekBarMax;
    }

    /**
     * Set the seek bar's thumb
     *
     * @param thumbId The thumb id
     */
    public void setProgressThumb(int thumbId) {
        mThumbDrawable = mContext.getResources().getDrawable(thumbId);
    }

    /**
     * Set the seek bar's background color
     *
     * @param color The background color
     */
    public void setProgressBackgroundColor(int color) {
        mhsSeekBarBackgroundPaint.setColor(color);
    }

    /**
     * Set the seek bar's Front color
     *
     * @param color The front color
     */
    public void setProgressFrontColor(int color) {
        mhsSeekbarProgressPaint.setColor(color);
    }

    /**
     * Set show the progress text
     *
     * @param isShow Is show the progress text
     */
    public void setIsShowProgressText(boolean isShow) {
    }

    /**
     * Set the MHS_SeekBar change listener
     *
     * @param l OnMSBSeekBarChangeListener
     */
    public void setOnSeekBarChangeListener(OnMSBSeekBarChangeListener l) {
        mOnMSBSeekBarChangeListener = l;
    }

    /**
     * Interface definition for a callback to be invoked when the progress level changed
     */
    public interface OnMSBSeekBarChangeListener {
        /**
         * Notification that the progress level has changed.
         *
         * @param bar       The mhsSeekBar view
         * @param progress  The current progress
         * @param formUser  Whether the user change the progress
         */
        void onProgressChanged(MHS_Num_SeekBar bar, int progress, boolean formUser);
    }

    /**
     * Must run before initView. It sets the bitmap size and the text paint used in layout and
     * drawing.
     */
    private void init() {
        res = this.getResources();
        initBitmap();
        initDraw();
        setPadding();
    }

    private void initDraw() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(textsize);
        mPaint.setColor(0xFF23FC4F);
    }

    private void initBitmap() {
        // If the bitmap fails to decode, its size is taken as 0 so layout and padding still work.
        bm = BitmapFactory.decodeResource(res, R.drawable.popwindow_bg1);
        if (bm != null) {
            mImgWidth = bm.getWidth();
            mImgHei = bm.getHeight();
        } else {
            mImgWidth = 0;
            mImgHei = 0;
        }
    }

    // Delay text in the selected unit: centimetres, milliseconds or inches
    private String ChannelShowDelay(int timedelay)
    {

        String delaytimes = new String();
        // Units 1, 2 and 3 select cm, ms and inch. Any other value yields an empty label.
        switch (DelayUnit) {
            case 1:
                delaytimes = CountDelayCM(timedelay);
                break;
            case 2:
                delaytimes = CountDelayMs(timedelay);
                break;
            case 3:
                delaytimes = CountDelayInch(timedelay);
                break;
        }

        return delaytimes;
    }

    /**
     * Delay in milliseconds, 48 steps per millisecond, rounded to three decimals.
     */
    private String CountDelayMs(int num)
    {
        DecimalFormat decimalFormat = new DecimalFormat("0.000");

        // Integer math in hundredths of a microsecond, with 48 steps per millisecond. For 100
        // steps: 1000000/48 = 20833, and the last digit 3 rounds down to 2083, giving "2.083".
        int fr = num * 10000 / 48;
        int ri;
        // Round half up on the dropped digit. This is correct here because the operands are
        // non-negative.
        if (fr % 10 >= 5) ri = fr / 10 + 1;
        else ri = fr / 10;
        return decimalFormat.format(ri / 1000.0);
    }

    /**
     * Delay as distance in centimetres, using the speed of sound at 25 degrees Celsius.
     */
    private String CountDelayCM(int num)
    {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        float Time = (float) ((num / 48.0));// Delay in milliseconds
        // Uses a speed of sound of 331 + 0.6*25 = 346 m/s, which is 0.346 m per millisecond. For
        // 48 steps (1 ms) this gives 34.6 cm, rounded to "35".
        float LMT = (float) ((331 + 25 * 0.6) / 1000.0 * Time) * 100f;// Distance in centimetres
        int fr = (int) (LMT * 10);
        int ri;
        if (fr % 10 >= 5) ri = fr / 10 + 1;
        else ri = fr / 10;
        return decimalFormat.format(ri);

    }

    /**
     * Delay as distance in inches, using the speed of sound at 25 degrees Celsius.
     */
    private String CountDelayInch(int num)
    {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        float Time = (float) ((num / 48.0));// Delay in milliseconds
        float LMT = (float) ((331 + 25 * 0.6) / 1000.0 * Time);// Distance in metres
        float LFT = (float) (LMT * 3.2808 * 12);// Distance in inches
        // For 48 steps: 0.346 m * 3.2808 * 12 gives about 13.62 in, so fr is 136 and the result is
        // "14".
        int fr = (int) (LFT * 10);
        int ri;
        if (fr % 10 >= 5) ri = fr / 10 + 1;
        else ri = fr / 10;
        return decimalFormat.format(ri);

    }

    /**
     * Reserves room for the popup bitmap: its full height on top and half its width on each side,
     * added to the padding given through setMyPadding. The flag marks this padding change as
     * internal.
     */
    private void setPadding() {
        int t = this.getBitmapHeigh() + oldPaddingTop;
        int l = this.getBitmapWidth() / 2 + oldPaddingLeft;
        int r = this.getBitmapWidth() / 2 + oldPaddingRight;
        int b = oldPaddingBottom;
        isMysetPadding = true;
        this.setPadding(l, t, r, b);
        isMysetPadding = false;
    }

    public void setBitmap(int rid) {
        bm = BitmapFactory.decodeResource(res, rid);
        if (bm != null) {
            mImgWidth = bm.getWidth();
            mImgHei = bm.getHeight();
        } else {
            mImgWidth = 0;
            mImgHei = 0;
        }
        // Padding depends on the bitmap size, so it is reapplied whenever the bitmap changes.
        this.setPadding();
    }

    /**
     * Stores the caller's padding so later bitmap changes can rebuild the total from it.
     */
    public void setMyPadding(int left, int top, int right, int bottom) {
        oldPaddingTop = top;
        oldPaddingLeft = left;
        oldPaddingRight = right;
        oldPaddingBottom = bottom;
        isMysetPadding = true;
        this.setPadding(this.getBitmapWidth() / 2 + left, this.getBitmapHeigh()
                + top, this.getBitmapWidth() / 2 + right, bottom);
        isMysetPadding = false;
    }

    public void setTextSize(int size) {
        textsize = size;
        mPaint.setTextSize(textsize);
    }

    public void setTextUnit(String unit) {
        unit_show = unit;
    }

    public void setDelayUnit(int unit) {
        DelayUnit = unit;
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setTextPadding(int top, int left) {
        textpaddingleft = left;
        textpaddingtop = top;

    }

    public void setImagePadding(int top, int left) {
        imagepaddingleft = left;
        imagepaddingtop = top;

    }

    private int getBitmapWidth() {

        return (int) Math.ceil(mImgWidth);

    }

    private int getBitmapHeigh() {

        return (int) Math.ceil(mImgHei);

    }

    private float getTextHei() {

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Text height from top to descent, rounded up, plus 2 px of spacing.
        return (float) Math.ceil(fm.descent - fm.top) + 2;

    }

    public int getTextpaddingleft() {
        return textpaddingleft;
    }

    public int getTextpaddingtop() {
        return textpaddingtop;
    }

    public int getImagepaddingleft() {
        return imagepaddingleft;
    }

    public int getImagepaddingtop() {
        return imagepaddingtop;
    }

    public int getTextsize() {
        return textsize;
    }

    public void SetSeekbarMin(int min) {
        mmin = min;
    }

}
