/*
 * Turns an AppBarLayout's stream of offsets into three states and calls onStateChanged once per
 * change.
 */
package com.talvoria.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout's state (expanded, collapsed or in between) only when it changes,
 * instead of every offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first EXPANDED or COLLAPSED offset is reported but a first in-between
     * offset is not.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
