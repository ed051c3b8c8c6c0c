/*
 * Custom view that draws a horizontal line at 65% of its height, with a tick and a label for each
 * grade and a round thumb at the selected grade. Grade positions come from xOf, which spreads them
 * evenly between 24 dp margins. Touch handling reverses that mapping to find the nearest grade,
 * and setSliderGrade converts from 1-based input. The listener hears only changes made by touch,
 * never those made through setSliderGrade.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider of four grades (small, standard, big, extra big) on a line with a tick each.
 * The thumb snaps to the grade nearest the finger; each new grade goes to the
 * OnFontChangeListener as 0 to 3.
 */
public class FontResizeView extends View {

    private static final String[] LABELS = {"小", "标准", "大", "超大"};

    public interface OnFontChangeListener {
        void onFontChange(int grade);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached once to scale every size in dp: stroke, text, margins, ticks and thumb.
     */
    private final float density;
    private int grade;
    private OnFontChangeListener onFontChangeListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.parseColor("#3D7BFF"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Selects a grade counted from 1 (1 small to 4 extra big). */
    public void setSliderGrade(int sliderGrade) {
        // Converts to 0-based and clamps: 1 gives 0 and 4 gives 3, while 0 or 9 are held to 0 and
        // 3.
        grade = Math.max(0, Math.min(LABELS.length - 1, sliderGrade - 1));
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener onFontChangeListener) {
        this.onFontChangeListener = onFontChangeListener;
    }

    private float margin() {
        return 24 * density;
    }

    private float xOf(int g) {
        // Example: width 348 at density 1 gives a margin of 24 and a step of 300 / 3 = 100, so the
        // grades sit at 24, 124, 224 and 324.
        return margin() + (getWidth() - 2 * margin()) * g / (LABELS.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height asks for 72 dp within the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (72 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.65f;
        canvas.drawLine(xOf(0), y, xOf(LABELS.length - 1), y, linePaint);
        for (int g = 0; g < LABELS.length; g++) {
            canvas.drawLine(xOf(g), y - 5 * density, xOf(g), y + 5 * density, linePaint);
            // Labels sit 14 dp above the line, centred on their tick by the CENTER text alignment.
            canvas.drawText(LABELS[g], xOf(g), y - 14 * density, textPaint);
        }
        canvas.drawCircle(xOf(grade), y, 10 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float step = (getWidth() - 2 * margin()) / (LABELS.length - 1);
            // Rounding picks the nearest tick. In the example above, x = 180 gives (180 - 24) /
            // 100 = 1.56, which rounds to grade 2.
            int nearest = Math.round((event.getX() - margin()) / step);
            // Touches beyond either end map to the first or the last grade.
            nearest = Math.max(0, Math.min(LABELS.length - 1, nearest));
            // Only a change of grade redraws and notifies, so dragging within one grade's range
            // sends nothing.
            if (nearest != grade) {
                grade = nearest;
                invalidate();
                if (onFontChangeListener != null) {
                    onFontChangeListener.onFontChange(grade);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
