// Stand-in for QuickTracking analytics set-up (no registry serves it): it keeps the settings given.
package com.quick.qt.commonsdk;

import android.content.Context;

public class QtConfigure {
    private static String customDomain;
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    /** No events are stored here, so there is no store path to reset. */
    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        customDomain = primaryDomain;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        QtConfigure.appKey = appKey;
        QtConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        QtConfigure.appKey = appKey;
        QtConfigure.channel = channel;
        QtConfigure.deviceType = deviceType;
        QtConfigure.pushSecret = pushSecret;
    }
}
