// Stand-in for MPAndroidChart's Chart: a view that draws its data, or a text while it has none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Display only: gestures (touch, drag, scale, rotation) are not taken, so their switches change nothing. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept but never drawn, while the library draws an enabled description's text at the lower
     * right of the chart.
     */
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    /** Room kept free around the chart, in dp. */
    protected float mExtraLeft;
    protected float mExtraTop;
    protected float mExtraRight;
    protected float mExtraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Non-null data with no entries also shows the no-data text here; the library shows that
        // text only while the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float legendHeight = drawLegend(canvas);
        drawChart(canvas, dp(mExtraLeft) + getPaddingLeft(), dp(mExtraTop) + getPaddingTop(),
                getWidth() - dp(mExtraRight) - getPaddingRight(),
                getHeight() - dp(mExtraBottom) - getPaddingBottom() - legendHeight);
    }

    /** Draws the data inside the given box. */
    protected abstract void drawChart(Canvas canvas, float left, float top, float right, float bottom);

    /** A colour square and the label of each labelled set, along the bottom; returns the height taken. */
    private float drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return 0f;
        }
        float size = dp(mLegend.getTextSize());
        float x = getPaddingLeft() + dp(mExtraLeft);
        float y = getHeight() - getPaddingBottom() - dp(mExtraBottom);
        boolean drawn = false;
        mTextPaint.setTextSize(size);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            x += size * 1.5f;
            canvas.drawText(set.getLabel(), x, y, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + size;
            drawn = true;
        }
        return drawn ? size + dp(mLegend.getYEntrySpace()) : 0f;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
