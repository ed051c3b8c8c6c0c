// Stand-in for RongCloud Push's vendor settings (no registry serves it): it keeps what the app sets.
package io.rong.push.pushconfig;

import java.util.HashMap;
import java.util.Map;

public class PushConfig {
    /**
     * Nothing reads these settings back, as no getter exists, while RongCloud's PushConfig exposes
     * each one.
     */
    private final Map<String, Object> settings;

    private PushConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder enableRongPush(boolean enable) {
            return set("rong", enable);
        }

        public Builder enableFCM(boolean enable) {
            return set("fcm", enable);
        }

        public Builder enableHWPush(boolean enable) {
            return set("huawei", enable);
        }

        public Builder enableVivoPush(boolean enable) {
            return set("vivo", enable);
        }

        public Builder enableHonorPush(boolean enable) {
            return set("honor", enable);
        }

        public Builder enableMiPush(String appId, String appKey) {
            return set("xiaomi", new String[]{appId, appKey});
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            return set("meizu", new String[]{appId, appKey});
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            return set("oppo", new String[]{appKey, appSecret});
        }

        public PushConfig build() {
            return new PushConfig(new HashMap<>(settings));
        }
    }
}
