// Stand-in for QuickTracking analytics set-up (no registry serves it): no events are sent, so the
// settings given are not kept.
package com.quick.qt.commonsdk;

import android.content.Context;

public class QtConfigure {
    /** No events are stored here, so there is no store path to reset. */
    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
