/*
 * Drives SlidePageAnim on a 1080x1920 page with synthetic touches and a listener that records each
 * callback into calls. When a page exists the listener calls changePage itself, as the loader
 * does, and hasPage decides whether hasNext and hasPrev report one. abortAnim ends any running
 * scroll, so every callback is recorded before the asserts.
 */
package com.talvoria.reader.widget.page.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning pages left and right (the reader's own test taps through them): a drag taken back
 * cancels the turn and shows the page it left, and no page means no turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizonPageAnimTest {

    /**
     * Listener callbacks in the order they arrived.
     */
    private final List<String> calls = new ArrayList<>();
    private boolean hasPage = true;
    /**
     * Set in create() before any touch, because the listener calls changePage on it through this
     * field.
     */
    private HorizonPageAnim anim;

    private HorizonPageAnim create() {
        View view = new View(RuntimeEnvironment.getApplication());
        anim = new SlidePageAnim(1080, 1920, view, new PageAnimation.OnPageChangeListener() {
            @Override
            public boolean hasPrev(boolean isCalculate) {
                calls.add("prev");
                return turn();
            }

            @Override
            public boolean hasNext(boolean isCalculate) {
                calls.add("next");
                return turn();
            }

            // As the loader does: the page turned to is drawn after the bitmaps are swapped
            private boolean turn() {
                if (hasPage) {
                    anim.changePage();
                }
                return hasPage;
            }

            @Override
            public void pageCancel() {
                calls.add("cancel");
            }

            @Override
            public void turnPage() {
                calls.add("turned");
            }
        });
        return anim;
    }

    private void touch(int action, float x) {
        // Down time, event time and y are fixed; only the action and x change.
        anim.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 900, 0));
    }

    @Test
    public void dragTakenBackCancelsTheTurn() {
        create();
        // The next-page bitmap before the drag, compared by identity at the end.
        Bitmap shown = anim.getNextBitmap();
        touch(MotionEvent.ACTION_DOWN, 900);
        // Moving left from 900 to 500 asks hasNext once, and the listener swaps the bitmaps
        // through changePage.
        touch(MotionEvent.ACTION_MOVE, 500);
        // The last move goes back to the right, so the release counts as a cancel, not a turn.
        touch(MotionEvent.ACTION_MOVE, 700);
        touch(MotionEvent.ACTION_UP, 700);
        anim.abortAnim();
        assertEquals(List.of("next", "cancel"), calls);
        // Still the same Bitmap object, so the cancel undid the swap changePage made.
        assertSame(shown, anim.getNextBitmap());
    }

    @Test
    public void noNextPageMeansNoTurn() {
        create();
        hasPage = false;
        touch(MotionEvent.ACTION_DOWN, 900);
        // A tap with no move still asks hasNext, but false starts no animation, so no turned or
        // cancel follows.
        touch(MotionEvent.ACTION_UP, 900);
        assertFalse(anim.isRunning());
        anim.abortAnim();
        assertEquals(List.of("next"), calls);
    }
}
