/*
 * A ViewPager that takes the height of the page now shown instead of its own layout height. Pages
 * register their views by position with setObjectForPosition. onMeasure measures the current
 * page's view with no height limit and fixes the pager to that height. A page-change listener
 * requests a new layout, so the height follows each swipe. Positions with no registered view
 * measure the normal ViewPager way.
 */
package com.talvoria.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page: each page registers its view with
 * setObjectForPosition, and the pager measures to that view's height, remeasuring when the page
 * changes.
 */
public class CustomViewpager extends ViewPager {

    /**
     * Keyed by page position; a second put for a position replaces the first, and entries are
     * never removed.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();

    public CustomViewpager(Context context) {
        this(context, null);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this the pager would keep the previous page's height until something
                // else asked for a layout.
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(getCurrentItem());
        if (page != null) {
            // The width spec passes through unchanged, while an UNSPECIFIED height lets the page
            // report its full content height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example, a page that measures 600 px tall makes the pager exactly 600 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
