package leon.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;

/**
 * Draws one output channel's response: its 31 peaking bands and the high- and low-pass crossover
 * slopes, on a log 20 Hz..20 kHz axis and a +-12 dB grid. SetHideBg(true) leaves out the frame,
 * the grid and the text, and the curve then fills the whole view.
 */
public class EQ extends View {

	private static final int[] GRID_FREQ = { 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000 };
	private static final String[] GRID_TEXT = { "20", "50", "100", "200", "500", "1k", "2k", "5k", "10k", "20k" };
	/** Bessel low-pass denominators, lowest power first, for orders 1..4. */
	private static final double[][] BESSEL = { { 1, 1 }, { 3, 3, 1 }, { 15, 15, 6, 1 }, { 105, 105, 45, 10, 1 } };
	/** Frequency, relative to the Bessel polynomial's own scale, where each order is 3 dB down. */
	private static final double[] BESSEL_3DB = { 1, 1.3617, 1.7557, 2.1139 };

	private final float[] margin = new float[4];
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint midPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private DataStruct_Output data = null;
	private boolean hideBg = false;

	public EQ(Context context) {
		this(context, null);
	}

	public EQ(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EQ(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float d = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.eq, defStyle, 0);
		margin[0] = a.getDimension(0, 28 * d);
		margin[1] = a.getDimension(1, 8 * d);
		margin[2] = a.getDimension(2, 12 * d);
		margin[3] = a.getDimension(3, 16 * d);
		framePaint.setStrokeWidth(a.getDimension(4, d));
		gridPaint.setStrokeWidth(a.getDimension(5, d / 2));
		midPaint.setStrokeWidth(a.getDimension(5, d / 2));
		linePaint.setStrokeWidth(a.getDimension(6, 2 * d));
		textPaint.setTextSize(a.getDimension(7, 10 * d));
		framePaint.setColor(a.getColor(8, Color.GRAY));
		gridPaint.setColor(a.getColor(9, 0xFF404040));
		midPaint.setColor(a.getColor(10, Color.LTGRAY));
		textPaint.setColor(a.getColor(11, Color.LTGRAY));
		linePaint.setColor(a.getColor(13, 0xFF33B5E5));
		a.recycle();
		framePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** Shows this channel's response; called again after every change to it. */
	public void SetEQData(DataStruct_Output ch) {
		data = ch;
		invalidate();
	}

	public void SetHideBg(boolean hide) {
		hideBg = hide;
		invalidate();
	}

	/** Gain in dB at f of a peaking band at f0 with the given gain and Q. */
	static double peakDb(double f, double f0, double gainDb, double q) {
		double a = Math.pow(10, gainDb / 40), w = f / f0, re = (1 - w * w) * (1 - w * w);
		return 10 * Math.log10((re + Math.pow(w * a / q, 2)) / (re + Math.pow(w / (a * q), 2)));
	}

	/**
	 * Gain in dB at f of a crossover filter at fc: filter 0 Linkwitz-Riley, 1 Bessel, 2
	 * Butterworth; slope 0..3 for 6..24 dB/oct; high for a high-pass, else a low-pass.
	 */
	static double passDb(double f, double fc, int filter, int slope, boolean high) {
		double x = high ? fc / f : f / fc;
		int n = slope + 1;
		if (filter == 0)
			return -20 * Math.log10(1 + Math.pow(x, n));
		if (filter == 1) {
			double w = x * BESSEL_3DB[n - 1], re = 0, im = 0, p = 1;
			for (int k = 0; k <= n; k++, p *= w) {
				// (jw)^k is real for even k and imaginary for odd k, with the sign turning every two.
				double term = BESSEL[n - 1][k] * p * ((k / 2) % 2 == 0 ? 1 : -1);
				if (k % 2 == 0) re += term; else im += term;
			}
			return 20 * Math.log10(BESSEL[n - 1][0] / Math.hypot(re, im));
		}
		return -10 * Math.log10(1 + Math.pow(x, 2 * n));
	}

	/** The channel's total gain in dB at f; a high-pass at 20 Hz or a low-pass at 20 kHz is off. */
	static double responseDb(DataStruct_Output ch, double f) {
		double db = 0;
		for (int i = 0; i < ch.EQ.length; i++)
			db += peakDb(f, ch.EQ[i].freq, (ch.EQ[i].level - 600) / 10.0, DataStruct.EQ_BW[ch.EQ[i].bw]);
		if (ch.h_freq > 20)
			db += passDb(f, ch.h_freq, ch.h_filter, ch.h_level, true);
		if (ch.l_freq < 20000)
			db += passDb(f, ch.l_freq, ch.l_filter, ch.l_level, false);
		return db;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = hideBg ? 0 : margin[0], top = hideBg ? 0 : margin[1];
		float right = getWidth() - (hideBg ? 0 : margin[2]), bottom = getHeight() - (hideBg ? 0 : margin[3]);
		float w = right - left, h = bottom - top;
		if (!hideBg) {
			for (int i = 0; i < GRID_FREQ.length; i++) {
				float x = left + (float) (w * Math.log10(GRID_FREQ[i] / 20.0) / 3);
				canvas.drawLine(x, top, x, bottom, gridPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(GRID_TEXT[i], x, bottom - textPaint.ascent(), textPaint);
			}
			for (int db = -12; db <= 12; db += 6) {
				float y = top + h * (12 - db) / 24;
				canvas.drawLine(left, y, right, y, db == 0 ? midPaint : gridPaint);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText((db > 0 ? "+" : "") + db, left - 2, y - textPaint.ascent() / 2, textPaint);
			}
			canvas.drawRect(left, top, right, bottom, framePaint);
		}
		if (data == null || w <= 0)
			return;
		path.reset();
		for (int px = 0; px <= w; px += 2) {
			double db = Math.max(-12, Math.min(12, responseDb(data, 20 * Math.pow(1000, px / w))));
			float y = top + (float) (h * (12 - db) / 24);
			if (px == 0) path.moveTo(left + px, y); else path.lineTo(left + px, y);
		}
		canvas.drawPath(path, linePaint);
	}
}
