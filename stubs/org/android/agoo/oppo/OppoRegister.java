// Stand-in for Umeng Push's OPPO channel (not served): the vendor push can't be had; it keeps the keys.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    private static String appKey;
    private static String appSecret;

    public static void register(Context context, String appKey, String appSecret) {
        OppoRegister.appKey = appKey;
        OppoRegister.appSecret = appSecret;
    }
}
