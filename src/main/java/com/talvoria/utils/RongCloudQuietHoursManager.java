/*
 * Tracks the current IM user's notification quiet-hours setting so local notifications can be held
 * back during those hours. refreshAfterConnected fetches the setting asynchronously through
 * ChannelClient, while onQuietHoursChanged and onQuietHoursRemoved apply a setting directly. Both
 * paths go through applySetting into shared volatile static fields, which
 * shouldInterceptLocalNotification reads. Every write path bumps REQUEST_VERSION, so a fetch
 * callback that arrives after a newer change, removal, clear or refresh is ignored.
 */
package com.talvoria.utils;

import android.text.TextUtils;

import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.NotificationQuietHoursSetting;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public final class RongCloudQuietHoursManager {
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;
    private static final AtomicLong REQUEST_VERSION = new AtomicLong();
    /**
     * Seconds after local midnight when quiet hours begin, or -1 when there is no usable start;
     * together with spanMinutes it defines the window that isInQuietHours checks.
     */
    private static volatile int startSecond = -1;
    private static volatile int spanMinutes;
    private static volatile String timeZoneId;
    private static volatile boolean blocked;
    /**
     * The fields above are only consulted when this matches the current user.
     */
    private static volatile String loadedUserId;
    /**
     * Set while a fetch for this user is outstanding; during that time every local notification
     * for the user is intercepted.
     */
    private static volatile String refreshingUserId;

    private RongCloudQuietHoursManager() {
    }

    public static void refreshAfterConnected() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            clear();
            return;
        }

        final long requestVersion = REQUEST_VERSION.incrementAndGet();
        refreshingUserId = userId;
        // Clearing the loaded user makes the previous setting unusable until the callback applies
        // or fails.
        loadedUserId = null;
        ChannelClient.getInstance().getNotificationQuietHoursLevel(new IRongCoreCallback.SyncCallback<NotificationQuietHoursSetting>() {
            @Override
            public void onSuccess(NotificationQuietHoursSetting setting) {
                if (isCurrentRequest(userId, requestVersion)) {
                    applySetting(userId, setting);
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
                if (isCurrentRequest(userId, requestVersion)) {
                    // On failure interception stops, and because loadedUserId is still null the
                    // user is treated as having no quiet hours.
                    refreshingUserId = null;
                }
            }
        });
    }

    public static void onQuietHoursChanged(NotificationQuietHoursSetting setting) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        // Invalidates any fetch still in flight, so its older result cannot overwrite this pushed
        // setting.
        REQUEST_VERSION.incrementAndGet();
        applySetting(userId, setting);
    }

    public static void onQuietHoursRemoved() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        REQUEST_VERSION.incrementAndGet();
        applySetting(userId, null);
    }

    public static boolean shouldInterceptLocalNotification() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // 免打扰配置加载完成前，先拦截本地通知。
        if (TextUtils.equals(userId, refreshingUserId)) {
            return true;
        }
        return TextUtils.equals(userId, loadedUserId) && blocked && isInQuietHours();
    }

    private static boolean isCurrentRequest(String userId, long requestVersion) {
        return REQUEST_VERSION.get() == requestVersion
                && TextUtils.equals(userId, RongIMClient.getInstance().getCurrentUserId());
    }

    private static void applySetting(String userId, NotificationQuietHoursSetting setting) {
        loadedUserId = userId;
        refreshingUserId = null;
        // A missing setting or level resets to no quiet hours, but the user is still recorded as
        // loaded so decisions stop waiting on a refresh.
        if (setting == null || setting.getLevel() == null) {
            blocked = false;
            startSecond = -1;
            spanMinutes = 0;
            timeZoneId = null;
            return;
        }

        startSecond = parseTime(setting.getStartTime());
        spanMinutes = setting.getSpanMinutes();
        timeZoneId = setting.getTimeZone();
        // Any level other than BLOCKED leaves blocked false, so nothing is intercepted even inside
        // the window.
        blocked = setting.getLevel() == IRongCoreEnum.PushNotificationQuietHoursLevel.PUSH_NOTIFICATION_QUIET_HOURS_LEVEL_BLOCKED;
    }

    private static boolean isInQuietHours() {
        // Each volatile is read once into a local so the checks and the arithmetic below use the
        // same values.
        int startSecond = RongCloudQuietHoursManager.startSecond;
        int spanMinutes = RongCloudQuietHoursManager.spanMinutes;
        if (startSecond < 0 || spanMinutes <= 0) {
            return false;
        }
        // An empty zone id falls back to the device zone; TimeZone.getTimeZone returns GMT for an
        // id it does not recognise.
        Calendar calendar = Calendar.getInstance(TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
        int currentSecond = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        // Example: a start of 22:00:00 (79200) with 480 minutes gives (79200 + 28800) % 86400 =
        // 21600, i.e. 06:00, which is below the start.
        int endSecond = (startSecond + spanMinutes * 60) % SECONDS_PER_DAY;
        // Same-day window, start inclusive and end exclusive: 09:00 to 17:00 matches 16:59:59 but
        // not 17:00:00.
        if (endSecond > startSecond) {
            return currentSecond >= startSecond && currentSecond < endSecond;
        }
        // Window crossing midnight: with 22:00 to 06:00, both 23:30 (84600) and 05:00 (18000)
        // match; a span of exactly 1440 minutes makes end equal start, so every second matches.
        return currentSecond >= startSecond || currentSecond < endSecond;
    }

    private static int parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // Only H:M:S with three numeric parts in range is accepted: "08:30:00" gives 30600, while
        // "08:30" or "24:00:00" give -1, which disables the window.
        String[] parts = time.split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            int second = Integer.parseInt(parts[2]);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
                return -1;
            }
            return hour * 60 * 60 + minute * 60 + second;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void clear() {
        // Also invalidates any fetch still in flight; refreshAfterConnected uses this when there
        // is no current user.
        REQUEST_VERSION.incrementAndGet();
        refreshingUserId = null;
        loadedUserId = null;
        startSecond = -1;
        spanMinutes = 0;
        timeZoneId = null;
        blocked = false;
    }
}
