/*
 * Skips the scroller: startAnim finishes the turn at once.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the page changes at once when the finger lifts.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        // While a drag runs this shows the new page, or the page left once the latest move has
        // taken the turn back.
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }

    @Override
    public void startAnim() {
        if (autoPageIsRunning) {
            isCancel = false;
        }
        finishAnim();
        invalidate();
    }
}
