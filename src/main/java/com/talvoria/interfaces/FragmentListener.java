/*
 * Declares one callback through which a fragment forwards a MotionEvent to its listener.
 */
package com.talvoria.interfaces;

import android.view.MotionEvent;

public interface FragmentListener {
    void onFragmentEvent(MotionEvent event);
}
