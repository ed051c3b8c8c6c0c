// Stand-in for BannerViewPager's BannerUtils: dp to pixels.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public final class BannerUtils {

    private BannerUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
