// Stand-in for RongCloud IM's channel client (not served): quiet hours live on the IM server, unavailable here.
package io.rong.imlib;

import io.rong.imlib.model.NotificationQuietHoursSetting;

public class ChannelClient {
    private static final ChannelClient INSTANCE = new ChannelClient();

    public static ChannelClient getInstance() {
        return INSTANCE;
    }

    /**
     * Each call fails at once with IM_NOT_AVAILABLE, while RongCloud's client asks the server
     * instead.
     */
    public void getNotificationQuietHoursLevel(IRongCoreCallback.SyncCallback<NotificationQuietHoursSetting> callback) {
        callback.onError(IRongCoreEnum.CoreErrorCode.IM_NOT_AVAILABLE);
    }

    public void setNotificationQuietHoursLevel(NotificationQuietHoursSetting setting,
                                               IRongCoreCallback.OperationCallback callback) {
        callback.onError(IRongCoreEnum.CoreErrorCode.IM_NOT_AVAILABLE);
    }

    public void removeNotificationQuietHours(IRongCoreCallback.OperationCallback callback) {
        callback.onError(IRongCoreEnum.CoreErrorCode.IM_NOT_AVAILABLE);
    }
}
