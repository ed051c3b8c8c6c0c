/*
 * Callbacks a SparkButton makes on each tap, in the order onEvent, onEventAnimationStart, then
 * onEventAnimationEnd when the 300 ms bounce finishes.
 */
package com.talvoria.widget.sparkbutton;

import android.widget.ImageView;

/**
 * Hears a SparkButton's taps: onEvent with the new state, and the start and end of its
 * animation.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
