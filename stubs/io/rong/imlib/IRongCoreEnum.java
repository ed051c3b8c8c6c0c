// Stand-in for RongCloud IM's core enums (no registry serves it).
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode {
        /** The IM service can't be reached: there is no IM SDK here. */
        IM_NOT_AVAILABLE
    }

    enum PushNotificationQuietHoursLevel {
        PUSH_NOTIFICATION_QUIET_HOURS_LEVEL_BLOCKED
    }
}
