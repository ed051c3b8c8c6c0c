package com.talvoria.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap, one of which is selected at a time. Selecting a label (by a
 * tap or setSelects) deselects the one before; each change is told to the
 * OnLabelSelectChangeListener with the label, its data (its text), the new state and its position.
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<String> labels = new ArrayList<>();
    /**
     * 8 dp in pixels. It is the gap between labels and between rows, the base for label padding
     * and half the corner radius.
     */
    private final int spacing;
    /**
     * -1 when nothing is selected; setLabels resets it, because old positions no longer apply.
     */
    private int selected = -1;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener onLabelSelectChangeListener) {
        this.onLabelSelectChangeListener = onLabelSelectChangeListener;
    }

    /** The labels shown, never null. */
    public List<String> getLabels() {
        // Returns the internal list itself, so a caller's change to it alters the data reported by
        // changeState but not the label views.
        return labels;
    }

    public void setLabels(List<String> newLabels) {
        removeAllViews();
        labels.clear();
        selected = -1;
        // A null list just leaves the view empty.
        if (newLabels == null) {
            return;
        }
        labels.addAll(newLabels);
        // Horizontal padding is 1.5 times the spacing and vertical padding half of it: 12 and 4
        // pixels at an 8-pixel spacing.
        int padH = spacing + spacing / 2;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTextSize(13);
            label.setPadding(padH, spacing / 2, padH, spacing / 2);
            // Each label captures its own index, so a tap selects that position.
            final int position = i;
            label.setOnClickListener(v -> setSelects(position));
            addView(label);
            applyState(label, false);
        }
    }

    /** Selects the label at each given position (the last one wins, as one is selected at a time). */
    public void setSelects(int... positions) {
        for (int position : positions) {
            // Out-of-range positions and the one already selected are skipped, so selecting the
            // same label again sends no events.
            if (position < 0 || position >= getChildCount() || position == selected) {
                continue;
            }
            int previous = selected;
            selected = position;
            // The old label is deselected and reported before the new one is selected. Example:
            // starting from none, setSelects(0, 2) sends (0, true), then (0, false) and (2, true).
            if (previous >= 0) {
                changeState(previous, false);
            }
            changeState(position, true);
        }
    }

    private void changeState(int position, boolean isSelect) {
        TextView label = (TextView) getChildAt(position);
        applyState(label, isSelect);
        if (onLabelSelectChangeListener != null) {
            // The data passed is the label's string taken from labels.
            onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), isSelect, position);
        }
    }

    private void applyState(TextView label, boolean isSelect) {
        label.setSelected(isSelect);
        label.setTextColor(isSelect ? Color.parseColor("#3D7BFF") : Color.parseColor("#666666"));
        // A new drawable for each call, so labels don't share one background object; the corner
        // radius is 16 pixels at an 8-pixel spacing.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(spacing * 2);
        background.setColor(isSelect ? Color.parseColor("#1A3D7BFF") : Color.parseColor("#F5F5F5"));
        label.setBackground(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all labels stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the row on a row of its own instead of
            // leaving an empty row before it.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap after the row's last label. Example: labels 100
            // and 80 wide with spacing 8 move x to 108 and then 196, so widest is 188.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y is the top of the last row, so adding rowHeight gives the total height of all rows.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content's right edge in this view's own coordinates; x and y start at the padding,
        // unlike in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrapping rule as in onMeasure, so labels land on the rows that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
