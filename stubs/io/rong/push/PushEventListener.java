// Stand-in for RongCloud Push's event listener (no registry serves it).
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

public interface PushEventListener {
    boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    void onTokenReceived(PushType pushType, String token);

    void onTokenReportResult(PushType requestedType, int code, PushType reportedType, String token);

    void onThirdPartyPushState(PushType pushType, String action, long resultCode);
}
