// Stand-in for EasyFloat's FloatingMagnetView: a view that follows the finger and then snaps to the nearer side.
package com.zj.easyfloat.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {

    private static final int MARGIN_EDGE_DP = 13;
    private static final long SNAP_DURATION_MS = 300;

    private MagnetViewListener magnetViewListener;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    protected int mScreenWidth;
    protected int mScreenHeight;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        magnetViewListener = listener;
    }

    MagnetViewListener getMagnetViewListener() {
        return magnetViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // the drag belongs to this view, not to its children
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateSize();
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setX(clamp(downX + dx, 0, mScreenWidth - getWidth()));
                    setY(clamp(downY + dy, 0, mScreenHeight - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Reads the size of the parent that the view moves in. */
    protected void updateSize() {
        View parent = (View) getParent();
        if (parent != null) {
            mScreenWidth = parent.getWidth();
            mScreenHeight = parent.getHeight();
        }
    }

    /** Snaps to the side nearer the view's centre. */
    public void moveToEdge() {
        updateSize();
        moveToEdge(getX() + getWidth() / 2f < mScreenWidth / 2f, false);
    }

    /**
     * The isLandscape argument is ignored in this stub, unlike the library, where it decides
     * whether the height the view had in portrait is restored before snapping.
     */
    public void moveToEdge(boolean isLeft, boolean isLandscape) {
        updateSize();
        float margin = MARGIN_EDGE_DP * getResources().getDisplayMetrics().density;
        float x = isLeft ? margin : mScreenWidth - getWidth() - margin;
        float y = clamp(getY(), 0, mScreenHeight - getHeight());
        animate().x(x).y(y).setDuration(SNAP_DURATION_MS).start();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
