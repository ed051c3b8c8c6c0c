// Stand-in for BaiJiaYun's screen helper (no registry serves it): the display's size in pixels.
package com.baijiayun.bjyutils.screen;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
