/*
 * Custom View that animates a fixed three-segment donut chart of 28, 16 and 56 percent. The
 * constructor precomputes the radius, the angles of finished segments and one paint per segment.
 * It then starts a thread that grows mdegree by one degree every 2 ms, moves to the next segment
 * once mdegree passes the current span, and requests a redraw at each step. onDraw reads drawNum,
 * startAngel and mdegree from that thread to draw finished segments whole, the current one partly,
 * and a dot at each segment's leading end.
 */
package melmerel.keystore.DataTool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

public class PanelDountChart2 extends View {


    private static final String TAG = "PanelDountChart2";

    public PanelDountChart2(Context context) {
        super(context);

        // 获取屏幕的像素值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // screenWidth / 5 is integer division, so a 1078-pixel width gives a radius of 215, not
        // 215.6.
        int screenWidth = dm.widthPixels;

        /**
         * 设置圆弧半径长度
         */
        mMinOvalR = screenWidth / 5;


        // Field initializers run before this body, so arrPer is already set. With drawNum at 0,
        // degree is the first span: 360 * 28 / 100 = 100.8.
        degree = 360 * (arrPer[drawNum] / 100);
        // Fixed start angles of segments 0 and 1: -90 and 10.8.
        startLocArr = new float[]{-90,degree+-90};
        // Full spans of segments 0 and 1, 100.8 and 57.6 degrees, drawn once those segments are
        // complete.
        degreeArr = new float[]{360 * (arrPer[0] / 100),360 * (arrPer[1] / 100)};



        // 定义画笔
        mMinPaint = new Paint();
        // Each segment paint is a solid 50-wide stroke in the second colour of its pair.
        mMinPaint.setColor(mMinColors[0][1]);
        mMinPaint.setAntiAlias(true);
        mMinPaint.setDither(true);
        mMinPaint.setStyle(Paint.Style.STROKE);
        // 画笔宽度
        mMinPaint.setStrokeWidth(mMinWidth);


        mMinPaint2 = new Paint();
        mMinPaint2.setAntiAlias(true);
        mMinPaint2.setDither(true);
        mMinPaint2.setStyle(Paint.Style.STROKE);
        mMinPaint2.setStrokeWidth(mMinWidth);
        mMinPaint2.setColor(mMinColors[1][1]);

        mMinPaint3 = new Paint();
        mMinPaint3.setAntiAlias(true);
        mMinPaint3.setDither(true);
        mMinPaint3.setStyle(Paint.Style.STROKE);
        mMinPaint3.setStrokeWidth(mMinWidth);
        mMinPaint3.setColor(mMinColors[2][1]);

        // Colour is set again before each dot is drawn.
        mMinCirclePaint = new Paint();
        mMinCirclePaint.setAntiAlias(true);
        /**
         * 线程实现第一个 展开动画
         */
        new Thread() {
            @Override
            public void run() {
                try {
                    while (isNext) {
                        // One step after mdegree first exceeds the span, the thread moves on. For
                        // example, the first segment is drawn at 101 against 100.8, then
                        // startAngel becomes 10.8, degree becomes 57.6 and mdegree restarts from
                        // 0.
                        if (mdegree > degree) {
                            if (drawNum<arrPer.length -1){
                                mdegree = 0;
                                drawNum++;
                                startAngel = startAngel + degree;
                                degree = 360 * (arrPer[drawNum] / 100);
                            }else{
                                // After the last segment the loop still runs once more, so the
                                // final frame draws mdegree 203 against a span of 201.6.
                                isNext = false;
                            }
                        }
                        // One degree per step and at least 2 ms of sleep give roughly 360 steps,
                        // so at least about 0.7 s in all.
                        mdegree = mdegree + 1;
                        // postInvalidate can be called off the UI thread; close requests may be
                        // merged into one frame.
                        postInvalidate();
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the animation where it stands.
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 设置数组比例
     */
    private final float[] arrPer = new float[]{28, 16, 56};
    /**
     * 展开动画
     */
    private float degree;
    /**
     * Filled once in the constructor and read only while segments 1 and 2 are growing.
     */
    private float[] startLocArr;
    private float[] degreeArr;

    /**
     * 设置圆弧半径长度
     */
    private float mMinOvalR;
    /**
     * 展开动画初始角度
     */
    private float startAngel = -90;
    /**
     * 设置画笔圆弧颜色
     */
    private final int[][] mMinColors = new int[][]{
            {Color.rgb(53, 195, 215), Color.rgb(40, 148, 221)},
            {Color.rgb(146, 240, 173), Color.rgb(47, 163, 128)},
            {Color.rgb(252, 193, 48), Color.rgb(243, 115, 53)}
    };

    // 设置画笔宽度
    private float mMinWidth = 50;

    /**
     * Sweep of the growing segment in degrees, reset at each segment switch.
     */
    private float mdegree;
    /**
     * 圆弧所在的矩形
     */
    private RectF rect;

    private Paint mMinCirclePaint;
    private Paint mMinPaint ;
    private Paint mMinPaint2 ;
    /**
     * Keeps the animation loop running; cleared after the last segment.
     */
    private boolean isNext = true;

    /**
     * Index of the growing segment, from 0 to 2; picks the drawing branch in onDraw.
     */
    private int drawNum = 0;
    private Paint mMinPaint3;


    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Rebuilt on each frame from the canvas size, centred like the radius square.
            rect = new RectF(canvas.getWidth() / 2 - mMinOvalR,
                    canvas.getHeight() / 2 - mMinOvalR,
                    canvas.getWidth() - (canvas.getWidth() / 2 - mMinOvalR),
                    canvas.getHeight() - (canvas.getHeight() / 2 - mMinOvalR));


            // 第一个画笔圆弧 开始
            if (drawNum == 0) {
                // Segment 0 grows from -90 by mdegree, and its dot follows the tip.
                canvas.drawArc(rect, startAngel, mdegree, false, mMinPaint);
                float degreeCircle = 0 + mdegree;
                /**
                 * 小圆开始
                 */
                    mMinCirclePaint.setColor(mMinColors[0][1]);
                    // The tip angle is mdegree - 90 in radians, so mdegree 90 puts the dot at the
                    // ring's right side, at radius mMinOvalR from the centre.
                    float mDegreeCircle = (float) (Math.PI / 180 * (degreeCircle - 90));
                    canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                            * Math.cos(mDegreeCircle)), (float) (rect.top + (rect.height() / 2) + mMinOvalR
                            * Math.sin(mDegreeCircle)), mMinWidth / 2, mMinCirclePaint);
            }

            else if (drawNum == 1) {
                // Segment 0 is drawn whole from the stored arrays, and segment 1 grows from
                // startAngel, which is 10.8.
                canvas.drawArc(rect, startLocArr[0], degreeArr[0], false, mMinPaint);
                canvas.drawArc(rect, startAngel, mdegree, false, mMinPaint2);
                /**
                 * 小圆开始
                 */
                    float degreeCircle = (360 * (arrPer[0] / 100));
                    mMinCirclePaint.setColor(mMinColors[0][1]);
                    float mDegreeCircle = (float) (Math.PI / 180 * (degreeCircle - 90));
                    canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                            * Math.cos(mDegreeCircle)),  (float) (rect.top + (rect.height() / 2) + mMinOvalR
                            * Math.sin(mDegreeCircle)), mMinWidth / 2, mMinCirclePaint);
                // The second dot follows segment 1's tip, 100.8 + mdegree from the top.
                float degreeCircle2 = (360 * (arrPer[0] / 100))+mdegree;
                mMinCirclePaint.setColor(mMinColors[1][1]);
                float mDegreeCircle2 = (float) (Math.PI / 180 * (degreeCircle2 - 90));
                canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                        * Math.cos(mDegreeCircle2)),  (float) (rect.top + (rect.height() / 2) + mMinOvalR
                        * Math.sin(mDegreeCircle2)), mMinWidth / 2, mMinCirclePaint);
            }

            else if (drawNum == 2) {
                // Both earlier segments are drawn in full.
                canvas.drawArc(rect, startLocArr[0], degreeArr[0], false, mMinPaint);

                canvas.drawArc(rect, startLocArr[1],degreeArr[1],  false, mMinPaint2);

                // Segment 2 grows from startAngel = 10.8 + 57.6 = 68.4.
                canvas.drawArc(rect, startAngel, mdegree, false, mMinPaint3);

                float degreeCircle = (360 * (arrPer[0] / 100));
                mMinCirclePaint.setColor(mMinColors[0][1]);
                float mDegreeCircle = (float) (Math.PI / 180 * (degreeCircle - 90));
                canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                        * Math.cos(mDegreeCircle)),  (float) (rect.top + (rect.height() / 2) + mMinOvalR
                        * Math.sin(mDegreeCircle)), mMinWidth / 2, mMinCirclePaint);

                // The second dot stays at 100.8 + 57.6 = 158.4 degrees from the top.
                float degreeCircle2 = (360 * (arrPer[0] / 100))+(360 * (arrPer[1] / 100));

                mMinCirclePaint.setColor(mMinColors[1][1]);
                float mDegreeCircle2 = (float) (Math.PI / 180 * (degreeCircle2 - 90));
                canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                        * Math.cos(mDegreeCircle2)),  (float) (rect.top + (rect.height() / 2) + mMinOvalR
                        * Math.sin(mDegreeCircle2)), mMinWidth / 2, mMinCirclePaint);

                // The third dot follows the growing tip.
                float degreeCircle3 = (360 * (arrPer[0] / 100))+(360 * (arrPer[1] / 100))+mdegree;
                mMinCirclePaint.setColor(mMinColors[2][1]);
                float mDegreeCircle3 = (float) (Math.PI / 180 * (degreeCircle3 - 90));
                canvas.drawCircle((float) (rect.left + (rect.width() / 2) + mMinOvalR
                        * Math.cos(mDegreeCircle3)),  (float) (rect.top + (rect.height() / 2) + mMinOvalR
                        * Math.sin(mDegreeCircle3)), mMinWidth / 2, mMinCirclePaint);

            }

            /**
             * 圆弧结束
             */
        } catch (Exception e) {
            // An exception only skips the rest of that frame; the animation thread keeps running.
            e.printStackTrace();
        }
    }

}
