/*
 * Draws a battery gauge: a grey rounded outline and an inner filled bar whose width is
 * proportional to a 0 to 100 level. The bar is green above 30 and red at 30 or below.
 * setBatteryLevel clamps the level and triggers a redraw, and onMeasure uses 40 by 24 px unless a
 * size is given exactly.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 充电视图
 */
public class ChargeView extends View {

    private Paint mPaint;
    /**
     * Starts full, so the gauge shows a full green bar until a level is set.
     */
    private int mBatteryLevel = 100;

    public ChargeView(Context context) {
        this(context, null);
    }

    public ChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 绘制电池外框
        float radius = height * 0.2f;
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, mPaint);

        // 绘制电池内芯
        mPaint.setStyle(Paint.Style.FILL);
        // A level of exactly 30 is drawn red.
        if (mBatteryLevel > 30){
            mPaint.setColor(Color.parseColor("#00B52F"));
        }else {
            mPaint.setColor(Color.parseColor("#ff0000"));
        }
        // Example: width 40 at level 50 gives 40 × 0.9 × 0.5 = 18 px, so the bar runs from x = 2
        // to x = 20; at level 0 the width is 0 and nothing is drawn.
        float batteryWidth = width * 0.9f * mBatteryLevel / 100f;
        if (batteryWidth > 0) {
            // The bar is inset by 5% of the width on the left and 10% of the height at the top and
            // bottom, so at level 100 it leaves equal 5% margins on both sides.
            RectF innerRect = new RectF(
                    width * 0.05f,
                    height * 0.1f,
                    width * 0.05f + batteryWidth,
                    height * 0.9f
            );
            canvas.drawRoundRect(innerRect, radius * 0.8f, radius * 0.8f, mPaint);
        }
    }

    public void setBatteryLevel(int level) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, and then requests a redraw.
        mBatteryLevel = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = 40;
        int desiredHeight = 24;

        // AT_MOST and UNSPECIFIED both fall back to 40 by 24 raw pixels and ignore the given size,
        // even when an AT_MOST limit is smaller.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : desiredWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : desiredHeight;

        setMeasuredDimension(width, height);
    }
}
