/*
 * Converts dp and sp sizes to whole pixels with the system display metrics.
 */
package com.talvoria.reader.widget.page;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixels for the page drawing, with the system's display metrics.
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        // The cast truncates: at a density of 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
