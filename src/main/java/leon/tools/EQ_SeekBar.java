/*
 * Vertical band slider that takes its drawing and drag handling from LineSeekBar and the styleable
 * eq_seekbar. A drag that changes the value reaches the one listener through report(); setProgress
 * does not report.
 */
package leon.tools;

import android.content.Context;
import android.util.AttributeSet;

import leon.android.chs_fl_dbs460_onesub.R;

/** Vertical band slider of the EQ pages, max at the top (styleable eq_seekbar, max 240). */
public class EQ_SeekBar extends LineSeekBar {

	private OnMSBEQSeekBarChangeListener mOnMSBEQSeekBarChangeListener = null;

	public EQ_SeekBar(Context context) {
		this(context, null);
	}

	public EQ_SeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EQ_SeekBar(Context context, AttributeSet attrs, int defStyle) {
		// Max 240 is used only when the layout sets no slot 5. Vertical true puts 0 at the bottom.
		super(context, attrs, defStyle, R.styleable.eq_seekbar, 240, true);
	}

	@Override
	protected void report(int progress, boolean fromUser) {
		// With no listener the value is dropped. Setting a listener replaces the previous one.
		if (mOnMSBEQSeekBarChangeListener != null)
			mOnMSBEQSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
	}

	public void setOnSeekBarChangeListener(OnMSBEQSeekBarChangeListener listener) {
		mOnMSBEQSeekBarChangeListener = listener;
	}

	public static interface OnMSBEQSeekBarChangeListener {
		public void onProgressChanged(EQ_SeekBar seekBar, int progress, boolean fromUser);
	}
}
