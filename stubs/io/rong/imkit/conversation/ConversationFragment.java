// Stand-in for RongCloud IMKit's conversation screen (not served): a plain Fragment keeping its conversation.
package io.rong.imkit.conversation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private Bundle extras;

    public void initConversation(String targetId, Conversation.ConversationType conversationType, Bundle extras) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.extras = extras;
    }

    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }
}
