/*
 * Declares the lifecycle operations that a countdown timer exposes to the code driving it.
 */
package com.talvoria.utils.countdowntimer;

public interface ITimerSupport {
    public void start();

    public void pause();

    public void resume();

    public void reset();

    public void stop();
}
