/*
 * Reads the density and pixel size from the context's display metrics; the two conversions scale
 * by density and round.
 */
package com.talvoria.utils;

import android.content.Context;

/** Screen sizes and dp/px conversions. */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10.3 dp at
        // density 1.5 is 15.45, giving 15.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // 100 px at density 3.0 is 33.3, giving 33.
        return (int) (px / getScreenDensity(context) + 0.5f);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
