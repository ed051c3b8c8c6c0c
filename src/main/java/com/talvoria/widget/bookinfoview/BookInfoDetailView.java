/*
 * Stacks two layers in a FrameLayout. The lower layer is a LinkedScrollView holding a vertical
 * column of the header scroll view and the linked scroll view's bottom container; the upper layer
 * is a BottomSheetLayout wrapping the bottom content. The sheet moves itself by translation, so
 * this view only builds the tree, hands out its parts for callers to fill, and ties the sheet's
 * minimum height to the scroll view's end padding.
 */
package com.talvoria.widget.bookinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * A book's detail page: the header scrolls in the top part, and the bottom content (price, tabs)
 * sits in a sheet along the bottom edge. The sheet shows at least minBottomShowingHeight and is
 * pulled up to cover the page; while it isn't fully up it floats over the header.
 */
public class BookInfoDetailView extends FrameLayout {

    private final LinkedScrollView linkedScrollView;
    private final NestedScrollView topNestedScrollView;
    private final BottomSheetLayout bottomSheetLayout;
    private final FrameLayout bottomLayout;

    public BookInfoDetailView(Context context) {
        this(context, null);
    }

    public BookInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linkedScrollView = new LinkedScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        topNestedScrollView = new NestedScrollView(context);
        column.addView(topNestedScrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The bottom container is given zero height in the column.
        column.addView(linkedScrollView.getBottomContainer(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        linkedScrollView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(linkedScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomSheetLayout = new BottomSheetLayout(context);
        bottomLayout = new FrameLayout(context);
        bottomSheetLayout.addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The sheet fills the view and is added last, so it draws above the scroll view.
        addView(bottomSheetLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    /** Holds the header. */
    public NestedScrollView getTopNestedScrollView() {
        return topNestedScrollView;
    }

    /** Holds the bottom content. */
    public FrameLayout getBottomLayout() {
        return bottomLayout;
    }

    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheetLayout;
    }

    public LinkedScrollView getLinkedScrollView() {
        return linkedScrollView;
    }

    /** In px; the header keeps that much room free at its end so the sheet hides none of it. */
    public void setMinBottomShowingHeight(int height) {
        bottomSheetLayout.setMinHeight(height);
        // Bottom padding equal to the sheet's shown height lets the header scroll its end above
        // the sheet, and with clipping off, content still draws into the padding as it scrolls;
        // 120 px lets the header's last 120 px clear the collapsed sheet.
        linkedScrollView.setPadding(0, 0, 0, height);
        linkedScrollView.setClipToPadding(false);
    }

    /** True while the sheet isn't all the way up. */
    public boolean isBottomViewFloating() {
        // Process stays below 1 during a drag or a settle animation as well.
        return bottomSheetLayout.getProcess() < 1f;
    }
}
