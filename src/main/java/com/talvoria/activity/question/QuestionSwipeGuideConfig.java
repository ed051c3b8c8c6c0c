/*
 * Holds one constant, a 3000 ms display duration; it cannot be instantiated.
 */
package com.talvoria.activity.question;

public final class QuestionSwipeGuideConfig {
    public static final long DISPLAY_DURATION_MS = 3000L;

    private QuestionSwipeGuideConfig() {
    }
}
