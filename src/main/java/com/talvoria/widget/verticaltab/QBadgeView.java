/*
 * Draws a small red dot at the top-right corner of whatever view it is laid over. bindTarget adds
 * the badge as a full-size overlay, either inside the target or inside the target's parent.
 * screenFromWindow moves the same badge between that place and the activity's content view.
 * mTargetView is kept so the badge can always be put back on its target. Each move first detaches
 * the badge, because a view can have only one parent.
 */
package com.talvoria.widget.verticaltab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red dot laid over the top-right corner of a target view, to mark something new there.
 */
public class QBadgeView extends View {

    /**
     * Kept so screenFromWindow(false) can rebind to the same target.
     */
    protected View mTargetView;
    /** The activity's content view, where the badge goes while it is shown over the window. */
    protected ViewGroup mActivityRoot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        if (context instanceof Activity) {
            // Stays null when the context is not an Activity; window mode then falls back to the
            // target.
            mActivityRoot = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /** Lays the badge over target: inside it when it is a ViewGroup, else beside it in its parent. */
    public QBadgeView bindTarget(View target) {
        mTargetView = target;
        // addView throws IllegalStateException for a view that already has a parent, so the badge
        // always leaves its old place first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // FrameLayout params given to another kind of ViewGroup are converted by that group's
        // generateLayoutParams when it is added.
        ViewGroup.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the target is not a ViewGroup, the overlay fills the target's parent, so the dot
        // sits at the parent's top-right corner.
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this, full);
        } else if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).addView(this, full);
        }
        return this;
    }

    /** Moves the badge over the whole window (true) or back onto its target (false). */
    protected void screenFromWindow(boolean isWindow) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Window mode needs the content root; without one the badge goes back onto its target
        // instead.
        if (isWindow && mActivityRoot != null) {
            mActivityRoot.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            bindTarget(mTargetView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 4 dp. At density 2 it is 8 px, and the centre sits at (width - 16, 16),
        // one radius in from the top and right edges.
        float radius = 4 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, paint);
    }
}
