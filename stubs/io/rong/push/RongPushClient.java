// Stand-in for RongCloud Push's client (no registry serves it): it keeps the settings and listener given.
package io.rong.push;

import java.util.Locale;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;
    private static PushEventListener pushEventListener;

    public enum ConversationType {
        NONE, PRIVATE, GROUP;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static void setPushEventListener(PushEventListener listener) {
        pushEventListener = listener;
    }
}
