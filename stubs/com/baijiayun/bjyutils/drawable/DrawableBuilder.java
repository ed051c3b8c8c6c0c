// Stand-in for BaiJiaYun's drawable builder (no registry serves it): a filled, rounded GradientDrawable.
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
