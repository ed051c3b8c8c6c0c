/*
 * Draws the cover turn for HorizonPageAnim: the still page first, the moving one over it at
 * getOffset's position, then a gradient strip along the moving page's right edge.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The upper page slides over the lower one, which stays still: going forward the page being left
 * slides away, going back the previous page slides in over it. A shadow marks the moving edge.
 */
public class CoverPageAnim extends HorizonPageAnim {

    /**
     * Width of the strip in pixels, not scaled by density.
     */
    private static final int SHADOW_WIDTH = 30;
    private final GradientDrawable mShadow;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = getOffset();
        float edge;
        if (mDirection == Direction.NEXT) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            // Right edge of the page sliding away: with width 1080 and offset -300 it is at 780,
            // so the shadow falls on the page beneath.
            edge = offset + mScreenWidth;
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, offset - mScreenWidth, 0, null);
            // The incoming page is drawn from offset - width, so its right edge sits at offset
            // itself.
            edge = offset;
        }
        mShadow.setBounds((int) edge, 0, (int) edge + SHADOW_WIDTH, mScreenHeight);
        mShadow.draw(canvas);
    }
}
