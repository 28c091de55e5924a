package leon.tools;

import android.content.Context;
import android.util.AttributeSet;

import leon.android.chs_fl_dbs460_onesub.R;

/**
 * Master-volume dial (styleable MC_SeekBar). Its max starts at 46, the main volume's range, and
 * the control screen switches it between 46 and 60 with setProgressMax.
 */
public class MC_SeekBar extends DialSeekBar {

	private OnMC_SeekBarChangeListener mOnMC_SeekBarChangeListener = null;

	public MC_SeekBar(Context context) {
		this(context, null);
	}

	public MC_SeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MC_SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, R.styleable.MC_SeekBar, 1, 46);
	}

	@Override
	protected void report(int progress, boolean fromUser) {
		if (mOnMC_SeekBarChangeListener != null)
			mOnMC_SeekBarChangeListener.onProgressChanged(this, progress, fromUser);
	}

	public void setOnMCLSeekBarChangeListener(OnMC_SeekBarChangeListener listener) {
		mOnMC_SeekBarChangeListener = listener;
	}

	public static interface OnMC_SeekBarChangeListener {
		public void onProgressChanged(MC_SeekBar seekBar, int progress, boolean fromUser);
	}
}
