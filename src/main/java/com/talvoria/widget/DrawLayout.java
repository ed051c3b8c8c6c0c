/*
 * LinearLayout that takes every touch away from its children and moves itself vertically with
 * setY. ACTION_DOWN records the raw finger position and the view's position. MOVE becomes a drag
 * once the finger passes the touch slop and then offsets the view from its start. UP calls the
 * ClickListener only if no drag began.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Floating button that the user drags up and down, within the height set by setMaxHeight. A
 * touch that moved less than the touch slop is a click and goes to the ClickListener.
 */
public class DrawLayout extends LinearLayout {

    public interface ClickListener {
        void onClick();
    }

    private final int touchSlop;
    private int maxHeight;
    private float downY;
    private float startY;
    private boolean dragging;
    private ClickListener clickListener;

    public DrawLayout(Context context) {
        this(context, null);
    }

    public DrawLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means children never receive touches, so the whole layout acts
        // as one button.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the event's own Y is relative to this view, which
                // moves during the drag.
                downY = event.getRawY();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Once the slop is passed, dragging stays true until the next DOWN, so moving back
                // near the start doesn't turn the gesture into a click.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float y = startY + dy;
                    if (maxHeight > 0) {
                        // Clamped to 0..maxHeight - getHeight(); for example, maxHeight 1000 and
                        // height 120 allow Y from 0 to 880. While maxHeight is 0 there is no
                        // limit.
                        y = Math.max(0, Math.min(y, maxHeight - getHeight()));
                    }
                    setY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            default:
                return true;
        }
    }
}
