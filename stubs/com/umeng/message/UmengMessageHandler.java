// Stand-in for Umeng Push's message handler (the served push 6.0.1 lacks the API the app calls).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /**
     * Shows no notification, unlike the real handler.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return 0;
    }
}
