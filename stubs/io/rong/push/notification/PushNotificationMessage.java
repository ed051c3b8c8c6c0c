// Stand-in for RongCloud Push's notification message (no registry serves it): none arrives here.
package io.rong.push.notification;

import java.io.Serializable;

import io.rong.push.RongPushClient;

/**
 * Nothing sets these fields, so every getter returns null, while RongCloud's
 * PushNotificationMessage has setters.
 */
public class PushNotificationMessage implements Serializable {
    private RongPushClient.ConversationType conversationType;
    private PushSourceType sourceType;
    private String targetId;
    private String targetUserName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;

    public enum PushSourceType {
        FROM_ADMIN
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getExtra() {
        return extra;
    }
}
