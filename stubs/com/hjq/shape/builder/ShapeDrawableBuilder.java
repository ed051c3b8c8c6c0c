// Stand-in for ShapeView's ShapeDrawableBuilder: sets a view's background shape.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Only the solid colour is set here; ShapeView's builder also sets radius, stroke and gradient.
 */
public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Fills the background with the solid color; a shape background keeps its corners and stroke. */
    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        shape.setColor(solidColor);
        view.setBackground(shape);
    }
}
