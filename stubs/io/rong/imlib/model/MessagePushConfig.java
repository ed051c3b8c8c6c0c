// Stand-in for RongCloud IM's per-message push settings (no registry serves it).
package io.rong.imlib.model;

public class MessagePushConfig {
    private AndroidConfig androidConfig;

    public AndroidConfig getAndroidConfig() {
        return androidConfig;
    }
}
