/*
 * Custom View that draws a static donut chart centred in the canvas. It draws a light background
 * ring, then one gradient arc per percentage in arrPer, starting at the top and running clockwise,
 * then a dot at the end of each arc. Each segment takes its colour pair from mMinColors by index,
 * so arrPer may hold at most three entries. The radius scales with the screen width.
 */
package melmerel.keystore.DataTool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.DisplayMetrics;
import android.view.View;

public class PanelDountChart extends View {


    private static final String TAG = "PanelDountChart";

    /**
     * Percentages out of 100, one per segment; the caller's array is kept as passed, so the
     * all-zero fallback below writes into it.
     */
    private final float[] arrPer;

    public PanelDountChart(Context context, float[] arrPer) {
        super(context);
        this.arrPer = arrPer;
        // 比例全为0时平均分配
        if (this.arrPer.length == 3) {

            // All-zero input would draw no arcs, so three shares of 33.33 are written instead,
            // covering about 359.96 degrees.
            if (arrPer[0] == 0 && arrPer[1] == 0 && arrPer[2] == 0) {
                arrPer[0] = (float) 33.33;
                arrPer[1] = (float) 33.33;
                arrPer[2] = (float) 33.33;
            }
        } else if (this.arrPer.length == 2) {
            // Two zero entries become 50 and 50; arrays of other lengths are left unchanged.
            if (arrPer[0] == 0 && arrPer[1] == 0) {
                arrPer[0] = 50;
                arrPer[1] = 50;
            }
        }


    }

    /**
     * 设置画笔圆弧颜色
     */
    private final int[][] mMinColors = new int[][]{{
                            Color.rgb(47, 80, 193), Color.rgb(84, 154, 255)},
                            {Color.rgb(29, 115, 83), Color.rgb(146, 240, 173)},
                            {Color.rgb(210, 69, 0), Color.rgb(252, 192, 48)}};


    @Override
    public void onDraw(Canvas canvas) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Radius is screenWidth / 5.7, so a 1080-pixel-wide screen gives about 189.5 pixels.
        int screenWidth = dm.widthPixels;
        /**
         * 设置圆弧半径长度
         */
        float mMinOvalR = screenWidth / 5.7f;
        // 设置画笔宽度
        float mMinWidth = 50;
        /**
         * 圆弧初始角度
         */
        float startAngel = -90;
        // Running end angle, measured from the top, used to place each dot.
        float degreeCircle = 0;

        /**
         * 渐变初始角度
         */
        float matrixStart = -90;

        // 定义渐变的画笔
        Paint mMinPaint = new Paint();
        mMinPaint.setAntiAlias(true);
        mMinPaint.setDither(true);
        mMinPaint.setStyle(Paint.Style.STROKE);
        // Square with sides of twice the radius, centred on the canvas; the right and bottom edges
        // mirror the left and top.
        RectF rect = new RectF(
                canvas.getWidth() / 2 - mMinOvalR,
                canvas.getHeight() / 2 - mMinOvalR,
                canvas.getWidth() - (canvas.getWidth() / 2 - mMinOvalR),
                canvas.getHeight() - (canvas.getHeight() / 2 - mMinOvalR));

        // 背景圆环
        mMinPaint.setStrokeWidth(70);
        // The 70-wide background ring under 50-wide arcs leaves a 10-pixel border on each side.
        mMinPaint.setColor(Color.parseColor("#eef5ef"));
        canvas.drawArc(rect, 0,
                360, false, mMinPaint);
        mMinPaint.setStrokeWidth(mMinWidth);
        // 每段圆弧的渐变画笔
        for (int i = 0; i < arrPer.length; i++) {
            // Percent becomes degrees, so 28 percent spans 100.8 degrees.
            float degree = 360 * (arrPer[i] / 100);
            // After this step matrixStart is the segment's end angle; for a first segment of 28
            // percent that is -90 + 100.8 = 10.8.
            matrixStart += degree;
            // 渐变颜色数组
            SweepGradient mSweepGradient = new SweepGradient(
                    (canvas.getWidth() / 2), (canvas.getHeight() / 2),
                    mMinColors[i], new float[]{0, degree});
            Matrix matrix = new Matrix();
            matrix.setRotate(matrixStart, (canvas.getWidth() / 2),
                    (canvas.getHeight() / 2));
            mSweepGradient.setLocalMatrix(matrix);
            mMinPaint.setShader(mSweepGradient);
            canvas.drawArc(rect, startAngel,
                    degree, false, mMinPaint);
            // The next arc starts where this one ended.
            startAngel += degree;
        }

        // 画笔圆弧上的点
        for (int i = 0; i < arrPer.length; i++) {
            Paint mMinCirclePaint = new Paint();
            mMinCirclePaint.setColor(mMinColors[i][1]);
            mMinCirclePaint.setAntiAlias(true);
            degreeCircle += (360 * (arrPer[i] / 100));
            // Converts the end angle to radians, shifted by 90 so that 0 is the top. With 100.8
            // the angle is 10.8 degrees, just below the right side because canvas y grows
            // downward. The dot's radius is half the stroke width, so it spans the ring.
            float mDegreeCircle = (float) (Math.PI / 180 * (degreeCircle - 90));

            canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR * Math.cos(mDegreeCircle)), (float) (rect.top + (rect.height() / 2) + mMinOvalR * Math.sin(mDegreeCircle)), mMinWidth / 2, mMinCirclePaint);
        }

    }

}
