// Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout: its children one under another, scrolled as one (a NestedScrollView).
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class ConsecutiveScrollerLayout extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * IDLE comes 100 ms after the last scroll change with no finger down, not from the end of a
     * fling, which the library tracks itself.
     */
    private static final long IDLE_DELAY_MS = 100;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    private final LinearLayout content;
    private OnScrollChangeListener verticalScrollListener;
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Runnable idleCheck = () -> {
        if (!touching) {
            setScrollState(SCROLL_STATE_IDLE, getScrollY(), getScrollY());
        }
    };

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Children sit in a plain vertical LinearLayout, so the library's sticky children and its
        // joining of scrollable children into the one scroll don't happen here: a scrollable child
        // such as a RecyclerView scrolls on its own.
        super.addView(content, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // every child goes into the one column that the scroll view holds

    @Override
    public void addView(View child) {
        content.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        content.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        content.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        content.addView(child, index, params);
    }

    /** scrollState: SCROLL_STATE_DRAGGING while a finger moves it, SETTLING after, IDLE once it stops. */
    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        verticalScrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollState(touching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING, t, oldt);
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY_MS);
    }

    private void setScrollState(int state, int scrollY, int oldScrollY) {
        boolean moved = scrollY != oldScrollY;
        if (!moved && state == scrollState) {
            return;
        }
        scrollState = state;
        if (verticalScrollListener != null) {
            verticalScrollListener.onScrollChange(this, scrollY, oldScrollY, state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }
}
