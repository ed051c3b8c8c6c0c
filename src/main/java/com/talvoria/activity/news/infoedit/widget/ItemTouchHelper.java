/*
 * Lets a gesture detector other than RecyclerView's own trigger item drags. attachToRecyclerView
 * records the list, and the listener returned by getmItemTouchHelperGestureListener reads that
 * record to find the pressed child and pass its holder to startDrag. The listener does nothing
 * until a non-null list has been attached.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's ItemTouchHelper with its long-press listener handed out, so that a long press
 * seen elsewhere (TouchUtils' shorter delay) starts the same drag.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {
    private RecyclerView mRecyclerView;
    /**
     * Created up front, one per helper, so every caller receives the same instance bound to this
     * helper.
     */
    private final ItemTouchHelperGestureListener mItemTouchHelperGestureListener = new ItemTouchHelperGestureListener();

    public ItemTouchHelper(@NonNull Callback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Stored after super; attaching null later makes onLongPress return early.
        mRecyclerView = recyclerView;
    }

    public ItemTouchHelperGestureListener getmItemTouchHelperGestureListener() {
        return mItemTouchHelperGestureListener;
    }

    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    }

    /**
     * A long press on an item of the attached list starts dragging it; the callback's movement
     * flags decide whether it may be dragged.
     */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (mRecyclerView == null) {
                return;
            }
            // A press on empty space finds no child, so nothing is dragged.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                startDrag(mRecyclerView.getChildViewHolder(child));
            }
        }
    }
}
