// Stand-in for BaiJiaYun's logger (no registry serves it): writes to android.util.Log.
package com.baijiayun.bjyutils.log;

import android.util.Log;

public class LPLogger {
    public static void e(String message) {
        Log.e("LPLogger", message);
    }
}
