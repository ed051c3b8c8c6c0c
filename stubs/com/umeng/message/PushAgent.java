// Stand-in for Umeng Push (served 6.0.1 lacks this API): keeps its click handler; register and alias answer failure.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

public class PushAgent {
    static final String NOT_AVAILABLE = "push not available: no push SDK here";
    private static PushAgent instance;

    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * Dropped here; the real agent hands arriving messages to this handler.
     */
    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
    }

    /**
     * Fails at once, before register returns; the real agent answers later.
     */
    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", NOT_AVAILABLE);
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NOT_AVAILABLE);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, NOT_AVAILABLE);
    }
}
