/*
 * The three states a countdown can be in: running, paused or finished.
 */
package com.talvoria.utils.countdowntimer;

public enum TimerState {

    /**
     * 开始
     */
    START,

    /**
     * 暂停
     */
    PAUSE,

    /**
     * 停止
     */
    FINISH
}
