// Stand-in for RongCloud Push's token reporting (not served): no push server here, so a token goes nowhere.
package io.rong.push;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(Context context, PushType pushType, String token) {
    }
}
