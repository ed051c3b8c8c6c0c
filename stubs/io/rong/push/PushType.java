// Stand-in for RongCloud Push's vendor channels (no registry serves it).
package io.rong.push;

import java.util.Locale;

public enum PushType {
    HUAWEI, XIAOMI, OPPO, VIVO, MEIZU, HONOR;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
