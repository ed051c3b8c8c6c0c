// Stand-in for RongCloud IM's core client (no registry serves it): conversations are not available here.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public void getConversationList(IRongCoreCallback.SyncCallback<List<Conversation>> callback) {
        callback.onError(IRongCoreEnum.CoreErrorCode.IM_NOT_AVAILABLE);
    }
}
