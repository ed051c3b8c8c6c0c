/*
 * Blocks outgoing RongCloud messages while a stored flag marks the account as kicked offline, and
 * shows a toast explaining why. Both send paths and both outgoing-insert paths consult that flag.
 * Received, incoming-insert and sent-message hooks always let messages through.
 */
package com.talvoria.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvoria.App;

import io.rong.imkit.MessageInterceptor;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongCloudMessageInterceptor implements MessageInterceptor {

    /**
     * Reads the kicked-offline flag on every call, so clearing it takes effect for the next
     * message. The toast is posted to the main looper, so this can run on any thread.
     */
    private boolean blockSending() {
        SharePrefenceUtils util = SharePrefenceUtils.with(App.CONTEXT);
        if (!util.isImKickedOffline()) {
            return false;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() ->
                Toast.makeText(App.CONTEXT, "账号已在其他设备登录，请重新登录后发送消息", Toast.LENGTH_SHORT).show());
        return true;
    }

    @Override
    public boolean interceptOnSendMessage(Message message) {
        return blockSending();
    }

    @Override
    public boolean interceptOnSentMessage(Message message) {
        // Returning false lets the message continue through normal handling.
        return false;
    }

    @Override
    public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
        return false;
    }

    @Override
    public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long sentTime) {
        return false;
    }

    @Override
    public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long time, RongIMClient.ResultCallback<Message> resultCallback) {
        // When blocked, the caller's callback also receives an error, so code waiting on the
        // insert is told it failed instead of getting no answer.
        if (!blockSending()) {
            return false;
        }
        if (resultCallback != null) {
            resultCallback.onError(RongIMClient.ErrorCode.APP_NOT_CONNECT);
        }
        return true;
    }

    @Override
    public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long time) {
        // This overload has no callback, so blocking only shows the toast and stops the insert.
        return blockSending();
    }
}
