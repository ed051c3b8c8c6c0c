/*
 * Lets the user resize a vertical panel by dragging a strip at its top. onInterceptTouchEvent
 * watches gestures that start on children and takes them over once a touch on the strip moves past
 * the touch slop; onTouchEvent handles touches no child consumed and passes each later move to
 * moveBy, which clamps the new top and rewrites the height. moveBy reads minHeight, tops and the
 * navigation-bar flag, so set them before the first drag.
 */
package com.talvoria.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 可上拉的底部面板:按住面板顶部(minHeight 高的一条)上下拖动,面板顶边在 tops 与
 * 屏幕底部减 minHeight 之间移动,面板高度随之变化;每次移动把顶边的屏幕 y 交给 MoveListener。
 */
public class SlidingUpLayout extends LinearLayout {

    /**
     * Pixels a finger must travel before a touch counts as a drag; also the smallest handle height
     * when minHeight is lower.
     */
    private final int touchSlop;
    private int minHeight;
    private int tops;
    private boolean hasNavigationBar;
    private MoveListener moveListener;
    /**
     * downY is where the gesture began and serves the slop test; lastY is the previous raw y, so
     * each move applies only the change since the last event.
     */
    private float downY;
    private float lastY;
    private boolean onHandle;
    private boolean dragging;

    public SlidingUpLayout(Context context) {
        this(context, null);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * The highest screen y that the panel's top may reach.
     */
    public void setTops(int tops) {
        this.tops = tops;
    }

    public void setHasNavigationBar(boolean hasNavigationBar) {
        this.hasNavigationBar = hasNavigationBar;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw y is in screen coordinates and does not shift as the panel resizes under the
                // finger; getY, relative to the panel, serves only the handle test.
                downY = lastY = ev.getRawY();
                // Only a touch on the handle strip at the panel's top starts a drag.
                onHandle = ev.getY() <= Math.max(minHeight, touchSlop);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && onHandle && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getRawY();
                }
                // Returning true takes the gesture from the child, which receives ACTION_CANCEL,
                // and later events go to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                // A down outside the strip returns false, so this view receives none of that
                // gesture's later events.
                dragging = ev.getY() <= Math.max(minHeight, touchSlop);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dy = (int) (ev.getRawY() - lastY);
                    lastY = ev.getRawY();
                    moveBy(dy);
                }
                return dragging;
            default:
                dragging = false;
                return super.onTouchEvent(ev);
        }
    }

    private void moveBy(int dy) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int bottom = ScreenUtils.getScreenHeight() - (hasNavigationBar ? BarUtils.getNavBarHeight() : 0);
        // Example: with tops 200, minHeight 100, bottom 1920 and the top now at 400, dy -300 gives
        // 100, which is raised to 200 for a height of 1720; dy +2000 is cut to 1820, for a height
        // of 100.
        int y = Math.max(tops, Math.min(location[1] + dy, bottom - minHeight));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = bottom - y;
        setLayoutParams(params);
        if (moveListener != null) {
            moveListener.srollY(y, dy);
        }
    }

    public interface MoveListener {
        /**
         * @param y  the panel's new top, in screen coordinates
         * @param dy how far the finger moved since the last call
         */
        void srollY(int y, int dy);
    }
}
