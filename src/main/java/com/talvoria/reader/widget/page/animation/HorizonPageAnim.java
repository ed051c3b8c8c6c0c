/*
 * Turns touches into a left-right turn: the first move or a tap picks a direction and asks the
 * listener for that page, later moves only decide whether the turn is taken back, and on lift the
 * Scroller carries the touch point to a full turn or back to the start. scrollAnim feeds the
 * scroller's positions into the touch point each frame, and finishAnim reports the end. Subclasses
 * only draw, using getOffset and the two bitmaps.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Left-right page turns. mCurBitmap holds the page being left and mNextBitmap the page being
 * turned to; at rest mNextBitmap is the page on screen, which is where PageLoader draws. A turn
 * swaps the two (changePage) before the new page is drawn.
 */
public abstract class HorizonPageAnim extends PageAnimation {

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    // The finger took the turn back
    protected boolean isCancel = false;

    /**
     * Last x seen on a move; the next move compares against it to read the finger's latest
     * direction.
     */
    private float mMoveX = 0;
    private boolean isMove = false;
    /**
     * True when the chosen direction has no page; the rest of the gesture is then ignored.
     */
    private boolean noNext = false;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizonPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        // Both bitmaps cover the whole screen; RGB_565 has no alpha channel, so pages are stored
        // opaque.
        mCurBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);
    }

    /**
     * The page on screen becomes the page being left; its old bitmap takes the new page.
     */
    public void changePage() {
        // Only the references change; no pixels are copied.
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    /**
     * Draws the pages while the turn moves.
     */
    public abstract void drawMove(Canvas canvas);

    /**
     * Draws the page at rest.
     */
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    /**
     * How far the turn has gone: from 0 to -width for NEXT, from 0 to width for PRE.
     */
    protected float getOffset() {
        // Measured from the gesture's start x and clamped to the direction's range: with width
        // 1080, start 900 and touch 100, NEXT gives -800; a touch at 1000 would give 0.
        float offset = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            return Math.max(-mScreenWidth, Math.min(0, offset));
        }
        return Math.max(0, Math.min(mScreenWidth, offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ending a turn that is still running first lets its turnPage or cancel reach the
                // listener before the new gesture asks for another page.
                abortAnim();
                mMoveX = 0;
                isMove = false;
                noNext = false;
                isCancel = false;
                isRunning = false;
                setStartPoint(x, y);
                setTouchPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (noNext) {
                    return true;
                }
                if (!isMove) {
                    // The first move decides the direction, and the turn is made at once
                    isMove = true;
                    if (x - mStartX > 0) {
                        setDirection(Direction.PRE);
                        // hasPrev or hasNext is asked once per gesture, on the first move, and
                        // both checks and turns the loader.
                        noNext = !mListener.hasPrev(true);
                    } else {
                        setDirection(Direction.NEXT);
                        noNext = !mListener.hasNext(true);
                    }
                    if (noNext) {
                        return true;
                    }
                } else if (mDirection == Direction.NEXT) {
                    // Only the last move counts: a NEXT drag that ends with a small move to the
                    // right is taken back however far it went.
                    isCancel = x - mMoveX > 0;
                } else {
                    isCancel = x - mMoveX < 0;
                }
                mMoveX = x;
                isRunning = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    // A tap: the left half goes back, the right half forward
                    boolean turned;
                    // ACTION_DOWN left isCancel false, so a tap that finds a page always runs to a
                    // full turn.
                    if (x < mScreenWidth / 2f) {
                        setDirection(Direction.PRE);
                        turned = mListener.hasPrev(true);
                    } else {
                        setDirection(Direction.NEXT);
                        turned = mListener.hasNext(true);
                    }
                    if (!turned) {
                        return true;
                    }
                } else if (noNext) {
                    return true;
                }
                if (isCancel) {
                    // The loader is undone at once, while the animation still slides the page
                    // back.
                    mListener.pageCancel();
                }
                startAnim();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void startAnim() {
        if (autoPageIsRunning) {
            isCancel = false;
        }
        // Example for NEXT with width 1080 at offset -800: a full turn targets -1080, so dx is
        // -280 and the duration 400 * 280 / 1080 = 103 ms; taken back, dx is 800 and it takes 296
        // ms. The 1 ms minimum still runs the scroller when dx is 0, so finishAnim is reached.
        float target = isCancel ? 0 : (mDirection == Direction.NEXT ? -mScreenWidth : mScreenWidth);
        int dx = (int) (target - getOffset());
        isRunning = true;
        int duration = (int) (ANIM_DURATION * Math.abs(dx) / (float) mScreenWidth);
        // The scroll starts at the touch point and scrollAnim writes its positions back into
        // mTouchX, so getOffset moves by exactly dx.
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, Math.max(duration, 1));
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                // Checked after the last position is set, so the final frame is drawn at the end
                // point.
                finishAnim();
            }
            invalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            // Jumps to the end position, so the turn is reported as if it had run out.
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            finishAnim();
            invalidate();
        }
    }

    /**
     * The turn has reached its end: a taken-back turn shows the page it left again.
     */
    protected void finishAnim() {
        isRunning = false;
        autoPageIsRunning = false;
        if (isCancel) {
            // Swapping back puts the page that was left into mNextBitmap again, the bitmap
            // drawStatic shows.
            changePage();
            isCancel = false;
        } else if (mListener != null) {
            mListener.turnPage();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // After clear the bitmaps are recycled and this animation can no longer draw.
        mCurBitmap.recycle();
        mNextBitmap.recycle();
    }

    @Override
    public Bitmap getBgBitmap() {
        // Background and page text share one bitmap in this mode.
        return mNextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }
}
