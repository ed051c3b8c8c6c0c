// Stand-in for RongCloud IMKit's centre (not served): connecting answers not available, so
// nothing that a connection would use is kept.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.InitOption;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub, unlike IMKit, which initialises the SDK with the app key here.
     */
    public static void init(Context context, String appKey, InitOption initOption) {
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ConnectionErrorCode.IM_NOT_AVAILABLE);
        }
    }

    /** Never connected, so there is nothing to log out of. */
    public void logout() {
    }

    /** Never connected, so the status never changes. */
    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
    }

    /** Never connected, so no message comes to intercept. */
    public void setMessageInterceptor(MessageInterceptor messageInterceptor) {
    }
}
