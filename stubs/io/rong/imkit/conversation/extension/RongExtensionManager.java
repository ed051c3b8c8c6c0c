// Stand-in for RongCloud IMKit's extension registry (no registry serves it): it keeps the modules given.
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<Object> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(Object module) {
        modules.add(module);
    }
}
