// Stand-in for RongCloud IM's Android push settings (no registry serves it).
package io.rong.imlib.model;

public class AndroidConfig {
    private String notificationId;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
