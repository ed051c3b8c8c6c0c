/*
 * Draws an overlay grid of thin lines at each third of the view's height and width, plus a rounded
 * border drawn inside the view's edges. Both paints are made once in init and reused on every
 * onDraw.
 */
package com.talvoria.utils.pictureutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class GridView extends View {
    private Paint paint;
    private Paint paintRect;
    /**
     * Border stroke width in pixels; init copies it into paintRect only once, but onDraw reads it
     * on every draw to inset the border.
     */
    public float rectPaintWith = ConvertUtils.dp2px(3);


    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setStrokeWidth(1.5f);
        paintRect = new Paint();
        paintRect.setAntiAlias(true);
        paintRect.setColor(Color.parseColor("#ffffff"));
        paintRect.setStrokeWidth(rectPaintWith);
        paintRect.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // step of at least 1 so that views smaller than 3px do not loop forever
        for (int i = 0; i <= height; i += Math.max(1, height / 3)) {
            canvas.drawLine(0, i, width, i, paint);

        }
        for (int i = 0; i <= width; i += Math.max(1, width / 3)) {
            canvas.drawLine(i, 0, i, height, paint);


        }
        // Inset by half the stroke so the whole stroke stays inside the view bounds; the corner
        // radii are 30dp.
        canvas.drawRoundRect(rectPaintWith / 2, rectPaintWith / 2, width - rectPaintWith / 2, height - rectPaintWith / 2,
                ConvertUtils.dp2px(30), ConvertUtils.dp2px(30), paintRect);
    }

}
