// Stand-in for Huawei HMS analytics (no registry serves it): it only keeps the context it is given.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static HiAnalytics instance;

    private final Context context;

    private HiAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Records nothing here; HMS's getInstance gives a HiAnalyticsInstance that reports events.
     */
    public static synchronized HiAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalytics(context.getApplicationContext());
        }
        return instance;
    }
}
