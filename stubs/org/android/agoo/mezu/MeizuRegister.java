// Stand-in for Umeng Push's Meizu channel (not served): the vendor push can't be had; it keeps the keys.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    private static String appId;
    private static String appKey;

    public static void register(Context context, String appId, String appKey) {
        MeizuRegister.appId = appId;
        MeizuRegister.appKey = appKey;
    }
}
