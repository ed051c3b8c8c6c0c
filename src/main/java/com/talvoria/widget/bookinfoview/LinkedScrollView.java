/*
 * A NestedScrollView that owns a FrameLayout marking where the bottom content begins; it creates
 * the container but leaves adding it to the view tree to its user.
 */
package com.talvoria.widget.bookinfoview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of a book detail page: the header and, after it, the bottom container that
 * marks where the bottom content begins.
 */
public class LinkedScrollView extends NestedScrollView {

    private final FrameLayout bottomContainer;

    public LinkedScrollView(Context context) {
        super(context);
        bottomContainer = new FrameLayout(context);
    }

    public FrameLayout getBottomContainer() {
        return bottomContainer;
    }
}
