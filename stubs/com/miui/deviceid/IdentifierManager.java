// Stand-in for MIUI's device id (no public artifact): not supported here, so there is no OAID.
package com.miui.deviceid;

import android.content.Context;

public class IdentifierManager {
    public static boolean isSupported() {
        // Always false, even on MIUI.
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
