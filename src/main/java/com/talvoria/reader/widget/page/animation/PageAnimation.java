/*
 * Holds what every animation shares: the screen and text-area sizes, the gesture's start, current
 * and previous touch points, the chosen direction, and a Scroller that subclasses start and read
 * in scrollAnim. Subclasses set isRunning while a turn moves; invalidate posts a redraw of the
 * page view and does nothing after clear.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations that PageView switches between. An animation owns the
 * bitmaps that PageLoader draws pages into (getNextBitmap, getBgBitmap), turns touches into page
 * turns through the OnPageChangeListener, and draws the pages while a turn runs.
 */
public abstract class PageAnimation {

    // How long an animated turn takes from one edge to the other
    protected static final int ANIM_DURATION = 400;

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    /**
     * NONE until a gesture or tap picks a direction.
     */
    protected Direction mDirection = Direction.NONE;

    protected boolean isRunning = false;
    /**
     * Set by PageView while it turns a page by itself (no finger on the screen).
     */
    public boolean autoPageIsRunning = false;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mMarginWidth;
    protected int mMarginHeight;
    // Size of the area that holds the page text
    protected int mViewWidth;
    /**
     * Margins apply to both sides: a screen 1080 wide with mMarginWidth 40 gives a text area 1000
     * wide.
     */
    protected int mViewHeight;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;
    protected float mLastX;
    /**
     * setTouchPoint moves the previous touch point here, so mLastY - mTouchY is the movement since
     * the last call.
     */
    protected float mLastY;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        mViewWidth = mScreenWidth - mMarginWidth * 2;
        mViewHeight = mScreenHeight - mMarginHeight * 2;
        mView = view;
        mListener = listener;
        // The view must be non-null here, since its context builds the Scroller; the decelerate
        // interpolator makes scrolls slow down toward their end.
        mScroller = new Scroller(view.getContext(), new DecelerateInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
        mLastX = x;
        mLastY = y;
    }

    public void setTouchPoint(float x, float y) {
        mLastX = mTouchX;
        mLastY = mTouchY;
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Starts the turn from the current touch point; subclasses start their scroller here.
     */
    public void startAnim() {
        // Repeated calls while a turn runs do nothing.
        if (isRunning) {
            return;
        }
        isRunning = true;
    }

    /**
     * Drops the view and the bitmaps; the animation is not used after this.
     */
    public void clear() {
        mView = null;
    }

    protected void invalidate() {
        if (mView != null) {
            // postInvalidate can be called from any thread; the redraw itself happens on the
            // view's UI thread.
            mView.postInvalidate();
        }
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /**
     * Moves the animation on one frame; called from the view's computeScroll.
     */
    public abstract void scrollAnim();

    /**
     * Ends a running turn at once, at its final position.
     */
    public abstract void abortAnim();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getNextBitmap();

    public enum Direction {
        /**
         * PRE is the previous page, NEXT the following one.
         */
        NONE, NEXT, PRE
    }

    /**
     * What the animation asks of the page loader.
     */
    public interface OnPageChangeListener {
        /**
         * Turns to the previous page (drawing it) when there is one.
         */
        boolean hasPrev(boolean isCalculate);

        /**
         * Turns to the next page (drawing it) when there is one.
         */
        boolean hasNext(boolean isCalculate);

        /**
         * Undoes the last turn, when the finger took it back.
         */
        void pageCancel();

        /**
         * A turn has finished.
         */
        void turnPage();
    }
}
