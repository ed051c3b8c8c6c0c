/*
 * GridLayoutManager that refuses scrolling in both directions, so the RecyclerView never scrolls
 * itself and leaves scroll gestures to the view that encloses it.
 */
package com.talvoria.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that lays out all its items at full height inside an enclosing scroll view; the grid
 * itself doesn't scroll.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
