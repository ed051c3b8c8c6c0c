// Stand-in for RongCloud Push's client (no registry serves it): no push comes, so the settings
// and listener given are not kept.
package io.rong.push;

import java.util.Locale;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    public enum ConversationType {
        NONE, PRIVATE, GROUP;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static void setPushConfig(PushConfig config) {
    }

    public static void setPushEventListener(PushEventListener listener) {
    }
}
