/*
 * Drives ScrollPageAnim with vertical drags and records each listener callback into calls; hasPrev
 * always says no and hasNext always says yes. The page height of 1920 and the margin of 60 set
 * when a drag has scrolled a whole page. resetBitmap puts the view back at its start before the
 * last drag.
 */
package com.talvoria.reader.widget.page.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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
 * Scrolling pages: the page below is drawn without leaving the current one, a page scrolled
 * past is a turn, and there is no scrolling above the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollPageAnimTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void scrollingPastAPageTurnsIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Pages are 1920 - 2 * 60 = 1800 px apart
        ScrollPageAnim anim = new ScrollPageAnim(1080, 1920, 0, 60, view, new PageAnimation.OnPageChangeListener() {
            @Override
            public boolean hasPrev(boolean isCalculate) {
                calls.add("prev");
                return false;
            }

            @Override
            public boolean hasNext(boolean isCalculate) {
                calls.add("next");
                return true;
            }

            @Override
            public void pageCancel() {
                calls.add("cancel");
            }

            @Override
            public void turnPage() {
                calls.add("turned");
            }
        }, 30);
        // Touch down near the bottom, at y = 1900.
        anim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 1900, 0));
        // Dragging up 900 px asks for the page below and draws it, but the current page is still
        // on screen, so that page is cancelled rather than turned.
        anim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        assertEquals(List.of("next", "cancel"), calls);

        // Another 1000 px makes 1900 in all, more than 1800, so the first page is turned; the page
        // after it is then asked for and cancelled.
        anim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 0, 0));
        assertEquals(List.of("next", "cancel", "next", "turned", "next", "cancel"), calls);

        calls.clear();
        // With the view reset, a 400 px drag downward asks only hasPrev, and its false stops the
        // scroll.
        anim.resetBitmap();
        anim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        anim.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 900, 0));
        assertEquals(List.of("prev"), calls);
    }
}
