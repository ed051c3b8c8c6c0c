/*
 * Keeps the upper page's offset within one page height and keeps the lower bitmap filled whenever
 * that offset is above zero. scrollBy turns a pixel delta into loader calls, steering
 * getNextBitmap through mDrawBitmap so each page drawn lands in the intended bitmap. Touch moves
 * call scrollBy directly, and a release with speed starts a fling that scrollAnim replays as
 * further deltas.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Pages follow one another vertically and scroll with the finger, with a fling when it lifts.
 * The background (title, battery, time, progress) stays still in mBgBitmap; page texts are drawn
 * one page a bitmap and scroll through the band between the top and bottom margins. The page
 * loader's current page is the upper one on screen: the page below it is drawn by turning to it
 * and back (hasNext then pageCancel), and scrolling past a page turns for real.
 */
public class ScrollPageAnim extends PageAnimation {

    private final Bitmap mBgBitmap;
    // The page at the top of the band and the one after it
    private Bitmap mUpperBitmap;
    private Bitmap mLowerBitmap;
    /**
     * Whether mLowerBitmap currently holds the page after the upper one; draw shows it only then.
     */
    private boolean mLowerValid = false;
    // Where the loader draws next
    private Bitmap mDrawBitmap;
    // Height of one page block: its text starts safeInsetTop below the block's top
    private final int mPageHeight;
    private final int mSafeInsetTop;
    // How far the upper page has scrolled up, from 0 to mPageHeight
    private float mOffset = 0;

    private VelocityTracker mVelocity;
    private int mLastScrollY;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view,
                          OnPageChangeListener listener, int safeInsetTop) {
        super(w, h, marginWidth, marginHeight, view, listener);
        mSafeInsetTop = safeInsetTop;
        // At least 1, so createBitmap never gets a zero height and the offset loops in scrollBy
        // always make progress.
        mPageHeight = Math.max(1, mViewHeight);
        mBgBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
        mUpperBitmap = Bitmap.createBitmap(mViewWidth, mPageHeight, Bitmap.Config.RGB_565);
        mLowerBitmap = Bitmap.createBitmap(mViewWidth, mPageHeight, Bitmap.Config.RGB_565);
        mDrawBitmap = mUpperBitmap;
    }

    /**
     * Back to the loader's current page at the top of the band; the page after it is drawn again
     * when needed.
     */
    public void resetBitmap() {
        // Stops any fling before the offset is reset, so no later frame scrolls from the old
        // position.
        abortAnim();
        mOffset = 0;
        mLowerValid = false;
        mDrawBitmap = mUpperBitmap;
    }

    /**
     * Scrolls the pages by dy pixels (positive moves the text up, towards later pages).
     */
    private void scrollBy(float dy) {
        float offset = mOffset + dy;
        // Runs at most once: it either fills the lower bitmap or, with no next page, pins the
        // offset at 0 so the last page cannot scroll up.
        while (offset > 0 && !mLowerValid) {
            // The page below comes into view: draw it without leaving the current page
            mDrawBitmap = mLowerBitmap;
            boolean hasNext = mListener.hasNext(true);
            if (hasNext) {
                // Undoing the turn keeps the upper page as the loader's current one while the
                // lower bitmap keeps what was drawn.
                mListener.pageCancel();
            }
            mDrawBitmap = mUpperBitmap;
            if (!hasNext) {
                offset = 0;
                break;
            }
            mLowerValid = true;
        }
        // Example with page height 2000 and offset 4500: the first pass turns and leaves 2500,
        // fills the new lower page, and the second pass leaves 500. When no next page follows, the
        // offset is pinned at 0.
        while (offset >= mPageHeight && mLowerValid) {
            // The upper page has left: the lower one becomes the loader's current page
            mDrawBitmap = mLowerBitmap;
            // This time the turn is kept; the page is drawn into the lower bitmap, which the swap
            // then makes the upper one.
            mListener.hasNext(true);
            swapPages();
            mLowerValid = false;
            offset -= mPageHeight;
            mListener.turnPage();
            if (offset > 0) {
                mDrawBitmap = mLowerBitmap;
                mLowerValid = mListener.hasNext(true);
                if (mLowerValid) {
                    mListener.pageCancel();
                } else {
                    offset = 0;
                }
                mDrawBitmap = mUpperBitmap;
            }
        }
        // Example with page height 2000 and offset -300: the current page moves into the lower
        // bitmap with its pixels, the previous page is drawn into the upper one, and the offset
        // becomes 1700. At the first page the swap is undone and the offset pinned at 0.
        while (offset < 0) {
            // The page before comes in at the top: the current page moves down a block
            swapPages();
            mDrawBitmap = mUpperBitmap;
            if (!mListener.hasPrev(true)) {
                swapPages();
                offset = 0;
                break;
            }
            mLowerValid = true;
            offset += mPageHeight;
            mListener.turnPage();
        }
        // Outside scrollBy the loader always draws into the upper bitmap.
        mDrawBitmap = mUpperBitmap;
        mOffset = offset;
        invalidate();
    }

    private void swapPages() {
        Bitmap bitmap = mUpperBitmap;
        mUpperBitmap = mLowerBitmap;
        mLowerBitmap = bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                setStartPoint(event.getX(), y);
                setTouchPoint(event.getX(), y);
                break;
            case MotionEvent.ACTION_MOVE:
                setTouchPoint(event.getX(), y);
                // A finger moving up makes mTouchY smaller than mLastY, so dy is positive and the
                // text moves up.
                scrollBy(mLastY - mTouchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTouchPoint(event.getX(), y);
                mVelocity.computeCurrentVelocity(1000);
                // Pixels per second, since the velocity was computed over 1000 ms.
                int velocity = (int) mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                if (velocity != 0) {
                    isRunning = true;
                    mLastScrollY = 0;
                    // The velocity is negated so the scroller's y grows as the text moves up,
                    // matching scrollBy's sign; the wide bounds keep the fling from being clamped.
                    mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Only the change since the last frame is applied, because scrollBy adds to the
            // current offset.
            scrollBy(y - mLastScrollY);
            mLastScrollY = y;
            if (mScroller.isFinished()) {
                isRunning = false;
            }
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The offset stays where the fling stopped.
        isRunning = false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
        canvas.save();
        // Pages are clipped to the band from the top margin plus the safe inset down to the bottom
        // margin, so scrolled text never covers the background's header or footer.
        canvas.clipRect(0, mMarginHeight + mSafeInsetTop, mScreenWidth, mScreenHeight - mMarginHeight);
        // Example with margin 60, offset 500 and page height 2000: the upper page is drawn at -440
        // and the lower at 1560.
        float top = mMarginHeight - mOffset;
        canvas.drawBitmap(mUpperBitmap, mMarginWidth, top, null);
        if (mLowerValid) {
            canvas.drawBitmap(mLowerBitmap, mMarginWidth, top + mPageHeight, null);
        }
        canvas.restore();
    }

    @Override
    public void clear() {
        super.clear();
        mBgBitmap.recycle();
        mUpperBitmap.recycle();
        mLowerBitmap.recycle();
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        // The loader draws into whichever bitmap scrollBy selected, not always the same one.
        return mDrawBitmap;
    }
}
