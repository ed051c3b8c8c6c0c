// Stand-in for MPAndroidChart's LineDataSet: a line through the entries, with circles on them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        /**
         * MPAndroidChart also has STEPPED, CUBIC_BEZIER and HORIZONTAL_BEZIER.
         */
        LINEAR
    }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private int circleHoleColor = Color.WHITE;
    private float circleHoleRadius = 2f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float radius) {
        // Any radius is stored here; MPAndroidChart ignores one under 1 dp and stores pixels.
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    @Override
    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }
}
