/*
 * A LinearLayout that the user drags around the screen and that snaps to the left or right edge
 * when released. onInterceptTouchEvent records the touch-down point and claims the gesture once
 * the finger has moved 5px or more on both axes. onTouchEvent then shifts the view by offsets from
 * that point, keeping it between 0 and screenWidth horizontally and between 0 and screenHeight
 * vertically. In hidden mode, set through setIsHide, only vertical movement is applied. isLeft is
 * chosen on release or by setOnlyDockRight, and onLayout reapplies it, so the docked side survives
 * a relayout.
 */
package com.talvoria.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class TouchLinearLayout extends LinearLayout {
    private static final String TAG = "TouchLinearLayout";
    /**
     * Read once when the class loads and shared by every instance.
     */
    public static final int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Assigned in the static block below; it is the lowest bottom edge that dragging allows.
     */
    private static final int screenHeight;
    /**
     * Down point in view-local coordinates. The view itself is offset after each move, so the
     * finger's local position stays near this point, and x minus it gives the movement since the
     * previous offset.
     */
    private float mLastTouchX = 0;
    private float mLastTouchY = 0;
    private float mMoveX = 0;
    private float mMoveY = 0;
    /**
     * Running totals of the horizontal and vertical offsets applied by dragging.
     */
    private int mDx;
    private int mDy;
    /**
     * Docked side; false means the right edge, which is the default.
     */
    private boolean isLeft = false;
    private OpenFloatListener openFloatListener;

    /**
     * Proposed edges after the current move, used only to detect clamping against the screen
     * bounds.
     */
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    /**
     * When true, release and cancel always dock to the right edge.
     */
    private boolean onlyDockRight = false;


    static {
        // Example: with a 2000px screen, dp2px(240) = 720 at density 3 and a 150px navigation bar,
        // the limit is 2000 - 870 = 1130.
        if (BarUtils.isSupportNavBar()) {
            screenHeight = ScreenUtils.getScreenHeight() - (ConvertUtils.dp2px(240) + BarUtils.getNavBarHeight());
        } else {
            screenHeight = ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(240);
        }
    }

    public TouchLinearLayout(Context context) {
        this(context, null);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * moveLeft and moveRight record a horizontal clamp in the current move; flag records a
     * vertical clamp.
     */
    boolean moveRight = false;
    boolean moveLeft = false;
    boolean flag = false;

    private boolean isHide;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops the parent from taking the gesture over, so dragging this view is not stolen by a
        // scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                // Not intercepting on down lets child views still receive taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                mMoveX = ev.getX();
                mMoveY = ev.getY();
                // A horizontal swipe counts only if it exceeds 5px and is more than three times
                // the vertical movement; for example, dx 30 and dy 8 passes because 30 > 24.
                if (isHide && Math.abs(mMoveX - mLastTouchX) > 5
                        && Math.abs(mMoveX - mLastTouchX) > Math.abs(mMoveY - mLastTouchY) * 3) {
                    openFloatListener.openFloatView(true);
                }

                if (isHide && Math.abs(mMoveX - mLastTouchX) > 5
                        && Math.abs(mMoveX - mLastTouchX) > Math.abs(mMoveY - mLastTouchY) * 3) {
                    openFloatListener.openFloatView(false);
                }

                // Only intercept once the finger has moved on both axes
                if (Math.abs(mMoveX - mLastTouchX) < 5 || Math.abs(mMoveY - mLastTouchY) < 5)
                    return false;
                // From here the following events go to onTouchEvent instead of the children.
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_MOVE:
                if (isHide) {
                    float y = event.getY();
                    float deltaY = y - mLastTouchY;
                    mTop = getTop() + deltaY;
                    mBottom = getBottom() + deltaY;
                    flag = false;
                    // When a move would cross the top or bottom limit, the vertical offset is
                    // skipped entirely. Example: top at 10 and deltaY -30 gives mTop -20, so the
                    // view stays at 10 instead of moving to 0.
                    if (mTop < 0) {
                        mTop = 0;
                        mBottom = 0 + getHeight();
                        flag = true;
                    }
                    if (mBottom > screenHeight) {
                        mBottom = screenHeight;
                        mTop = mBottom - getHeight();
                        flag = true;
                    }
                    mDy = (int) (mDy + deltaY);
                    if (!flag) {
                        offsetTopAndBottom((int) deltaY);
                    }
                } else {
                    moveRight = false;
                    moveLeft = false;
                    float x = event.getX();
                    float y = event.getY();
                    float deltaX = x - mLastTouchX;
                    float deltaY = y - mLastTouchY;
                    mLeft = getLeft() + deltaX;
                    mTop = getTop() + deltaY;
                    mRight = getRight() + deltaX;
                    mBottom = getBottom() + deltaY;
                    if (mLeft < 0) {  //限制悬浮点到屏幕内
                        moveLeft = true;
                        mLeft = 0;
                        mRight = 0 + getWidth();
                    }
                    if (mRight > screenWidth) {
                        moveRight = true;
                        mRight = screenWidth;
                        mLeft = mRight - getWidth();
                    }
                    flag = false;
                    if (mTop < 0) {
                        mTop = 0;
                        mBottom = 0 + getHeight();
                        flag = true;
                    }
                    if (mBottom > screenHeight) {
                        mBottom = screenHeight;
                        mTop = mBottom - getHeight();
                        flag = true;
                    }
                    mDx = (int) (mDx + deltaX);
                    mDy = (int) (mDy + deltaY);
                    // The horizontal offset is always applied, and any overshoot is pulled back
                    // just below.
                    offsetLeftAndRight((int) deltaX);
                    if (!flag) {
                        offsetTopAndBottom((int) deltaY);
                    }
                    // Example: left at 20 and deltaX -50 moves the view to -30, then
                    // offsetLeftAndRight(30) puts it exactly at 0.
                    if (moveLeft) {
                        offsetLeftAndRight(-getLeft());
                    }
                    if (moveRight) {
                        offsetLeftAndRight(screenWidth - getRight());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // The side is chosen from the finger's raw screen X, not from the view's centre.
                // Example: with screenWidth 1080, rawX 600 > 540 docks the view right.
                int rawX = (int) event.getRawX();
                if (onlyDockRight || rawX > (screenWidth / 2)) {//向右靠边
                    isLeft = false;
                    // Shifts the view so that its right edge equals screenWidth.
                    offsetLeftAndRight(screenWidth - getRight());
                    invalidate();
                } else {//向左靠边
                    isLeft = true;
                    offsetLeftAndRight(-getLeft());
                    invalidate();
                }
                // Pulls the view back inside the vertical limits and adds the same correction to
                // mDy.
                if (getTop() < 0) { //限制悬浮点到屏幕内
                    mDy = mDy + (-getTop());
                    offsetTopAndBottom(-getTop());
                }
                if (getBottom() > screenHeight) { //限制悬浮点到屏幕内
                    mDy = mDy + (screenHeight - getBottom());
                    offsetTopAndBottom(screenHeight - getBottom());
                }
                break;

            // A cancelled gesture snaps back only when onlyDockRight is set; otherwise the view
            // stays where it was dragged.
            case MotionEvent.ACTION_CANCEL:
                if (onlyDockRight) { //向右靠边
                    isLeft = false;
                    offsetLeftAndRight(screenWidth - getRight());
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True when docked right, which is also the state before any drag.
     */
    public boolean getIsRight() {
        return !isLeft;
    }

    /**
     * The view snaps right away only if it has been laid out (width > 0); otherwise onLayout
     * applies the right dock, because isLeft is now false.
     */
    public void setOnlyDockRight(boolean onlyDockRight) {
        this.onlyDockRight = onlyDockRight;
        if (onlyDockRight) {
            isLeft = false;
            if (getWidth() > 0) {
                offsetLeftAndRight(screenWidth - getRight());
                invalidate();
            }
        }
    }

    public void setOpenFloatListener(OpenFloatListener openFloatListener) {
        this.openFloatListener = openFloatListener;
    }

    /**
     * Reapplies the docked edge after every layout pass, since the parent's relayout can place the
     * view away from the edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isLeft) {
            offsetLeftAndRight(-getLeft());
        } else {
            offsetLeftAndRight(screenWidth - getRight());
        }
    }

    /**
     * While true, drags move the view only vertically, and horizontal swipes notify the
     * OpenFloatListener.
     */
    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Told about horizontal swipes made while the view is in hidden mode.
     */
    public interface OpenFloatListener {
        void openFloatView(boolean open);
    }
}
