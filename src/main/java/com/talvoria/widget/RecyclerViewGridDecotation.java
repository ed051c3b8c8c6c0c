/*
 * Gives every grid item the same inset on all four sides, each side half the space.
 */
package com.talvoria.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space around every item of a grid (half on each side of an item, so two items
 * are one space apart).
 */
public class RecyclerViewGridDecotation extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewGridDecotation(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving means space 10 gives 5 per side and 10 between neighbours; an odd 11
        // also gives 5, so items end up 10 apart, and the outer edges get only half a space.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
