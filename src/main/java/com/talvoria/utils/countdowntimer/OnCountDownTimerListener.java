/*
 * Callbacks that a countdown delivers on each tick, when it finishes and when it is cancelled.
 */
package com.talvoria.utils.countdowntimer;

/**
 * 倒计时回调
 * 
 */
public interface OnCountDownTimerListener {
    public void onTick(long mills);

    public void onFinish();

    public void onCancel();
}
