/*
 * Custom view that draws a full ring as the track and, over it, an arc starting at the top whose
 * sweep is progress as a share of maxProgress. Each setter stores its value and invalidates, so
 * onDraw recomputes the oval and the sweep on every draw. Both paints use an 8 dp stroke.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score ring: a grey track and an arc from the start angle covering progress / maxProgress of the
 * circle, painted with the shader handed in (e.g. a sweep gradient).
 */
public class CircleProgress extends View {

    /**
     * Angles run clockwise from the 3 o'clock position, so -90 starts the arc at 12 o'clock.
     */
    private static final float START_ANGLE = -90f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxProgress = 100f;
    private float progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps extend each end of the arc by half the stroke width beyond the sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3D7BFF"));
    }

    /**
     * Lets callers line up a shader with the point where the arc begins.
     */
    public float getStartAngle() {
        return START_ANGLE;
    }

    public void setProgressShader(Shader shader) {
        progressPaint.setShader(shader);
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so that the stroke's outer edge stays inside the
        // view and isn't clipped.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Skips the arc when maxProgress is 0 or negative, which would otherwise divide by zero.
        if (maxProgress > 0) {
            // Progress is clamped to 0..maxProgress. For example, 75 of 100 sweeps 270 degrees,
            // and 120 sweeps the full 360.
            float sweep = 360f * Math.max(0, Math.min(progress, maxProgress)) / maxProgress;
            canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        }
    }
}
