/*
 * Switches between normal paging and a locked mode that only watches for swipes. When isCanScroll
 * is true every touch goes to ViewPager. When it is false the pager never turns pages itself; it
 * reports at most one horizontal swipe per gesture to the listener and leaves page changes to the
 * caller.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off. While it is off, a sideways swipe doesn't turn the
 * page but is reported to the ScrollListener with its direction (a DIR ordinal): TORIGHT asks for
 * the next page, TOLEFT for the previous one.
 */
public class NoScrollViewPages extends ViewPager {

    public enum DIR {
        TOLEFT,
        TORIGHT
    }

    public interface ScrollListener {
        void scrollDic(int dir);
    }

    public boolean isCanScroll = true;
    private ScrollListener scrollListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean reported;

    public NoScrollViewPages(Context context) {
        this(context, null);
    }

    public NoScrollViewPages(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paging slop, larger than the plain touch slop, is the base for the swipe threshold
        // below.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // When locked it never intercepts, so children still get their touches while the swipe is
        // observed here.
        watchSwipe(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        watchSwipe(ev);
        // Returning true keeps the rest of the gesture coming here when no child took the DOWN.
        return true;
    }

    private void watchSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                reported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs more than three times the slop sideways and more sideways than
                // vertical travel, e.g. slop 16 px needs over 48 px; reported blocks a second
                // report in the same gesture.
                if (!reported && Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    reported = true;
                    if (scrollListener != null) {
                        // dx < 0 means the finger moved left, reported as TORIGHT (ordinal 1), the
                        // next page; a move right gives TOLEFT (ordinal 0).
                        scrollListener.scrollDic(dx < 0 ? DIR.TORIGHT.ordinal() : DIR.TOLEFT.ordinal());
                    }
                }
                break;
            default:
                break;
        }
    }
}
