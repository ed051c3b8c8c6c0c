/*
 * Sets the drag rules for the selected-tab grid. A cell can move only while FunctionBlockAdapter
 * is in edit mode and only at positions from cannotMovePostion onward. Each accepted move is
 * forwarded to the adapter's onItemMove, which reorders the shared list. Swiping is turned off.
 * While a cell is dragged, onChildDraw limits its offset so the cell stays inside the
 * RecyclerView's bounds.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "DefaultItemCallback";
    private FunctionBlockAdapter touchHelperAdapter; // 具体实现类的adapter
    /**
     * Number of leading positions that stay fixed; positions below it are refused both as drag
     * source and as drop target.
     */
    private int cannotMovePostion;

    public DefaultItemCallback(FunctionBlockAdapter adapter, int cannotMovePostion) {
        touchHelperAdapter = adapter;
        this.cannotMovePostion = cannotMovePostion;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /*
    通过makeMovementFlags的调用告诉ItemTouchHelper 对应移动方向的flags，
    这里根据不同的layoutManager需要返回不同的flags值，即通过GridLayoutManager给ItemTouchHelper
    的flags值应该是Up、Down、left和right，而在LinearLayoutManager中就只需要Up（上）和Down（下）
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Example with cannotMovePostion 2: a cell at position 1, or any cell outside edit mode,
        // gets 0 and cannot be picked up. A cell at position 3 in edit mode may move in all four
        // directions, and the 0 swipe flags keep swiping off.
        if (viewHolder.getAdapterPosition() >= cannotMovePostion && touchHelperAdapter.getIsEdit()) {
            // 整合opt和swp的flag值来构造移动标识
            int dragFlags = ItemTouchHelper.UP |
                    ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else {
            return 0;
        }

    }

    /*
     当每次拖拽移动时都会调用。
     如果该方法中某次返回 true，之后都不会再调用，直到下一次拖拽交互的开始
     这里每次拖拽移动时，会调用adapter的onItemMove方法改变数据
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Only the target is checked here, since getMovementFlags already keeps fixed cells from
        // being picked up. Dragging position 4 over position 1 with a threshold of 2 returns
        // false, and the list is unchanged.
        if (viewHolder1.getAdapterPosition() >= cannotMovePostion && touchHelperAdapter.getIsEdit()) {
            touchHelperAdapter.onItemMove(viewHolder, viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    /*
    拿起或者释放一个item时调用

    在不是空闲状态下 ACTION_STATE_IDLE调用，目前设置的CallBack支持拖动操作：ItemTouchHelper.ACTION_STATE_DRAG 和滑动操作：ItemTouchHelper.ACTION_STATE_SWIPE
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder may be null when the state goes back to idle, so only pick-ups are forwarded
        // to the adapter.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            touchHelperAdapter.onItemSelect(viewHolder);
        }
    }

    /*
     当一个用户的交互终止时调用，该item将被重置为它的原始状态
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!recyclerView.isComputingLayout()) {
            touchHelperAdapter.onItemClear(viewHolder);
        }
    }

    /**
     * Reusable buffers for screen positions and bounds, refilled on each onChildDraw call instead
     * of being allocated per frame.
     */
    Rect mainRect = new Rect();
    int[] mainPos = new int[2];
    Rect itemRect = new Rect();
    int[] itemPos = new int[2];

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // 解决拖动边界问题
        // 当拖动到recyclerview下部时即使松手itemview仍会保持原来的大小
        // 与之前相比刚好放不下最后一个item，需要手动滑动一下才能完全显示
        // dX dY是当前的位移量，其实只要使他们不能大于最大位移量即可
        recyclerView.getLocationOnScreen(mainPos);

        mainRect.left=mainPos[0];
        mainRect.top=mainPos[1];
        mainRect.right=mainPos[0] + recyclerView.getMeasuredWidth();
        mainRect.bottom=mainPos[1] + recyclerView.getMeasuredHeight()-recyclerView.getPaddingBottom();
        // Translation is cleared before reading the item's screen position, so itemPos is its
        // resting layout spot rather than where the last frame drew it. The clamped dX and dY are
        // then passed to the base onChildDraw.
        viewHolder.itemView.setTranslationX(0);
        viewHolder.itemView.setTranslationY(0);
        viewHolder.itemView.getLocationOnScreen(itemPos);

        itemRect.left=itemPos[0];
        itemRect.top=itemPos[1];
        itemRect.right=itemPos[0] + viewHolder.itemView.getMeasuredWidth();
        itemRect.bottom=itemPos[1] + viewHolder.itemView.getMeasuredHeight();
        // itemRect和RecyclerView的位置关系是左上都是负值，右下都是正值
        if (itemRect.left + dX < mainRect.left) dX = Math.max(dX, mainRect.left - itemRect.left);
        if (itemRect.right + dX > mainRect.right) dX = Math.min(dX, mainRect.right - itemRect.right);
        if (itemRect.top + dY < mainRect.top) dY = Math.max(dY, mainRect.top - itemRect.top);
        if (itemRect.bottom + dY > mainRect.bottom) dY = Math.min(dY, mainRect.bottom - itemRect.bottom);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
