// Stand-in for BaiJiaYun's unit helper (no registry serves it): dp to pixels.
package com.baijiayun.bjyutils.kt;

import android.content.res.Resources;

public class UtilsKt {
    public static int getDp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
