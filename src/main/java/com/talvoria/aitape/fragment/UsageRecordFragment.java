/*
 * Shows a paged, pull-to-refresh list of UsageRecordBean rows fetched from the card-duration
 * detail URL with type 3. init installs the adapter and the refresh listener, then loads page 1.
 * Both gestures call getListData, which posts the current page, and handleListResponse turns the
 * reply into adapter rows and refresh-layout state. The page field is the shared state: refresh
 * resets it so the reply replaces the rows, a load-more reply is appended, and page moves on only
 * when a page contained items.
 */
package com.talvoria.aitape.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.aitape.adapter.UsageRecordAdapter;
import com.talvoria.aitape.bean.CardDurationPageBean;
import com.talvoria.aitape.bean.UsageRecordBean;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 使用记录
 */
public class UsageRecordFragment extends BaseFragment {
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView rvList;

    private UsageRecordAdapter adapter;
    /**
     * 1-based page number for the next request; set back to 1 by pull-to-refresh and advanced
     * after each successful non-empty page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_record_list;
    }

    @Override
    protected void init() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UsageRecordAdapter(new ArrayList<>());
        rvList.setAdapter(adapter);
        // Refresh and load-more share this listener and differ only in resetting page.
        refreshLayout.setOnRefreshLoadMoreListener(new MyLoadmoreRefresh());
        getListData();
    }

    @Override
    protected void addListeners() {}

    private class MyLoadmoreRefresh implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getListData();
        }
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Resetting first means the request sends page 1, and the reply overwrites the rows
            // instead of extending them.
            page = 1;
            getListData();
        }
    }

    private HashMap<String, String> getListParams() {
        HashMap<String, String> params = new HashMap<>();
        // type 3 picks this list from the URL that the sibling fragments call with types 1 and 2;
        // limit 10 is also the fallback page size in isNoMore.
        params.put("type", "3");
        params.put("page", String.valueOf(page));
        params.put("limit", "10");
        return ParamsUtils.getRequestParams(mContext, params);
    }

    private void getListData() {
        String url = Url.CARD_DURATION_DETAIL;
        HashMap<String, String> params = getListParams();
        loadingDialog.show();
        OkGo.<String>post(url).tag(this).params(params).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String msg, Call call, Response response) {
                handleListResponse(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both finish calls are made because nothing here records whether a refresh or a
                // load-more is in progress.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void handleListResponse(String msg) {
        try {
            // Only the envelope is read here, for status and msg; the typed parse waits until
            // status is 1.
            BaseMode base = GsonFactory.getSingletonGson().fromJson(msg, BaseMode.class);
            if (null == base) return;
            if (base.status == 1) {
                // The anonymous TypeToken subclass preserves the full generic type, so Gson can
                // build UsageRecordBean items.
                Type type = new TypeToken<BaseBean<CardDurationPageBean<UsageRecordBean>>>() {}.getType();
                BaseBean<CardDurationPageBean<UsageRecordBean>> bean = GsonFactory.getSingletonGson().fromJson(msg, type);
                List<UsageRecordBean> list;
                if (bean.data != null && bean.data.list != null) {
                    list = bean.data.list;
                } else {
                    // A null data or list becomes an empty list, keeping the branches below free
                    // of null checks.
                    list = new ArrayList<>();
                }
                boolean isNoMore = isNoMore(bean.data);
                if (page == 1) {
                    // Page 1 overwrites the adapter. With no rows, the layout shows its empty
                    // state and load-more is closed; with rows, it shows success and closes
                    // load-more only when isNoMore is true.
                    adapter.setNewInstance(list);
                    if (adapter.getData().size() == 0) {
                        refreshLayout.finishRefreshWithNoMoreData();
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        if (isNoMore) refreshLayout.finishRefreshWithNoMoreData();
                        else refreshLayout.finishRefresh();
                    }
                } else {
                    adapter.addData(list);
                    if (isNoMore) refreshLayout.finishLoadMoreWithNoMoreData();
                    else refreshLayout.finishLoadMore();
                }
                // page is not advanced after an empty page, so the next load-more asks for that
                // same page.
                if (!list.isEmpty()) page++;
            } else {
                // For a status other than 1, the rows and page stay as they were, the server
                // message is shown when not empty, and both indicators stop.
                if (!TextUtils.isEmpty(base.msg)) showToast(base.msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            // Any exception during parsing or the adapter update is logged, and both indicators
            // are finished.
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private boolean isNoMore(CardDurationPageBean<UsageRecordBean> data) {
        // Without page info, the list is treated as complete.
        if (data == null) return true;
        int pageSize = data.page_size > 0 ? data.page_size : 10;
        // Example: page 4 with size 5 and total 20 gives 20 >= 20, so load-more stops; page 3
        // gives 15 < 20 and it continues. A page_size of 0 or below is taken as 10.
        return (data.page * pageSize) >= data.total;
    }
}
