// Stand-in for Huawei HMS's advertising id (no registry serves it): no id is available here.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static class Info {
        public String getId() {
            return null;
        }
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Null here, where HMS gives an Info holding the OAID.
        return null;
    }
}
