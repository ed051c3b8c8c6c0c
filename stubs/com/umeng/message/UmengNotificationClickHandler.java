// Stand-in for Umeng Push's notification click handler (the served push 6.0.1 lacks the API the app calls).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /**
     * Opens nothing; the real handler starts the app.
     */
    public void launchApp(Context context, UMessage msg) {
    }
}
