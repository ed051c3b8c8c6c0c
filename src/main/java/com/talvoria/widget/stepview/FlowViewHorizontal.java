/*
 * setProgress stores the step data and asks for a new measure, since the height depends on whether
 * times are given. onDraw splits the width into equal cells, one per step, and draws each step's
 * circle, number, connector and text around the same centre.
 */
package com.talvoria.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal row of steps: a numbered circle for each title, joined by lines, with the title
 * below. The steps up to the current one (progress, counted from 1) are coloured, the rest grey.
 */
public class FlowViewHorizontal extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Number of steps from the start that are coloured; 0 leaves all of them grey.
     */
    private int progress;
    private int max;
    private String[] titles = new String[0];
    private String[] times;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * @param progress the current step, from 1 to max
     * @param max      the number of steps
     * @param times    a second line under each title (e.g. when it happened), or null
     * @param titles   the step names
     */
    public void setProgress(int progress, int max, String[] times, String[] titles) {
        this.progress = progress;
        this.max = max;
        this.times = times;
        this.titles = titles == null ? new String[0] : titles;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the circle plus 18 dp per text line: 50 dp with titles only, 68 dp with times.
        int lines = times == null ? 1 : 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) ((32 + 18 * lines) * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only steps that have a title and fall within max are drawn.
        int count = Math.min(max, titles.length);
        if (count <= 0) {
            return;
        }
        // A 900 px width with 3 steps gives 300 px cells centred at 150, 450 and 750.
        float cell = getWidth() / (float) count;
        float cy = 12 * density;
        float radius = 9 * density;
        int active = Color.parseColor("#3D7BFF");
        int idle = Color.parseColor("#CCCCCC");
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < count; i++) {
            float cx = cell * i + cell / 2;
            // With progress 2, steps 0 and 1 are done and every later step is grey.
            boolean done = i < progress;
            if (i > 0) {
                paint.setColor(done ? active : idle);
                // The connector runs from the previous circle's edge to this one's and takes this
                // step's colour.
                canvas.drawLine(cx - cell + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(done ? active : idle);
            // paint keeps its default fill style, so the circle is solid and the white number
            // shows on it.
            canvas.drawCircle(cx, cy, radius, paint);
            textPaint.setColor(Color.WHITE);
            // Shifting the baseline by half of ascent plus descent centres the digit vertically on
            // the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            textPaint.setColor(done ? active : Color.parseColor("#999999"));
            canvas.drawText(titles[i], cx, cy + radius + 16 * density, textPaint);
            // A missing, short or null-holed times array just skips the second line for those
            // steps.
            if (times != null && i < times.length && times[i] != null) {
                canvas.drawText(times[i], cx, cy + radius + 34 * density, textPaint);
            }
        }
    }
}
