// Stand-in for RongCloud IM's quiet-hours setting (no registry serves it).
package io.rong.imlib.model;

import io.rong.imlib.IRongCoreEnum;

public class NotificationQuietHoursSetting {
    private String startTime;
    private int spanMinutes;
    private String timeZone;
    private IRongCoreEnum.PushNotificationQuietHoursLevel level;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSpanMinutes() {
        return spanMinutes;
    }

    public void setSpanMinutes(int spanMinutes) {
        this.spanMinutes = spanMinutes;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public IRongCoreEnum.PushNotificationQuietHoursLevel getLevel() {
        return level;
    }

    public void setLevel(IRongCoreEnum.PushNotificationQuietHoursLevel level) {
        this.level = level;
    }
}
