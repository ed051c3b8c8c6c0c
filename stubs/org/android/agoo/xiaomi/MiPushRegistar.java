// Stand-in for Umeng Push's Xiaomi channel (not served): the vendor push can't be had; it keeps the keys.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private static String appId;
    private static String appKey;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
        MiPushRegistar.appKey = appKey;
    }
}
