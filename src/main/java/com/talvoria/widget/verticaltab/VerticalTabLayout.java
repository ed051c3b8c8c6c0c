/*
 * A vertical scrolling column of TabViews built from a TabAdapter, with the selected one marked by
 * a bar drawn over the tabs' left edge. setTabAdapter throws away the old tabs and makes one
 * TabView per adapter position. It fills each from the adapter and wires its click to
 * select(position, true). It then selects tab 0 without telling the listeners. select restyles the
 * old and new tabs, stores the index in selected, and invalidates so dispatchDraw moves the bar.
 * Listeners survive a new adapter.
 */
package com.talvoria.widget.verticaltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tabs built from a TabAdapter; one is selected at a time and marked by a bar at its
 * left edge. The first tab starts selected. A tap selects a tab and tells the
 * OnTabSelectedListeners (onTabReselected when it was already selected).
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tabView, int position);

        void onTabReselected(TabView tabView, int position);
    }

    /**
     * The ScrollView's only child, since a ScrollView takes one; all tabs live in this strip.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means no tab is selected, which is the state of an empty adapter.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip is stretched to at least the visible height, even with few tabs.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicatorPaint.setColor(Color.parseColor("#3D7BFF"));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // This reset is needed. Otherwise a new adapter's tab 0, with 0 already stored, would be
        // taken as a reselect and never checked.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setIcon(adapter.getIcon(i));
            tab.setBadge(adapter.getBadge(i));
            tab.setBackground(adapter.getBackground(i));
            final int position = i;
            // Each click captures its own position, so a tap always selects the tab it was set on.
            tab.setOnClickListener(v -> select(position, true));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (adapter.getCount() > 0) {
            // The first selection is made without notify, so listeners hear only about taps. With
            // no items, selected stays -1 and no bar is drawn.
            select(0, false);
        }
    }

    private void select(int position, boolean notify) {
        TabView tab = (TabView) tabStrip.getChildAt(position);
        // Tapping the selected tab again restyles nothing and only calls onTabReselected.
        if (position == selected) {
            if (notify) {
                for (OnTabSelectedListener listener : listeners) {
                    listener.onTabReselected(tab, position);
                }
            }
            return;
        }
        // The range check skips unchecking when nothing was selected (-1).
        if (selected >= 0 && selected < tabStrip.getChildCount()) {
            ((TabView) tabStrip.getChildAt(selected)).setChecked(false);
        }
        selected = position;
        tab.setChecked(true);
        // This redraws the view so dispatchDraw moves the bar to the new tab.
        invalidate();
        if (notify) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(tab, position);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it lies over the tab's own background.
        super.dispatchDraw(canvas);
        if (selected >= 0 && selected < tabStrip.getChildCount()) {
            // The tab's top and bottom are relative to the strip, which starts at the top of the
            // scrolled content, so the bar scrolls with its tab.
            View tab = tabStrip.getChildAt(selected);
            // The width is 3 dp; at density 2 the bar is 6 px wide and as tall as the tab.
            float width = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, tab.getTop(), width, tab.getBottom(), indicatorPaint);
        }
    }
}
