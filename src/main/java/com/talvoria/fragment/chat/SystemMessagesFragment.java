/*
 * Shows system message categories with their unread counts. The list first loads only once the
 * hosting tab becomes visible, and reloads on pull-to-refresh, error retry, mark-all-read and
 * re-login. setTabVisible, onResume and onPause drive two shared flags: hasLoaded, which limits
 * the lazy first fetch to one, and pageTracked, which keeps the page-view start and stop analytics
 * calls paired. getList sends a signed request for the current page and, on success, asks a parent
 * ChatFragment to refresh its system unread badge. Tapping a category opens the message center.
 */
package com.talvoria.fragment.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.MessageCenterActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MessageCateBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SystemMessagesFragment extends BaseFragment {

    @BindView(R.id.ldl)
    LoadDataLayout loadDataLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<MessageCateBean.DataBean, BaseViewHolder> listAdapter;
    private int page = 1;
    /**
     * hasLoaded guards the lazy first load, tabVisible changes only through setTabVisible, and
     * pageTracked is true between a start and a stop tracking call.
     */
    private boolean hasLoaded;
    private boolean tabVisible;
    private boolean pageTracked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_messages;
    }

    @Override
    protected void init() {
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        // Load-more is off. The refresh, retry, mark-all-read and re-login paths all reset page to
        // 1, so getList replaces the list.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BaseQuickAdapter<MessageCateBean.DataBean, BaseViewHolder>(R.layout.item_system_message_group, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MessageCateBean.DataBean item) {
                // The count badge caps at 99, so nums 150 shows 99. A zero count hides both the
                // badge and the detail label, and the divider is hidden under the last row.
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.name))
                        .setText(R.id.tvSubTitle, Util.isEmptyString(item.title))
                        .setText(R.id.tvTime, Util.isEmptyString(item.date))
                        .setText(R.id.tvNum, String.valueOf(Math.min(item.nums, 99)))
                        .setGone(R.id.tvNum, item.nums == 0)
                        .setGone(R.id.tvDetial, item.nums == 0)
                        .setGone(R.id.view_divider, helper.getLayoutPosition() == getData().size() - 1);
                ImageView icon = helper.getView(R.id.img);
                GlideUtils.glideLoader(SystemMessagesFragment.this.mContext, item.image, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, icon);
            }
        };
        recyclerView.setAdapter(listAdapter);
        // Fetches only if the tab is already marked visible; otherwise the first fetch waits for
        // setTabVisible(true).
        loadWhenVisible();
    }

    @Override
    protected void addListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getList();
        });

        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops rapid repeat taps so one tap opens one screen. A null item at the tapped
            // position is also ignored.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            MessageCateBean.DataBean item = listAdapter.getItem(position);
            if (item == null) {
                return;
            }
            QTPointUtil.getInstance().imMessageSystemNoticeDetailClick(item.name);
            Bundle bundle = new Bundle();
            // The category's type is the only extra passed to the message center.
            bundle.putString("type", item.type);
            ActivityUtils.startActivity(bundle, MessageCenterActivity.class);
            QTPointUtil.getInstance().messageCenterCateClick(item.name);
        });

        //全部已读
        View.OnClickListener onClickReadListener = view -> {
            // The same dialog is handed to the request's DialogCallback.
            loadingDialog.show();
            markAllAsRead();
            QTPointUtil.getInstance().messageCenterClearClick();
        };

        view.findViewById(R.id.ll_clear_unread).setOnClickListener(onClickReadListener);

        loadDataLayout.setOnReloadListener((v, status) -> {
            page = 1;
            loadDataLayout.setStatus(LoadDataLayout.LOADING);
            getList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePageTracking();
    }

    @Override
    public void onPause() {
        // Tracking stops before super.onPause, so a stop call is sent whenever the fragment leaves
        // the resumed state while tracking is active.
        stopPageTracking();
        super.onPause();
    }

    /**
     * Called by the host when the tab's visibility changes. Becoming visible can trigger the first
     * load and start tracking; becoming hidden stops tracking.
     */
    public void setTabVisible(boolean tabVisible) {
        this.tabVisible = tabVisible;
        loadWhenVisible();
        updatePageTracking();
    }

    public void refreshAfterLogin() {
        page = 1;
        // Resetting hasLoaded lets loadWhenVisible fetch right away if the tab is visible, or on
        // the next setTabVisible(true) if it is hidden. The rows are cleared first so old data is
        // not shown.
        hasLoaded = false;
        refreshLayout.resetNoMoreData();
        listAdapter.setList(new ArrayList<>());
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadWhenVisible();
    }

    private void loadWhenVisible() {
        // hasLoaded is set before the request and is not reset on failure, so visibility changes
        // never retry; retrying is left to pull-to-refresh and the reload button. A null adapter
        // means init has not run yet.
        if (tabVisible && !hasLoaded && listAdapter != null) {
            hasLoaded = true;
            getList();
        }
    }

    private void updatePageTracking() {
        // Tracking runs only while the tab is visible and the fragment is resumed. The pageTracked
        // flag makes repeated calls start it at most once.
        if (tabVisible && isResumed()) {
            if (!pageTracked) {
                QTPointUtil.messageCenterPgStart();
                pageTracked = true;
            }
        } else {
            stopPageTracking();
        }
    }

    private void stopPageTracking() {
        if (pageTracked) {
            QTPointUtil.messageCenterPgStop();
            pageTracked = false;
        }
    }

    private void markAllAsRead() {
        Map<String, String> map = new HashMap<>();
        // The user id is signed and the signature is added afterwards, so the sign entry itself is
        // not part of what is signed.
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.post(Url.NOTICE_TZ)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // On success, autoRefresh fires the refresh listener, which reloads the
                        // list from page 1 through getList.
                        if (baseMode.status == 1) {
                            page = 1;
                            refreshLayout.autoRefresh();
                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("page", String.valueOf(page));
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.post(Url.NOTICE_CATEGORY)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // A status other than 1 keeps any rows already shown and switches to the
                        // error state only when nothing is listed.
                        if (baseMode.status != 1) {
                            finishRefresh();
                            showLoadError(baseMode.msg);
                            return;
                        }

                        MessageCateBean bean = GsonFactory.getSingletonGson().fromJson(s, MessageCateBean.class);
                        List<MessageCateBean.DataBean> data = bean.data == null
                                ? Collections.emptyList()
                                : bean.data;
                        // Page 1 replaces the rows; any later page would append to them.
                        if (page == 1) {
                            listAdapter.setList(data);
                        } else {
                            listAdapter.addData(data);
                        }
                        // The layout gets status 12 if nothing is listed after this result, and 11
                        // otherwise.
                        loadDataLayout.setStatus(listAdapter.getData().isEmpty()
                                ? 12
                                : 11);
                        finishRefresh();
                        // Unread counts may have changed, so a parent that is a ChatFragment
                        // refreshes its system badge.
                        if (getParentFragment() instanceof ChatFragment) {
                            ((ChatFragment) getParentFragment()).refreshSystemUnreadBadge();
                        }
                        // page advances only after a non-empty result, so after an empty result
                        // the same page is requested again.
                        if (!data.isEmpty()) {
                            page++;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        finishRefresh();
                        // A network failure leaves the existing rows in place; status 13 is set
                        // only when the list is empty.
                        loadDataLayout.setStatus(listAdapter.getData().isEmpty()
                                ? 13
                                : 11);
                    }
                });
    }

    /**
     * Stops both indicators, since the caller does not track which one started.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Shows the error state with the server message only when nothing is listed; with rows shown,
     * the success state is kept.
     */
    private void showLoadError(String msg) {
        if (listAdapter.getData().isEmpty()) {
            loadDataLayout.setStatus(LoadDataLayout.ERROR);
            loadDataLayout.setErrorText(Util.isEmptyString(msg));
        } else {
            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
        }
    }
}
