/*
 * Output-gain dial: DialSeekBar with the MCL_SeekBar styleable and a default max of 60. A user
 * drag that changes the value goes through report() to the single listener.
 */
package leon.tools;

import android.content.Context;
import android.util.AttributeSet;

import leon.android.chs_fl_dbs460_onesub.R;

/** Output-gain dial, 0..60 (styleable MCL_SeekBar). */
public class MCL_SeekBar extends DialSeekBar {

	private OnMCLSeekBarChangeListener mOnMCLSeekBarChangeListener = null;

	public MCL_SeekBar(Context context) {
		this(context, null);
	}

	public MCL_SeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MCL_SeekBar(Context context, AttributeSet attrs, int defStyle) {
		// Shift 0 reads the text colour at slot 12 and the arc colour at slot 14. The last
		// argument is the max used when the layout gives none.
		super(context, attrs, defStyle, R.styleable.MCL_SeekBar, 0, 60);
	}

	@Override
	protected void report(int progress, boolean fromUser) {
		// Without a listener the new value is dropped. A second setter call replaces the first
		// listener.
		if (mOnMCLSeekBarChangeListener != null)
			mOnMCLSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
	}

	public void setOnMCLSeekBarChangeListener(OnMCLSeekBarChangeListener listener) {
		mOnMCLSeekBarChangeListener = listener;
	}

	public static interface OnMCLSeekBarChangeListener {
		public void onProgressChanged(MCL_SeekBar seekBar, int progress, boolean fromUser);
	}
}
