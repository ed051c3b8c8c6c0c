// Stand-in for RongCloud IMKit's notification interceptor (no registry serves it).
package io.rong.imkit.notification;

import io.rong.imlib.model.Message;

public class DefaultInterceptor {
    public boolean isNotificationIntercepted(Message message) {
        return false;
    }
}
