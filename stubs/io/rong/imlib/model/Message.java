// Stand-in for RongCloud IM's message (no registry serves it): none arrives here, as IM is not available.
package io.rong.imlib.model;

/**
 * Nothing sets these fields, so each getter gives null, while RongCloud's Message has setters.
 */
public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private MessagePushConfig messagePushConfig;

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
    }

    public static class ReceivedStatus {
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessagePushConfig getMessagePushConfig() {
        return messagePushConfig;
    }
}
