/*
 * Immutable holder of one boolean, fixed in the constructor and read through isPunchThemeClose. It
 * is a plain object, not an Android activity.
 */
package com.talvoria.mode;

public class PunchThemeCloseActivity {

    private boolean punchThemeClose;

    public PunchThemeCloseActivity(boolean punchThemeClose) {
        this.punchThemeClose = punchThemeClose;
    }

    public boolean isPunchThemeClose() {
        return punchThemeClose;
    }
}
