/*
 * Custom View that draws a line chart from a list of LineChartData. setData copies the points and
 * asks for a redraw; onDraw works out the plot area again from padding and text size each time,
 * scales values between 0 and the largest point, draws the joining path, then the dots, value
 * labels and x labels. The line colour is read from FinalStaticModel.appColor_0 on every draw, so
 * a change there shows at the next redraw.
 */
package melmerel.keystore.DataTool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;

/**
 * Line chart: the points are spread evenly across the width, scaled between 0 and the largest
 * value, joined by a line, each with its value above and its label on the x axis below.
 */
public class LineChart extends View {

    /**
     * The chart owns this copy of the points, so the caller's list can change after setData
     * without affecting the chart.
     */
    private final List<LineChartData> dataList = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by density; for example, a 2 dp stroke becomes 6 px
        // at density 3.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.parseColor("#dddddd"));
        axisPaint.setStrokeWidth(density);
    }

    /**
     * Replaces the points and redraws; the list is copied.
     */
    public void setData(List<LineChartData> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // invalidate only schedules onDraw; nothing is drawn during this call.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is parsed on every draw, so appColor_0 must be a valid colour string or
        // parseColor throws.
        int color = Color.parseColor(FinalStaticModel.appColor_0);
        linePaint.setColor(color);
        pointPaint.setColor(color);

        float density = getResources().getDisplayMetrics().density;
        float textHeight = textPaint.getTextSize();
        // The plot leaves 20 dp on each side and two text heights above and below, for the value
        // labels over the points and the x labels under the axis; for example, width 1080 with no
        // padding at density 3 gives left 60 and right 1020.
        float left = getPaddingLeft() + 20 * density;
        float right = getWidth() - getPaddingRight() - 20 * density;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;

        // x axis
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, axisPaint);
        int size = dataList.size();
        // The axis is drawn before this check, so an empty or too small view still shows the bare
        // axis line.
        if (size == 0 || right <= left || bottom <= top) {
            return;
        }

        // max starts at 0, so the scale always reaches down to 0; values 40 and 50 plot at 80% and
        // 100% of the height.
        float max = 0;
        for (LineChartData data : dataList) {
            max = Math.max(max, data.getPoint());
        }
        // All zero (or negative) values lie on the axis.
        float scale = max > 0 ? (bottom - top) / max : 0;
        // Points are spaced evenly: with 5 points and 960 px between left and right, step is 240.
        float step = size > 1 ? (right - left) / (size - 1) : 0;

        float[] xs = new float[size];
        float[] ys = new float[size];
        Path path = new Path();
        for (int i = 0; i < size; i++) {
            // A single point has no spacing, so it sits in the horizontal middle of the plot.
            xs[i] = size > 1 ? left + step * i : (left + right) / 2;
            // Negative values are clamped to 0 so they sit on the axis; y grows downward, hence
            // bottom minus the scaled value. With top 66, bottom 1434 and max 100, scale is 13.68
            // and a value of 50 lands at y 750.
            ys[i] = bottom - Math.max(0, dataList.get(i).getPoint()) * scale;
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        // The whole line is drawn before any dot, so the dots and labels paint over it.
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < size; i++) {
            LineChartData data = dataList.get(i);
            canvas.drawCircle(xs[i], ys[i], 3 * density, pointPaint);
            // The label shows the raw value, so a clamped negative point still prints its negative
            // number; text is centred on x, half a text height above the dot.
            canvas.drawText(formatValue(data.getPoint()), xs[i], ys[i] - textHeight / 2, textPaint);
            if (data.getItem() != null) {
                // The x label baseline sits 1.5 text heights below the axis, inside the two text
                // heights kept free at the bottom; a null label is skipped.
                canvas.drawText(data.getItem(), xs[i], bottom + textHeight * 1.5f, textPaint);
            }
        }
    }

    /**
     * Whole values without decimals, others with two.
     */
    private static String formatValue(float value) {
        // The cast to long drops the fraction, so equality means there is none: 12.0 prints "12"
        // and 12.5 prints "12.50".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        // String.format uses the default locale, so the decimal separator follows the device
        // setting.
        return String.format("%.2f", value);
    }
}
