// Stand-in for RongCloud IMKit's centre (not served): keeps its settings; connecting answers not available.
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.InitOption;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    private Context context;
    private String appKey;
    private InitOption initOption;
    private MessageInterceptor messageInterceptor;
    private final List<RongIMClient.ConnectionStatusListener> connectionStatusListeners = new ArrayList<>();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, InitOption initOption) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        INSTANCE.initOption = initOption;
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ConnectionErrorCode.IM_NOT_AVAILABLE);
        }
    }

    /** Never connected, so there is nothing to log out of. */
    public void logout() {
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListeners.add(listener);
    }

    public void setMessageInterceptor(MessageInterceptor messageInterceptor) {
        this.messageInterceptor = messageInterceptor;
    }
}
