// Stand-in for Meiqia customer service set-up (not served): keeps its settings; init answers not available.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;

public class MQConfig {
    private static String appKey;
    private static MQSimpleActivityLifecyleCallback activityLifecycleCallback;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        MQConfig.appKey = appKey;
        // Fails at once on the calling thread; Meiqia's init reports later, with a client id on
        // success.
        callback.onFailure(-1, "customer service not available: no Meiqia SDK here");
    }

    public static void setActivityLifecycleCallback(MQSimpleActivityLifecyleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQSimpleActivityLifecyleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
