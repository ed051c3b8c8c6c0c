/*
 * Paints a rounded path twice: first with a paint carrying a blurred shadow layer, then again
 * plain in the same colour on top, so only the shadow shows around the shape. The shape is inset
 * from the drawable's bounds by the shadow radius and shifted against the offset, leaving room for
 * the shadow inside the view. setShadowDrawable is the only way to create one.
 */
package com.talvoria.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Background of a card: a rounded shape in the background colour with a blurred shadow around it,
 * offset by (offsetX, offsetY).
 */
public class ShadowDrawable extends Drawable {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    /**
     * Eight values in Path.addRoundRect order, an x and a y radius per corner; each corner gets
     * equal x and y.
     */
    private final float[] radii = new float[8];
    private final RectF rect = new RectF();

    private ShadowDrawable(int bgColor, int[] cornerRadii, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = cornerRadii[i];
            radii[2 * i + 1] = cornerRadii[i];
        }
        shadowPaint.setColor(bgColor);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        bgPaint.setColor(bgColor);
    }

    /**
     * Gives the view this background. cornerRadii holds the top-left, top-right, bottom-right and
     * bottom-left radii; when it is null, every corner gets shapeRadius.
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int[] cornerRadii, int offsetX, int offsetY) {
        // A corner array of any length other than four is ignored, and shapeRadius goes on every
        // corner instead.
        int[] corners = cornerRadii != null && cornerRadii.length == 4 ? cornerRadii : new int[]{shapeRadius, shapeRadius, shapeRadius, shapeRadius};
        // Shadow layers on shapes are drawn only in software on many Android versions, so the view
        // is switched to a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, corners, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // With bounds 0 to 100 tall, shadowRadius 10 and offsetY 4, the shape runs from 6 to 86;
        // the shadow, shifted down 4 and blurred by 10, then spans 0 to 100.
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
