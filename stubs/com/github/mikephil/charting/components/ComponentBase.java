// Stand-in for MPAndroidChart's ComponentBase: what a chart part shares (shown or not, text, offsets).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    /** In dp. */
    protected float mTextSize = 10f;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        // Stored as given; MPAndroidChart clamps it to 6 to 24 dp and stores pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
