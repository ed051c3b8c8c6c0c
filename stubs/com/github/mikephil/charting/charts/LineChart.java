// Stand-in for MPAndroidChart's LineChart: each set as a line over a grid, with the x labels under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The right axis takes no room and draws nothing here; the left axis draws its grid lines. */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Ignored, while the library fills the content area with the grid background colour when this
     * is on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
            }
        }
        float yMin = mAxisLeft.getAxisMinimum(mData.getYMin());
        float yMax = mAxisLeft.getAxisMaximum(mData.getYMax());
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;

        float labelSize = dp(mXAxis.getTextSize());
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean labelsAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float labelRoom = xLabels ? labelSize + dp(mXAxis.getYOffset()) : 0f;
        float maxRadius = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            maxRadius = Math.max(maxRadius, set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f);
        }
        // the content box, keeping the edge circles whole
        float cl = left + maxRadius;
        float cr = right - maxRadius;
        float ct = top + (labelsAtBottom ? 0f : labelRoom);
        float cb = bottom - (labelsAtBottom ? labelRoom : 0f);
        if (cr <= cl || cb <= ct) {
            return;
        }

        // Only horizontal grid lines are drawn: the left axis's value labels and the x axis's
        // vertical grid lines, which the library draws by default, never appear here.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()));
            int lines = Math.max(2, mAxisLeft.getLabelCount());
            for (int i = 0; i < lines; i++) {
                float y = cb - (cb - ct) * i / (lines - 1);
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawRect(cl, ct, cr, cb, mPaint);
        }

        if (xLabels) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(labelSize);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTypeface(null);
            int count = Math.max(1, mXAxis.getLabelCount());
            float baseline = labelsAtBottom ? bottom : top + labelSize;
            for (int i = 0; i < count; i++) {
                float value = count == 1 ? xMin : xMin + xRange * i / (count - 1);
                float granularity = mXAxis.getGranularity();
                if (granularity > 0) {
                    value = Math.round(value / granularity) * granularity;
                }
                float x = cl + (cr - cl) * (value - xMin) / xRange;
                canvas.drawText(mXAxis.getLabel(value), x, baseline, mTextPaint);
            }
        }

        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            // Points are always joined by straight segments; the library's cubic and stepped line
            // modes are not drawn here.
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = cl + (cr - cl) * (entries.get(i).getX() - xMin) / xRange;
                float y = cb - (cb - ct) * (entries.get(i).getY() - yMin) / yRange;
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes along the bottom of the content box, at the axis minimum,
                // whereas the library's default fill formatter closes it at zero when the data
                // spans zero and at the top when all values are negative.
                fill.lineTo(cl + (cr - cl) * (entries.get(entries.size() - 1).getX() - xMin) / xRange, cb);
                fill.lineTo(cl + (cr - cl) * (entries.get(0).getX() - xMin) / xRange, cb);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) cl, (int) ct, (int) cr, (int) cb);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);

            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTypeface(set.getValueTypeface());
            for (Entry entry : entries) {
                float x = cl + (cr - cl) * (entry.getX() - xMin) / xRange;
                float y = cb - (cb - ct) * (entry.getY() - yMin) / yRange;
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getPointLabel(entry) : mAxisLeft.getLabel(entry.getY());
                    float above = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
                    canvas.drawText(text, x, y - above - dp(4), mTextPaint);
                }
            }
        }
    }
}
