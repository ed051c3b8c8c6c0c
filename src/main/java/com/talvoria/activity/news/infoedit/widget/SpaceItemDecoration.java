/*
 * Offsets each grid cell by its adapter position: the column sets the left and right insets, and
 * the row sets the top.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: rowSpacing between rows, columnSpacing between
 * columns, none on the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public SpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column c gets left c*s/n and right s-(c+1)*s/n, so each cell gives up about the same
        // width. With n=3 and s=30 the insets are 0/20, 10/10 and 20/0, and neighbouring insets
        // sum to 30. spanCount must be positive.
        int column = position % spanCount;
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
