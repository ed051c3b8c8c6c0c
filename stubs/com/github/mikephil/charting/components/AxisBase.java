// Stand-in for MPAndroidChart's AxisBase: an axis's range, labels and grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mLabelCount = 6;
    private float mGranularity;
    private Float mAxisMinimum;
    private Float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of a value: the formatter's, else the value itself. */
    public String getLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getAxisLabel(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** The stand-in draws no axis line. */
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        // Stored as given; MPAndroidChart converts it from dp to pixels.
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /** Exactly count labels, evenly from the minimum to the maximum, forced or not. */
    public void setLabelCount(int count, boolean force) {
        // Here force is ignored and count is stored unclamped; MPAndroidChart clamps count to 2 to
        // 25 and stores force.
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Labels fall on multiples of it (0: anywhere). */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The set minimum, else the data's. */
    public float getAxisMinimum(float dataMin) {
        return mAxisMinimum != null ? mAxisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return mAxisMaximum != null ? mAxisMaximum : dataMax;
    }
}
