/*
 * Lets a floating frame follow the finger, clamped to its parent, while still passing taps to its
 * control buttons. Intercepting takes every gesture for the frame unless it begins on a visible
 * button of the visible control layer. onTouchEvent records where the finger and the frame
 * started, turns a move past the touch slop into a drag, and treats an UP with no drag as a click.
 * Call setChildFramelayout before the buttons are expected to work; until then every touch is
 * taken by the frame.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floating small-video frame that the user drags around inside its parent. A tap (a touch that
 * moved less than the touch slop) is a click. Touches on the visible control buttons handed in by
 * setChildFramelayout go to those buttons instead.
 */
public class MoveFrameLayout extends FrameLayout {

    /**
     * Minimum finger travel in pixels before a touch counts as a drag, taken from the platform's
     * scaled touch slop.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Frame position when the finger went down; each move adds the finger's total travel to this
     * instead of adding up small steps.
     */
    private float startX;
    private float startY;
    /**
     * Set once the slop is passed and kept until the next DOWN, so a drag that ends near its start
     * is still not a click.
     */
    private boolean dragging;
    private View controls;
    private View[] buttons = new View[0];

    public MoveFrameLayout(Context context) {
        this(context, null);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChildFramelayout(FrameLayout controls, View... buttons) {
        this.controls = controls;
        this.buttons = buttons;
    }

    private boolean onButton(MotionEvent ev) {
        // With no control layer or a hidden one, no touch counts as a button touch.
        if (controls == null || controls.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        for (View button : buttons) {
            // Screen coordinates are compared on both sides, because getGlobalVisibleRect and
            // getRawX/getRawY both work in screen space.
            if (button != null && button.getVisibility() == VISIBLE && button.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        }
        // Returns true, taking the gesture, unless it began on a button; then the default
        // interception decides, so the button can get it.
        return !onButton(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the frame itself moves; coordinates
                // local to the view would shift under the finger as setX/setY change.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Total travel since DOWN, e.g. from (100, 200) to (130, 240) gives dx 30, dy 40.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With dx 30 and dy 40 the distance is 50, which counts as a drag when the slop is
                // below 50.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop becomes a click; a CANCEL goes to the
                // default branch and clicks nothing.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Keeps the frame inside its parent. */
    private void moveTo(float x, float y) {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // Clamps to [0, parent size − frame size], e.g. parent 1080 wide and frame 400 gives x
            // in 0..680; a frame wider than its parent is held at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
