/*
 * Custom View that draws a white 70-wide ring and shrinks it away. A background thread moves the
 * arc's start one degree clockwise and shortens it by one degree every 2 ms, then requests a
 * redraw. Because the start and the length change by the same amount, the arc's end stays at 280
 * degrees, which equals -80. The radius uses the same screenWidth / 5.7 as PanelDountChart.
 */
package melmerel.keystore.DataTool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

public class PanelDountChartShade extends View {


    private static final String TAG = "PanelDountChartShade";

    public PanelDountChartShade(Context context) {
        super(context);

        // 获取屏幕的像素值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 1080-pixel width gives a radius of about 189.5.
        int screenWidth = dm.widthPixels;

        /**
         * 设置圆弧半径长度
         */
        mMinOvalR = screenWidth / 5.7f;


        // 定义画笔
        mMinPaint = new Paint();
        mMinPaint.setColor(Color.WHITE);
        mMinPaint.setAntiAlias(true);
        mMinPaint.setStyle(Paint.Style.STROKE);
        // 画笔宽度
        mMinPaint.setStrokeWidth(mMinWidth);


        /**
         * 线程实现遮罩逐渐收起的动画
         */
        new Thread() {
            @Override
            public void run() {
                try {
                    while (isNext) {
                        // The exact float comparison works because whole-number floats stay exact
                        // when 1 is subtracted. The flag is cleared when degree reaches 1, but the
                        // step still runs once more. The loop therefore ends after 360 steps with
                        // degree at 0 and startAngel at 280.
                        if (degree == 1f) {
                            isNext = false;
                        }
                        // The start is advanced before the length is shortened, so the arc recedes
                        // toward its fixed end.
                        startAngel++;
                        degree--;
                        postInvalidate();
                        // 360 steps of at least 2 ms each take roughly 0.7 s or more.
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * 遮罩圆弧角度
     */
    private float degree = 360;

    /**
     * 设置圆弧半径长度
     */
    private float mMinOvalR;
    /**
     * 动画初始角度
     */
    private float startAngel = -80;

    // 设置画笔宽度
    private float mMinWidth = 70;

    /**
     * 圆弧所在的矩形
     */
    private RectF rect;

    private Paint mMinPaint ;
    private boolean isNext = true;

    private int drawNum = 0;


    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The rect formula matches PanelDountChart, so the two rings coincide in views of the
            // same size.
            rect = new RectF(canvas.getWidth() / 2 - mMinOvalR,
                    canvas.getHeight() / 2 - mMinOvalR,
                    canvas.getWidth() - (canvas.getWidth() / 2 - mMinOvalR),
                    canvas.getHeight() - (canvas.getHeight() / 2 - mMinOvalR));


            // 第一个画笔圆弧 开始
            if (drawNum == 0) {
                canvas.drawArc(rect, startAngel, degree, false, mMinPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
