/*
 * Keeps one stopwatch for the whole app: builder lazily makes a single shared instance, and every
 * other method locks on that instance, so starts and stops from any thread add into one total.
 */
package com.talvoria.utils;

import android.os.SystemClock;

/**
 * The stopwatch of a practice or mock exam: it counts while the screen is in front (start in
 * onResume, stop in onPause), getSecond gives the time counted, and destroy sets it back to zero
 * when the screen closes.
 */
public class TimingX {

    private static TimingX instance;

    private long counted;
    /**
     * -1 means not running. Otherwise it holds the elapsedRealtime reading taken at start, which
     * keeps counting through deep sleep and is not moved by clock changes.
     */
    private long startedAt = -1;

    public static synchronized TimingX builder() {
        if (instance == null) {
            instance = new TimingX();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while already running is ignored, so the first start time is kept.
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            counted += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** The whole seconds counted so far. */
    public synchronized long getSecond() {
        long running = startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0;
        // The running stretch is added without stopping the watch. For example, 2500 ms counted
        // plus 1700 ms running gives 4 seconds, because the fraction is dropped.
        return (counted + running) / 1000;
    }

    public synchronized void destroy() {
        counted = 0;
        startedAt = -1;
    }
}
