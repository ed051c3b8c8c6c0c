/*
 * Draws only the marker, not the step's text; the style set through the change methods decides
 * which lines are drawn and the dot's size and colour. Stacked rows join into one line when each
 * marker fills its row's height, because the line below runs to the bottom edge and the line above
 * starts at the top.
 */
package com.talvoria.widget.stepprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The marker column of one step of a vertical timeline (e.g. a parcel's tracking): a dot with a
 * line above and below it. The first step has a large orange dot and no line above; the last
 * has no line below; a normal one has both. The dashed first style draws its line below dashed.
 */
public class StepProgressLayout extends View {

    /**
     * Style codes kept in style; FIRST and FIRST_DASH share the large orange dot and the missing
     * line above.
     */
    private static final int NORMAL = 0;
    private static final int FIRST = 1;
    private static final int END = 2;
    private static final int FIRST_DASH = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int style = NORMAL;

    public StepProgressLayout(Context context) {
        this(context, null);
    }

    public StepProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
    }

    public void changeFirstStyle() {
        setStyle(FIRST);
    }

    public void changeFirstStyleDash() {
        setStyle(FIRST_DASH);
    }

    public void changeEndStyle() {
        setStyle(END);
    }

    public void changeNormalStyle() {
        setStyle(NORMAL);
    }

    private void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 24 by 48 dp, which the parent's measure spec may override.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The dot sits 12 dp from the top whatever the height, so taller rows only lengthen the
        // line below.
        float cy = 12 * density;
        boolean first = style == FIRST || style == FIRST_DASH;
        float radius = (first ? 6 : 4) * density;
        // The line above stops at the dot's edge; the first styles have none.
        if (!first) {
            canvas.drawLine(cx, 0, cx, cy - radius, linePaint);
        }
        if (style != END) {
            // Dashes of 4 dp with 3 dp gaps; the effect is cleared afterwards because linePaint is
            // shared with the line above.
            linePaint.setPathEffect(style == FIRST_DASH ? new DashPathEffect(new float[]{4 * density, 3 * density}, 0) : null);
            canvas.drawLine(cx, cy + radius, cx, getHeight(), linePaint);
            linePaint.setPathEffect(null);
        }
        dotPaint.setColor(first ? Color.parseColor("#FF8A00") : Color.parseColor("#CCCCCC"));
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }
}
