/*
 * Shows a paged list of past evaluations fetched from the server and opens a per-course list when
 * an item is tapped. The page counter is shared state: refresh and the reload button reset it to
 * 1, load-more increments it, and getPageData sends whatever value it holds. Each successful
 * response either replaces the list (page 1) or appends to it. setRefreshState then decides
 * whether more pages are offered and which status the load layout shows.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.adapter.HistoryOfAppraiseAdapter;
import com.talvoria.mode.AppraiseHistoryItemBean;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
 * 历史评价
 */

public class HistoryOfAppraiseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView rvAppraise;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * The adapter wraps this same list object, so results are added to it in place and followed by
     * notifyDataSetChanged rather than swapping in a new list.
     */
    List<AppraiseHistoryItemBean> data = new ArrayList<>();
    HistoryOfAppraiseAdapter adapter;
    /**
     * One-based page number sent as the "page" parameter; refresh, reload and load-more change it
     * before each request.
     */
    private int page = 1;

    @Override
    protected int setContent() {
        return R.layout.activity_history_of_appraise;
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("历史评价");
        adapter = new HistoryOfAppraiseAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        rvAppraise.setAdapter(adapter);
        rvAppraise.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The first load uses page 1 from the field's initial value.
        getPageData();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener((view, status) -> {
            // Reload after an error starts again from the first page, so the list is rebuilt
            // rather than appended to.
            page = 1;
            getPageData();
        });
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());
    }

    private void hideRefresh() {
        // Both are finished because one callback serves refresh and load-more and does not track
        // which one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void intoSecondListPage(String courseId) {
        // The tapped item's id is passed under the "course_id" extra.
        Intent intent = new Intent(this, AppraiseListActivity.class);
        intent.putExtra("course_id", courseId);
        startActivity(intent);
    }

    /**
     * A page with fewer than 10 items counts as the last, so load-more is turned off. For example,
     * 10 items keep it on and 7 turn it off. An empty first page shows EMPTY. An empty later
     * page leaves the list and status unchanged.
     */
    private void setRefreshState(List rvData, int page) {
        // 有数据
        if (rvData != null && !rvData.isEmpty()) {
            ldl.setStatus(LoadDataLayout.SUCCESS);
            if (rvData.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else { // 没有数据
            refreshLayout.setEnableLoadMore(false);
            if (page == 1) {
                ldl.setStatus(LoadDataLayout.EMPTY);
            }
        }
    }

    // 请求数据
    private void getPageData() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The page entry is merged into the common request parameters built by ParamsUtils, and
        // the returned map is what gets posted.
        HashMap<String, String> maps = ParamsUtils.getRequestParams(HistoryOfAppraiseActivity.this, map);
        // The activity is used as the request tag, the key OkGo uses to cancel requests as a
        // group.
        OkGo.post(Url.EVALUATE_HISTORY)
                .tag(HistoryOfAppraiseActivity.this)
                .params(maps)
                .execute(new DialogCallback(HistoryOfAppraiseActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The spinners are stopped before parsing, so they end on both the success
                        // and the error-status branch.
                        hideRefresh();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Parsed once as BaseMode to check status before the typed list parse. Any
                        // status other than 1 shows ERROR and the server message.
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<BaseListParent<AppraiseHistoryItemBean>>>() {
                            }.getType();
                            // The same JSON string is parsed again with the full generic type,
                            // which the TypeToken captures so Gson can build the nested list
                            // items.
                            BaseBean<BaseListParent<AppraiseHistoryItemBean>> baseBeans = GsonFactory.getSingletonGson().fromJson(s, type);
                            List<AppraiseHistoryItemBean> rvData = baseBeans.data.list;
                            // page is read when the response arrives. A page-1 result clears the
                            // old rows so a refresh replaces the list, and later pages append; for
                            // example, after two full pages data holds 20 items, and a refresh
                            // returning 10 leaves 10.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(rvData);
                            adapter.notifyDataSetChanged();
                            // The size of this response, not of the whole list, decides whether it
                            // was the last page.
                            setRefreshState(rvData, page);
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            String msg = baseMode.msg;
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the layout shows
                        // ERROR and the spinners stop.
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                        hideRefresh();
                    }
                });
    }

    // item 点击事件
    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // position indexes data directly, which matches because the adapter displays this same
            // list.
            String id = data.get(position).id;
            intoSecondListPage(id);
        }
    }

    // 刷新事件
    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            page = 1;
            getPageData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Incremented before the request, so getPageData asks for the next page; for example,
            // after page 1 this requests page 2.
            page++;
            getPageData();
        }
    }
}
