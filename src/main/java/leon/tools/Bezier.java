/*
 * Custom view that takes its default size and draws a gray, round-capped stroke from the left edge
 * at mid-height to the right edge. The control point also lies at mid-height, so the curve is
 * straight. onMeasure also fills the x and y point buffers and the scale that SetPoint_Y uses, so
 * those setters act on measured values only after a measure.
 */
package leon.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") public class Bezier extends View {

	private boolean DEBUG = true;

	private int MaxPoint = 10;
	/**
	 * Twice MaxPoint long, so the five-value run that onMeasure writes at i = 8 (indices 8 to 12)
	 * stays in range.
	 */
	private float[] y_point_buf = new float[MaxPoint * 2];
	private float[] x_point_buf = new float[MaxPoint * 2];

	private Paint p_Bezier;
	private Path pathBezier;
	private int Wind_Height = 0;
	private int Wind_Width = 0;
	private int partWidth = 0;

	/**
	 * Computed while partWidth is still 0, so it starts at 0.
	 */
	private int X_Offset = partWidth / 3;

	private int PeakValue = 240;
	private int ValleyValue = 0;
	private float SectValueOfHight = 0;

	public Bezier(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}

	public Bezier(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Bezier(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		p_Bezier = new Paint();
		p_Bezier.setAntiAlias(true);// 去锯齿
		p_Bezier.setStyle(Paint.Style.STROKE);

		p_Bezier.setStrokeJoin(Paint.Join.ROUND);
		p_Bezier.setStrokeCap(Paint.Cap.ROUND);
		p_Bezier.setStrokeWidth(5);
		p_Bezier.setColor(Color.GRAY);
		// 曲线（二阶）
		pathBezier = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制贝塞尔曲线
		pathBezier.moveTo(0, Wind_Height / 2);
		pathBezier.quadTo(Wind_Width / 2, Wind_Height / 2, Wind_Width,
				Wind_Height / 2);

		canvas.drawPath(pathBezier, p_Bezier);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Wind_Height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		Wind_Width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(Wind_Width, Wind_Height);
		if (DEBUG)
			System.out.println("Bezier Wind_Width:" + Wind_Width);
		if (DEBUG)
			System.out.println("Bezier Wind_Height:" + Wind_Height);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 根据宽度和坐标点个数计算坐标点
		partWidth = Wind_Width / (MaxPoint + 1);
		// The width is split into MaxPoint + 1 parts: a width of 1100 gives 100, so x is 75 for
		// the first point and 100 to 900 for the rest.
		int i;
		for (i = 0; i < MaxPoint; i++) {

			if (i == 0) // 第一个点的x坐标为partWidth的3/4
				x_point_buf[i] = ((partWidth * 3) / 4);
			// Only the first point gets the 3/4 offset; the others sit at whole multiples of
			// partWidth. Each measure assigns them afresh, so repeated measures do not drift.
			else
				x_point_buf[i] = partWidth * i;

			// Runs for i = 0, 4 and 8. Each run writes mid, mid minus a quarter height, mid, mid
			// plus a quarter height, mid; the next run writes the same mid again over the shared
			// end value. Example: height 400 gives 200, 100, 200, 300, 200.
			if (i % 4 == 0) {
				y_point_buf[i + 0] = Wind_Height / 2;
				y_point_buf[i + 1] = (Wind_Height / 2) - (Wind_Height / 4);
				y_point_buf[i + 2] = (Wind_Height / 2);
				y_point_buf[i + 3] = (Wind_Height / 2) + (Wind_Height / 4);
				y_point_buf[i + 4] = (Wind_Height / 2);
			}
		}

		for (i = 0; i < MaxPoint; i++) {

			if (DEBUG)
				System.out.println("Bezier y_point_buf--:" + y_point_buf[i]);
			if (DEBUG)
				System.out.println("Bezier x_point_buf--:" + x_point_buf[i]);
		}

		// Pixels per value unit: height 480 with peak 240 gives 2, so SetPoint_Y(3, 100) stores
		// 200. It is 0 before the first measure, and SetPeakValleyValue changes it only at the
		// next measure.
		SectValueOfHight = (float) (Wind_Height) / PeakValue;
	}

	public boolean SetPoint_Y(int id, int valume) {
		boolean stored = false;
		if (id >= MaxPoint) {
			stored = false;
		} else {

			y_point_buf[id] = valume * SectValueOfHight;
			stored = true;
			if (DEBUG)
				System.out.println("Bezier y_point_buf:" + y_point_buf[id]);
		}
		return stored;
	}

	/**
	 * Subtracts from the current x positions, so repeated calls add up until the next measure sets
	 * them afresh; X_Offset keeps only the last value.
	 */
	public void Set_X_Offset(int valume) {
		X_Offset = valume; // 偏移图形位置
		for (int i = 0; i < MaxPoint; i++) {
			x_point_buf[i] -= valume;
		}

	}

	public int Get_X_Offset() {
		return X_Offset;
	}

	// 参数为最高点值和最低点值
	public void SetPeakValleyValue(int peak, int valley) {
		PeakValue = peak;
		ValleyValue = valley;
	}
}
