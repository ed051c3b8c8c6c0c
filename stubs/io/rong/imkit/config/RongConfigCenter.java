// Stand-in for RongCloud IMKit's settings (no registry serves it): it keeps what is read back.
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.feature.forward.ForwardClickActions;
import io.rong.imkit.notification.DefaultInterceptor;

public class RongConfigCenter {
    private static final FeatureConfig FEATURE_CONFIG = new FeatureConfig();
    private static final NotificationConfig NOTIFICATION_CONFIG = new NotificationConfig();
    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static FeatureConfig featureConfig() {
        return FEATURE_CONFIG;
    }

    public static NotificationConfig notificationConfig() {
        return NOTIFICATION_CONFIG;
    }

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }

    public static class FeatureConfig {
        private GlideKitImageEngine kitImageEngine = new GlideKitImageEngine();

        public GlideKitImageEngine getKitImageEngine() {
            return kitImageEngine;
        }

        public void setKitImageEngine(GlideKitImageEngine kitImageEngine) {
            this.kitImageEngine = kitImageEngine;
        }
    }

    public static class NotificationConfig {

        /** No message comes, so there is no notification to intercept. */
        public void setInterceptor(DefaultInterceptor interceptor) {
        }
    }

    public static class ConversationConfig {
        public boolean rc_enable_mentioned_message = true;
        public boolean rc_enable_send_combine_message = true;
        /** A message's "more" actions; forwarding is offered unless the app removes it. */
        private final List<IClickActions> moreClickActions = new ArrayList<>();

        ConversationConfig() {
            moreClickActions.add(new ForwardClickActions());
        }

        /** No message comes, so neither the mention bar nor read receipts show. */
        public void setShowNewMentionMessageBar(boolean show) {
        }

        public void setEnableReadReceipt(boolean enable) {
        }

        public List<IClickActions> getMoreClickActions() {
            return moreClickActions;
        }

        public void removeMoreClickAction(IClickActions action) {
            moreClickActions.remove(action);
        }
    }
}
