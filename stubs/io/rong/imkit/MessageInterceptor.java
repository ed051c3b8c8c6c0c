// Stand-in for RongCloud IMKit's message interceptor (no registry serves it).
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {
    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);

    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                             Message.ReceivedStatus receivedStatus, MessageContent content,
                                             long sentTime);

    boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                             Message.SentStatus sentStatus, MessageContent content, long time,
                                             RongIMClient.ResultCallback<Message> callback);

    boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                             Message.SentStatus sentStatus, MessageContent content, long time);
}
