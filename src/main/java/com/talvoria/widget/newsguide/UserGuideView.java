/*
 * Draws a dark mask over its whole area, erases a rounded rectangle where the highlighted view
 * sits, adds an optional white arrow under it, then draws its children on top so the tip view
 * appears over the mask. findHole works out that rectangle from window positions each time it is
 * needed, and onLayout uses it to place the tip view centred below the hole. A click on the
 * overlay hides it and calls the dismiss listener.
 */
package com.talvoria.widget.newsguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-time guide laid over the screen: everything is dimmed but the highlighted view, with a
 * tip bubble (a view of the given size) below it, pointed at by a small arrow if wanted. A tap
 * anywhere hides the guide and tells the OnDismissListener.
 */
public class UserGuideView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss(UserGuideView view);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private View highLightView;
    private View tipView;
    private int tipWidth;
    private int tipHeight;
    private int offsetMargin;
    private boolean showArrow = true;
    private OnDismissListener onDismissListener;

    public UserGuideView(Context context) {
        this(context, null);
    }

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases the mask's
        // pixels to transparent and what lies behind shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.parseColor("#99000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    /**
     * Replaces any earlier tip view; its size is fixed at width by height px and used again in
     * onLayout.
     */
    public void setTipView(View tipView, int width, int height) {
        if (this.tipView != null) {
            removeView(this.tipView);
        }
        this.tipView = tipView;
        tipWidth = width;
        tipHeight = height;
        addView(tipView, new LayoutParams(width, height));
        requestLayout();
    }

    /** How far the clear area reaches beyond the highlighted view, in px. */
    public void setOffestMargin(int offsetMargin) {
        this.offsetMargin = offsetMargin;
        invalidate();
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        invalidate();
    }

    public void setHighLightView(View highLightView) {
        this.highLightView = highLightView;
        requestLayout();
        invalidate();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** The highlighted view's bounds in this view's coordinates. */
    private boolean findHole() {
        // A zero width means the highlighted view is not laid out yet; then no hole is cut, the
        // whole area stays dimmed and the tip view keeps the place FrameLayout gave it.
        if (highLightView == null || highLightView.getWidth() == 0) {
            return false;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        highLightView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both positions are in window coordinates, so their difference is a position inside this
        // view: with the target at (100, 300), this view at (0, 50) and a margin of 8, the hole
        // starts at (92, 242) and is 16 px wider and taller than the target.
        float left = target[0] - self[0] - offsetMargin;
        float top = target[1] - self[1] - offsetMargin;
        hole.set(left, top, left + highLightView.getWidth() + 2 * offsetMargin, top + highLightView.getHeight() + 2 * offsetMargin);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tipView != null && findHole()) {
            // Centred on the hole, then clamped to stay inside the view: with a 1080 px view, a
            // 400 px tip and a hole centred at 1000, the left edge is 680.
            int tipLeft = (int) Math.max(0, Math.min(hole.centerX() - tipWidth / 2f, getWidth() - tipWidth));
            // With the arrow shown, the tip moves down to leave room for it, since the arrow
            // reaches 24 px below the hole.
            int tipTop = (int) hole.bottom + (showArrow ? offsetMargin + 24 : 0);
            tipView.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters: mask, then the cleared hole, then the arrow, and children last so the tip
        // view sits above the dimming.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (findHole()) {
            canvas.drawRoundRect(hole, 16, 16, clearPaint);
            if (showArrow) {
                Path arrow = new Path();
                arrow.moveTo(hole.centerX(), hole.bottom + 4);
                arrow.lineTo(hole.centerX() - 16, hole.bottom + 24);
                arrow.lineTo(hole.centerX() + 16, hole.bottom + 24);
                arrow.close();
                Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
                white.setColor(Color.WHITE);
                canvas.drawPath(arrow, white);
            }
        }
        super.dispatchDraw(canvas);
    }
}
