/*
 * Shows a paged, pull-to-refresh list of the user's teachers fetched from the server, and opens a
 * chat with the tapped one. init sets up the list and fetches page 1. Refresh, reload and
 * refreshAfterLogin reset the page to 1 before fetching, while load-more fetches whatever page is
 * stored. getTeachersData shares that page counter with these listeners and advances it only after
 * a successful response. A tap on a private item opens its conversation directly, while a tap on a
 * group item first asks the server which group to open.
 */
package com.talvoria.fragment.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.ChatTeacherAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ChatMyTeacherBean;
import com.talvoria.mode.HomePageAgentBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyTeachersFragment extends BaseFragment {

    /**
     * chat_type values checked on list items and on the group lookup result; a tap on an item with
     * any other value only sends the tracking call.
     */
    private static final int CHAT_TYPE_PRIVATE = 1;
    private static final int CHAT_TYPE_GROUP = 3;

    @BindView(R.id.recycler_view)
    RecyclerView rvTeachers;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    ChatTeacherAdapter teacherAdapter;
    List<ChatMyTeacherBean> teacherData = new ArrayList<>();
    /**
     * Next page to request. When it is 1, the next fetch replaces the list; any higher value
     * appends to it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_teachers;
    }

    @Override
    protected void init() {
        // Converts 14dp to pixels with rounding. For example, density 2.75 gives 14*2.75+0.5 = 39
        // px. Turning off clipping lets rows draw into this padding while scrolling.
        int vMargin = (int) (14f * getResources().getDisplayMetrics().density + 0.5f);
        rvTeachers.setPadding(0, vMargin, 0, vMargin);
        rvTeachers.setClipToPadding(false);
        rvTeachers.setClipChildren(false);
        teacherAdapter = new ChatTeacherAdapter(new ArrayList<>());
        teacherAdapter.setOnItemClickListener(new MyItemClick());
        rvTeachers.setAdapter(teacherAdapter);
        rvTeachers.setLayoutManager(new LinearLayoutManager(mContext));
        // The first load runs here with page 1, so its result replaces the adapter contents.
        getTeachersData();
    }

    @Override
    protected void addListeners() {
        refreshLayout.setEnableLoadMore(true);
        // Refresh restarts from page 1 and clears any no-more-data flag, so load-more works again
        // after the last page was reached.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshLayout.resetNoMoreData();
            getTeachersData();
        });
        // Load-more leaves page as it is and relies on the previous successful response having set
        // it to the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getTeachersData());
        ldl.setOnReloadListener((view, status) -> {
            page = 1;
            refreshLayout.resetNoMoreData();
            ldl.setStatus(LoadDataLayout.LOADING);
            getTeachersData();
        });
    }

    private void getTeachersData() {
        String url = Url.IM_MY_TEACHERS;
        // Captures the page this request is for. The callbacks then choose between replacing and
        // appending, and which spinner to stop, by the page that was sent rather than by a page
        // value changed in the meantime.
        int requestPage = page;
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("page", String.valueOf(requestPage));
        loadingDialog.show();
        OkGo.post(url)
                .tag(this)
                .params(ParamsUtils.getRequestParams(mContext, pMap))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            // A missing body or a status other than 1 counts as a server failure.
                            // The spinner stops, and the layout gets status 13 if no rows are
                            // listed yet or 11 if rows are shown. A non-empty message is toasted
                            // and, on an empty list, also becomes the error text.
                            if (baseMode == null || baseMode.status != 1) {
                                finishRefreshOrLoadMore(requestPage);
                                ldl.setStatus(teacherAdapter.getData().isEmpty() ? 13 : 11);
                                String msg = baseMode == null ? null : baseMode.msg;
                                if (!TextUtils.isEmpty(msg)) {
                                    MyTeachersFragment.this.showToast(msg);
                                    if (teacherAdapter.getData().isEmpty()) {
                                        ldl.setErrorText(msg);
                                    }
                                }
                                return;
                            }

                            // The same body is parsed a second time with the generic type to read
                            // the typed payload. A null payload or null list is treated as an
                            // empty page.
                            Type type = new TypeToken<BaseBean<ChatMyTeacherBean>>() {
                            }.getType();
                            BaseBean<ChatMyTeacherBean> vRes = GsonFactory.getSingletonGson().fromJson(s, type);
                            ChatMyTeacherBean rsTemp = vRes == null ? null : vRes.data;
                            List<ChatMyTeacherBean.MyTeacherItem> list = rsTemp != null && rsTemp.list != null
                                    ? rsTemp.list : new ArrayList<>();
                            // The server's page number is used when it is positive; otherwise the
                            // page that was requested is assumed.
                            int currentPage = rsTemp != null && rsTemp.page > 0 ? rsTemp.page : requestPage;
                            // With a positive page_size, a short page marks the end. For example,
                            // page_size 20 with 15 items gives finished true, and 20 items gives
                            // false. Without page_size, only an empty page ends the list.
                            boolean finished = rsTemp != null && rsTemp.page_size > 0
                                    ? list.size() < rsTemp.page_size
                                    : list.isEmpty();
                            // Page 1 replaces all rows and sets the empty or success state from
                            // this page alone.
                            if (requestPage == 1) {
                                teacherAdapter.setNewInstance(list);
                                if (list.isEmpty()) {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                                if (finished) {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                // For example, a request for page 1 that the server reports as
                                // page 1 makes the next load-more ask for page 2.
                                page = currentPage + 1;
                            } else {
                                // An empty later page leaves the rows and the layout status
                                // unchanged and only ends the load-more.
                                if (!list.isEmpty()) {
                                    teacherAdapter.addData(list);
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                                if (finished) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                page = currentPage + 1;
                            }
                        } catch (Exception e) {
                            // Parse or UI errors fall back to the same spinner stop and layout
                            // status as a server failure, without a toast.
                            e.printStackTrace();
                            finishRefreshOrLoadMore(requestPage);
                            ldl.setStatus(teacherAdapter.getData().isEmpty() ? 13 : 11);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the DialogCallback's own error handling, the pending spinner is
                        // stopped and the status is set as for other failures. page is unchanged,
                        // so a retry asks for the same page.
                        super.onError(call, response, e);
                        finishRefreshOrLoadMore(requestPage);
                        ldl.setStatus(teacherAdapter.getData().isEmpty() ? 13 : 11);
                    }
                });
    }

    /**
     * Stops whichever indicator the request started: refresh for page 1, load-more for any other
     * page.
     */
    private void finishRefreshOrLoadMore(int requestPage) {
        if (requestPage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Clears the rows and shows the loading state before refetching page 1, so old rows are not
     * shown while the new data loads.
     */
    public void refreshAfterLogin() {
        page = 1;
        refreshLayout.resetNoMoreData();
        teacherAdapter.setNewInstance(new ArrayList<>());
        ldl.setStatus(LoadDataLayout.LOADING);
        getTeachersData();
    }

    private void refreshRongUserInfosIfConnected(List<ChatMyTeacherBean.MyTeacherItem> list) {
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED || list == null) {
            return;
        }
        for (ChatMyTeacherBean.MyTeacherItem item : list) {
            if (item == null || item.chat_type != CHAT_TYPE_PRIVATE || TextUtils.isEmpty(item.im_user_id)) {
                continue;
            }
            Uri portraitUri = TextUtils.isEmpty(item.photo) ? null : Uri.parse(item.photo);
            UserInfo userInfo = new UserInfo(item.im_user_id, item.title, portraitUri);
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Sends the tapped title to tracking, then dispatches by chat_type. Items of other types do
     * nothing more.
     */
    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            ChatMyTeacherBean.MyTeacherItem item = teacherAdapter.getData().get(position);
            QTPointUtil.getInstance().imMessageMyteacherListClick(item.title);
            if (item.chat_type == CHAT_TYPE_PRIVATE) {
                openPrivateConversation(item);
            } else if (item.chat_type == CHAT_TYPE_GROUP) {
                openGroupConversation(item);
            }
        }
    }

    /**
     * Items without an IM user id are ignored, since there is no conversation target.
     */
    private void openPrivateConversation(ChatMyTeacherBean.MyTeacherItem item) {
        if (TextUtils.isEmpty(item.im_user_id)) {
            return;
        }
        routeToConversation(item, Conversation.ConversationType.PRIVATE, item.im_user_id);
    }

    /**
     * A non-positive team_id is ignored. Otherwise the server is asked which group to open for
     * that team, without showing a loading dialog; on a failed status, only a non-empty server
     * message gives feedback.
     */
    private void openGroupConversation(ChatMyTeacherBean.MyTeacherItem item) {
        if (item.team_id <= 0) {
            return;
        }
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("team_id", String.valueOf(item.team_id));
        OkGo.post(Url.GET_ONLINE_AGENT)
                .tag(this)
                .params(ParamsUtils.getRequestParams(mContext, pMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode == null || baseMode.status != 1) {
                            if (baseMode != null && !TextUtils.isEmpty(baseMode.msg)) {
                                MyTeachersFragment.this.showToast(baseMode.msg);
                            }
                            return;
                        }
                        Type type = new TypeToken<BaseBean<HomePageAgentBean>>() {
                        }.getType();
                        BaseBean<HomePageAgentBean> vRes = GsonFactory.getSingletonGson().fromJson(s, type);
                        HomePageAgentBean agent = vRes == null ? null : vRes.data;
                        // A conversation opens only if the response itself reports the group chat
                        // type and a group id. The title and avatar come from this response, not
                        // from the tapped item.
                        if (agent == null || agent.chat_type != CHAT_TYPE_GROUP || TextUtils.isEmpty(agent.group_id)) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("title", agent.group_name);
                        bundle.putString("group_id", agent.group_id);
                        bundle.putString("group_avatar", agent.group_avatar);
                        ConversationIdentifier identifier = new ConversationIdentifier(Conversation.ConversationType.GROUP, agent.group_id);
                        RouteUtils.routeToConversationActivity(mContext, identifier, bundle);
                    }
                });
    }

    /**
     * The title always goes into the extras; the group id and avatar are added only when the
     * conversation type is GROUP.
     */
    private void routeToConversation(ChatMyTeacherBean.MyTeacherItem item,
                                     Conversation.ConversationType type,
                                     String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", item.title);
        if (type == Conversation.ConversationType.GROUP) {
            bundle.putString("group_id", targetId);
            bundle.putString("group_avatar", item.photo);
        }
        ConversationIdentifier identifier = new ConversationIdentifier(type, targetId);
        RouteUtils.routeToConversationActivity(mContext, identifier, bundle);
    }

}
