/*
 * Closes an open drawer when a new touch lands outside it, by intercepting the touch's first event
 * before any child sees it. The drawers to watch are registered with setView; every other gesture
 * goes through DrawerLayout's normal interception.
 */
package com.talvoria.reader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The reader's drawer layout. Its drawers (set with setView) open only from code, since the
 * layout is locked against swipes, so a tap outside an open drawer closes that drawer here.
 */
public class MyDrawableLayout extends DrawerLayout {

    /**
     * Starts empty, so touches before setView find no drawers to check.
     */
    private View[] drawers = new View[0];

    public MyDrawableLayout(@NonNull Context context) {
        super(context);
    }

    public MyDrawableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The drawer views, e.g. the bookmark list and the chapter list.
     */
    public void setView(View... views) {
        drawers = views;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (View drawer : drawers) {
                if (drawer != null && isDrawerOpen(drawer)) {
                    Rect rect = new Rect();
                    drawer.getHitRect(rect);
                    // For a drawer that is a direct child, getHitRect gives its bounds in this
                    // layout's coordinates, the same space as the event's x and y, so the two
                    // compare directly.
                    if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
                        closeDrawer(drawer);
                        // Returning true takes the rest of this gesture here, so the view under
                        // the tap gets no click; only the first open drawer found is closed.
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
