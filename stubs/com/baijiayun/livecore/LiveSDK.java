// Stand-in for BaiJiaYun's live SDK set-up (no registry serves it): it keeps the settings it is given.
package com.baijiayun.livecore;

import android.content.Context;

public class LiveSDK {
    public static String customEnvironmentPrefix;
    public static boolean enableScreenshot;
    public static boolean enableScreenRecording;

    static Context context;

    public static void init(Context context) {
        LiveSDK.context = context.getApplicationContext();
    }
}
