// Stand-in for MPAndroidChart's RadarChart: a web of axes with each set's values as a polygon.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends Chart<RadarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mSkipWebLineCount;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    /** Draws every (count + 1)th spoke. */
    public void setSkipWebLineCount(int count) {
        mSkipWebLineCount = Math.max(0, count);
    }

    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
        int axes = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            axes = Math.max(axes, set.getEntries().size());
        }
        float labelSize = dp(mXAxis.getTextSize());
        boolean labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f - (labels ? labelSize * 1.5f : 0f);
        if (axes == 0 || radius <= 0) {
            return;
        }
        float min = mYAxis.getAxisMinimum(Math.min(0f, mData.getYMin()));
        float max = mYAxis.getAxisMaximum(mData.getYMax());
        float range = max > min ? max - min : 1f;

        // the web: rings, then spokes
        mPaint.setStyle(Paint.Style.STROKE);
        // The web is drawn fully opaque; the library applies a web alpha, 150 by default, to both
        // web colours.
        mPaint.setColor(mWebColorInner);
        mPaint.setStrokeWidth(dp(mWebLineWidthInner));
        // The y axis sets only the ring count and the value range here; the library can also draw
        // its value labels along the web, and they never appear in this stub.
        int rings = Math.max(1, mYAxis.getLabelCount() - 1);
        for (int ring = 1; ring <= rings; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / rings, axes, null, 0f, 1f), mPaint);
        }
        mPaint.setColor(mWebColor);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < axes; i += mSkipWebLineCount + 1) {
            canvas.drawLine(cx, cy, x(cx, radius, i, axes), y(cy, radius, i, axes), mPaint);
        }

        for (IRadarDataSet set : mData.getDataSets()) {
            Path shape = polygon(cx, cy, radius, axes, set, min, range);
            if (set.isDrawFilledEnabled()) {
                Drawable fill = set.getFillDrawable();
                if (fill != null) {
                    canvas.save();
                    canvas.clipPath(shape);
                    fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    fill.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(shape, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(shape, mPaint);
            if (set.isDrawValuesEnabled()) {
                drawValues(canvas, set, cx, cy, radius, axes, min, range);
            }
        }

        if (labels) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(labelSize);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius + labelSize;
            for (int i = 0; i < axes; i++) {
                canvas.drawText(mXAxis.getLabel(i), x(cx, labelRadius, i, axes),
                        y(cy, labelRadius, i, axes) + labelSize / 3f, mTextPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, IRadarDataSet set, float cx, float cy, float radius, int axes,
                            float min, float range) {
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(set.getValueTypeface());
        for (int i = 0; i < set.getEntries().size(); i++) {
            RadarEntry entry = set.getEntries().get(i);
            float r = radius * (entry.getY() - min) / range;
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getPointLabel(entry) : mYAxis.getLabel(entry.getY());
            canvas.drawText(text, x(cx, r, i, axes), y(cy, r, i, axes) - dp(4), mTextPaint);
        }
    }

    /** The closed path through each axis at the radius (set null) or at the set's values. */
    private Path polygon(float cx, float cy, float radius, int axes, IRadarDataSet set, float min, float range) {
        Path path = new Path();
        for (int i = 0; i < axes; i++) {
            float r = radius;
            if (set != null) {
                float value = i < set.getEntries().size() ? set.getEntries().get(i).getY() : min;
                r = radius * Math.max(0f, Math.min(1f, (value - min) / range));
            }
            if (i == 0) {
                path.moveTo(x(cx, r, i, axes), y(cy, r, i, axes));
            } else {
                path.lineTo(x(cx, r, i, axes), y(cy, r, i, axes));
            }
        }
        path.close();
        return path;
    }

    /** Axis 0 points up; the others follow clockwise. */
    private static float x(float cx, float r, int i, int axes) {
        return cx + r * (float) Math.sin(2 * Math.PI * i / axes);
    }

    private static float y(float cy, float r, int i, int axes) {
        return cy - r * (float) Math.cos(2 * Math.PI * i / axes);
    }
}
