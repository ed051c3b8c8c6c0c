/*
 * Splits one spacing value between each item's left and right offsets so every gap, and with
 * includeEdge each outer edge, totals exactly that spacing. Only left and right are set; the
 * column comes from the adapter position modulo spanCount.
 */
package com.talvoria.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a one-row grid of spanCount columns; with includeEdge the
 * outer edges get the same spacing.
 */
public class OneRowGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public OneRowGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // Held at least 1, so the divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        if (includeEdge) {
            // With 3 columns and spacing 30: column 0 gets 30/10, column 1 20/20, column 2 10/30,
            // so edges and inner gaps are all 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Same case without edges: column 0 gets 0/20, column 1 10/10, column 2 20/0, so inner
            // gaps are 30 and the outer edges 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
