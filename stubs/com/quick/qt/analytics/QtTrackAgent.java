// Stand-in for QuickTracking analytics (not served): no collection server here, so events are dropped.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;

public class QtTrackAgent {
    public static void disableActivityPageCollection() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties, String pageName) {
    }
}
