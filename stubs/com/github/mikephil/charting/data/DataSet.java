// Stand-in for MPAndroidChart's DataSet: the entries of one line or radar shape and how they are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line widths, text sizes and radii are in dp. Highlighting is not drawn here, so its switches change nothing. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private Drawable fillDrawable;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps it to 0 to 10 dp and stores pixels.
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextSize(float size) {
        // Stored as given; MPAndroidChart converts it to pixels.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    @Override
    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /** 0 to 255. */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
