/*
 * Turns a process value into a downward translation: at 0 the sheet is pushed down by its parent's
 * height minus minHeight, and at 1 it sits at the top. Touch handling intercepts vertical drags
 * near its top edge, maps finger movement to process, and on release animates to 0 or 1. The first
 * layout sets the starting process from initState, and applyProcess runs again at every layout
 * because the travel depends on the parent's height.
 */
package com.talvoria.widget.bookinfoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Sheet along the bottom of its parent. Its process runs from 0, when only minHeight of it shows,
 * to 1, when it covers the parent. Dragging its top edge (the first 48dp) moves it, and on
 * release it settles up or down, whichever is nearer.
 */
public class BottomSheetLayout extends FrameLayout {

    /** setInitState values, as BottomSheetBehavior's. */
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private final int touchSlop;
    private int minHeight;
    private float process;
    /**
     * While true, the next onLayout overwrites process with the initState position.
     */
    private boolean first = true;
    private int initState = STATE_COLLAPSED;
    private float downY;
    private float downProcess;
    private boolean dragging;

    public BottomSheetLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        applyProcess();
    }

    /** Whether the sheet is yet to take its initial state, at its next layout. */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /** STATE_EXPANDED or STATE_COLLAPSED: where the sheet starts. */
    public void setInitState(int initState) {
        this.initState = initState;
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process, boolean animate) {
        float target = Math.max(0f, Math.min(1f, process));
        if (!animate) {
            this.process = target;
            applyProcess();
            return;
        }
        // Animates from the current process over 250 ms, applying each frame as it comes.
        ValueAnimator animator = ValueAnimator.ofFloat(this.process, target).setDuration(250);
        animator.addUpdateListener(a -> {
            this.process = (float) a.getAnimatedValue();
            applyProcess();
        });
        animator.start();
    }

    private int travel() {
        View parent = (View) getParent();
        // Travel is zero before the sheet is attached, or when minHeight is at least the parent's
        // height, and the sheet then stays unmoved.
        return parent == null ? 0 : Math.max(0, parent.getHeight() - minHeight);
    }

    private void applyProcess() {
        // A 1000 px parent and a minHeight of 200 give a travel of 800: process 0 translates by
        // 800 px and shows 200, while process 0.25 translates by 600.
        setTranslationY((1f - process) * travel());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (first) {
            first = false;
            process = initState == STATE_EXPANDED ? 1f : 0f;
        }
        applyProcess();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            // Records the start of a possible drag but never intercepts on down, so children still
            // receive the tap.
            downProcess = process;
            dragging = false;
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            // The edge test uses where the finger is on each move until a drag starts, in this
            // view's coordinates, not where it went down.
            boolean onEdge = ev.getY() < 48 * getResources().getDisplayMetrics().density;
            dragging = onEdge && Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A touch that no child takes comes straight here, so the start point is recorded
            // again.
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downProcess = process;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (travel() > 0) {
                    // Moving the finger down lowers process; from process 1, a 200 px drag down
                    // with a travel of 800 gives 0.75.
                    process = Math.max(0f, Math.min(1f, downProcess - (event.getRawY() - downY) / travel()));
                    applyProcess();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles at whichever end is nearer, and exactly half goes up.
                setProcess(process >= 0.5f ? 1f : 0f, true);
                return true;
            default:
                return true;
        }
    }
}
