/*
 * Tracks touch state from onTouchEvent and scroll changes from onScrollChanged to drive a
 * three-state machine, reporting each scroll and each state change to one listener. A scroll seen
 * while a finger is down counts as touch scroll, and lifting the finger after a touch scroll
 * counts as fling. A runnable then polls the scroll position every 50 ms and declares idle once it
 * stops moving.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports each scroll (and whether a finger drives it) and each change of
 * scroll state: touch scroll, fling, idle.
 */
public class ScrollListenerView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    public interface OnScrollListener {
        void onScrollStateChanged(ScrollListenerView view, int scrollState);

        void onScroll(ScrollListenerView view, boolean isTouchScroll, int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Holds the scroll Y from the last poll, compared with the current one to tell that motion has
     * stopped.
     */
    private int lastCheckedY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Idle is declared only when two polls 50 ms apart see the same Y; otherwise the new Y
            // is recorded and checked again.
            if (getScrollY() == lastCheckedY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public ScrollListenerView(Context context) {
        super(context);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Lifting after a touch scroll always reports fling first, even if the content
                // then does not move; idle follows from the poll.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    setScrollState(SCROLL_STATE_FLING);
                }
                lastCheckedY = getScrollY();
                // Removing any pending check keeps a single polling chain when fingers are lifted
                // repeatedly.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, touching, l, t, oldl, oldt);
        }
    }

    /**
     * Only real changes reach the listener, so a run of touch-scroll events reports that state
     * once.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }
}
