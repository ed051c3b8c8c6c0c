/*
 * Opens an IM conversation screen. It first resolves the conversation type and target id from a
 * ConversationIdentifier, string extras or a deep-link URI, and closes the screen if either cannot
 * be resolved. It then reconnects the IM client when needed and hosts a
 * CustomerGroupConversationFragment. The title comes from the intent when given; otherwise it is
 * built from cached user or group info. While that info is used, the activity stays registered as
 * an observer so later updates refresh the title, and it unregisters in onDestroy.
 */
package com.talvoria.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.MessageRulesDialog;
import com.talvoria.utils.SharePrefenceUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class MyConversationActivity extends BaseActivity implements RongUserInfoManager.UserDataObserver {

    private static final String TAG = "MyConversation";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_des_rule)
    TextView tvDesRule;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Set only when the observer is registered, so onDestroy removes exactly what initData added.
     */
    private boolean observingConversationInfo;

    @Override
    protected void viewsInit() {
        // normalizeConversationIntent also writes the resolved values back into the intent, so it
        // must run before the fragment reads the intent extras.
        if (!normalizeConversationIntent()) {
            Log.e(TAG, "Unable to open conversation: missing targetId or conversation type");
            showToast("会话信息不完整，请从消息列表重新进入");
            finish();
            return;
        }

        // Reconnects before the fragment is attached, so the conversation can load once a
        // connection exists.
        reconnectRongCloud();

        ivBack.setOnClickListener(view -> {
            finish();
        });

        ConversationFragment conversationFragment = new CustomerGroupConversationFragment();
        // The extras passed here include the normalized ConversationType and targetId written back
        // above.
        conversationFragment.initConversation(targetId, conversationType, getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fl_container, conversationFragment);
        ft.commit();
    }

    @Override
    protected void setListener() {
        tvDesRule.setOnClickListener(v -> showRulesDialog());
    }

    private void showRulesDialog() {
        new MessageRulesDialog(this).show();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A title extra wins; the URI's title query parameter is only a fallback. Empty values and
        // the literal text "null" count as missing.
        String title = validText(intent.getStringExtra("title"));
        if (title == null && intent.getData() != null) {
            title = validText(intent.getData().getQueryParameter("title"));
        }
        if (title != null) {
            tvTitle.setText(title);
        } else {
            observingConversationInfo = true;
            RongUserInfoManager.getInstance().addUserDataObserver(this);
            // Sets a title from the current cache at once; onUserUpdate or onGroupUpdate refreshes
            // it when info arrives later.
            updateConversationTitle();
        }
    }

    @Override
    protected void onDestroy() {
        if (observingConversationInfo) {
            RongUserInfoManager.getInstance().removeUserDataObserver(this);
        }
        super.onDestroy();
    }

    /**
     * Group chats use the group name. Other chats use the user's alias when it is non-empty,
     * otherwise the name. Anything missing falls back to the raw targetId.
     */
    private void updateConversationTitle() {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        String title = null;
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            title = group == null ? null : validText(group.getName());
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (userInfo != null) {
                // For example, alias "" and name "Ann" gives "Ann", while name "null" with no
                // alias falls through to targetId.
                title = validText(
                        TextUtils.isEmpty(userInfo.getAlias()) ? userInfo.getName() : userInfo.getAlias()
                );
            }
        }

        if (title == null) {
            title = targetId;
        }
        tvTitle.setText(title);
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        if (conversationType == Conversation.ConversationType.PRIVATE
                && userInfo != null
                && TextUtils.equals(targetId, userInfo.getUserId())) {
            // Posting through the title view runs the refresh on the UI thread, whatever thread
            // delivered the update.
            tvTitle.post(this::updateConversationTitle);
        }
    }

    @Override
    public void onGroupUpdate(Group group) {
        if (conversationType == Conversation.ConversationType.GROUP
                && group != null
                && TextUtils.equals(targetId, group.getId())) {
            tvTitle.post(this::updateConversationTitle);
        }
    }

    @Override
    public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
    }

    /**
     * Resolves in priority order: the ConversationIdentifier parcelable, then the string extras,
     * then the URI. Each later source only fills what is still missing. For example,
     * /conversation/group?targetId=42 yields GROUP and "42" when the extras lack them.
     */
    private boolean normalizeConversationIntent() {
        Intent intent = getIntent();

        ConversationIdentifier conversationIdentifier =
                intent.getParcelableExtra("ConversationIdentifier");
        if (conversationIdentifier != null) {
            conversationType = conversationIdentifier.getType();
            targetId = validText(conversationIdentifier.getTargetId());
        }

        // NONE is treated the same as no type, so a later source can still supply one.
        if (conversationType == null || conversationType == Conversation.ConversationType.NONE) {
            conversationType = parseConversationType(validText(intent.getStringExtra("ConversationType")));
        }

        if (TextUtils.isEmpty(targetId)) {
            targetId = validText(intent.getStringExtra("targetId"));
        }

        Uri uri = intent.getData();
        if (uri != null) {
            if ((conversationType == null || conversationType == Conversation.ConversationType.NONE)
                    && uri.getPathSegments().size() >= 2
                    && "conversation".equals(uri.getPathSegments().get(0))) {
                conversationType = parseConversationType(uri.getPathSegments().get(1));
            }
            if (TextUtils.isEmpty(targetId)) {
                targetId = validText(uri.getQueryParameter("targetId"));
            }
        }

        if (conversationType == null
                || conversationType == Conversation.ConversationType.NONE
                || TextUtils.isEmpty(targetId)) {
            return false;
        }

        // Stores the type by its getName value, which parseConversationType also accepts.
        intent.putExtra("ConversationType", conversationType.getName());
        intent.putExtra("targetId", targetId);
        return true;
    }

    private Conversation.ConversationType parseConversationType(String value) {
        if (value == null) {
            return null;
        }
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Matches either the enum constant name or the type's getName value, ignoring case, so
            // "GROUP" and "group" both resolve. Unknown text returns null.
            if (type.name().equalsIgnoreCase(value) || type.getName().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    private String validText(String value) {
        // Trims only for the check: " NULL " becomes null, while a real value is returned
        // untrimmed.
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value.trim())) {
            return null;
        }
        return value;
    }

    private void reconnectRongCloud() {
        // After a kick-off, no automatic reconnect is attempted.
        if (SharePrefenceUtils.with(this).isImKickedOffline()) {
            return;
        }
        String imToken = SharePrefenceUtils.with(this).readString("im_token", "");
        String imUserId = SharePrefenceUtils.with(this).readString("im_user_id", "");
        if (TextUtils.isEmpty(imToken)) {
            return;
        }
        RongIMClient.ConnectionStatusListener.ConnectionStatus status =
                RongIMClient.getInstance().getCurrentConnectionStatus();
        String currentUserId = RongIMClient.getInstance().getCurrentUserId();
        // Nothing to do when the client is already connected as the stored user, or when no user
        // id has been stored yet.
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && (TextUtils.isEmpty(imUserId) || TextUtils.equals(imUserId, currentUserId))) {
            return;
        }
        // Avoids starting a second connect while one is in progress.
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            return;
        }
        // A session for a different user is logged out before connecting with the stored token.
        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.equals(imUserId, currentUserId)) {
            IMCenter.getInstance().logout();
        }
        IMCenter.getInstance().connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Stores the connected user id so later checks can compare it against the client's
                // current user.
                SharePrefenceUtils.with(MyConversationActivity.this).writeString("im_user_id", userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                showToast("消息服务连接失败，请稍后重试");
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_conversation;
    }
}
