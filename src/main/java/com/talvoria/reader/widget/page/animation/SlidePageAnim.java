/*
 * Draws both pages at getOffset's position, one width apart, so neither overlaps the other.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages slide together: the page being left moves out while the new one moves in beside it.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = getOffset();
        if (mDirection == Direction.NEXT) {
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            // Example with width 1080 and offset -300: the page left is drawn at -300 and the new
            // page at 780.
            canvas.drawBitmap(mNextBitmap, offset + mScreenWidth, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, offset - mScreenWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
        }
    }
}
