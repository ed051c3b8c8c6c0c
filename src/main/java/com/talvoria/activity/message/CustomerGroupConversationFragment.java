/*
 * Replaces the left-side sender portrait in one group chat with a group avatar. onCreate reads the
 * group id and avatar URL from the activity intent. When the intent carries both, it remembers the
 * avatar in per-user SharedPreferences; when it does not, it looks the avatar up by the
 * conversation's targetId. The adapter from onResolveAdapter then loads that avatar only for
 * incoming messages of that group.
 */
package com.talvoria.activity.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvoria.R;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class CustomerGroupConversationFragment extends ConversationFragment {
    /**
     * Both fields are set once in onCreate and read on every bind; when either is empty, no
     * portrait is replaced.
     */
    private String customerGroupId;
    private String customerGroupAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = requireActivity().getIntent();
        String groupId = intent.getStringExtra("group_id");
        String imageUrl = intent.getStringExtra("group_avatar");
        String currentUserId = RongIMClient.getInstance().getCurrentUserId();
        // With no logged-in user, nothing is cached or looked up, and the raw group_id and
        // group_avatar extras are used as they are.
        if (!TextUtils.isEmpty(currentUserId)) {
            // One preferences file per logged-in user, so one account's cached avatars are not
            // read by another.
            SharedPreferences preferences = requireContext().getSharedPreferences(
                    "customer_group_avatars_" + currentUserId,
                    Context.MODE_PRIVATE
            );
            // If group_id is present but the group_avatar extra is missing, the id is replaced by
            // targetId and the avatar comes from the cache. For example, targetId "g1" with a
            // stored URL for "g1" restores that URL.
            if (!TextUtils.isEmpty(groupId) && intent.hasExtra("group_avatar")) {
                preferences.edit().putString(groupId, imageUrl).apply();
            } else {
                groupId = intent.getStringExtra("targetId");
                if (!TextUtils.isEmpty(groupId)) {
                    imageUrl = preferences.getString(groupId, null);
                } else {
                    imageUrl = null;
                }
            }
        }
        customerGroupId = groupId;
        customerGroupAvatar = imageUrl;
    }

    @Override
    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Runs after the default bind, so returning early keeps the standard portrait.
                if (TextUtils.isEmpty(customerGroupId) || TextUtils.isEmpty(customerGroupAvatar)) {
                    return;
                }
                // Adapter positions count header rows first. With 1 header, position 3 maps to
                // data index 2.
                int dataIndex = position - getHeadersCount();
                if (dataIndex < 0 || dataIndex >= getData().size()) {
                    return;
                }
                UiMessage uiMessage = getItem(dataIndex);
                if (uiMessage == null || uiMessage.getMessage() == null) {
                    return;
                }
                // Only messages in this exact group conversation get the custom avatar.
                if (uiMessage.getConversationType() != Conversation.ConversationType.GROUP
                        || !customerGroupId.equals(uiMessage.getTargetId())) {
                    return;
                }
                // Outgoing or own messages are skipped; either the direction or the sender id is
                // enough to skip.
                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND
                        || TextUtils.equals(uiMessage.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId())) {
                    return;
                }
                ImageView avatar = holder.itemView.findViewById(R.id.rc_left_portrait);
                // Some message layouts may lack the left portrait view, so a missing view is
                // skipped.
                if (avatar != null) {
                    RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(
                            holder.itemView.getContext(),
                            customerGroupAvatar,
                            avatar,
                            uiMessage.getMessage()
                    );
                }
            }
        };
    }

}
