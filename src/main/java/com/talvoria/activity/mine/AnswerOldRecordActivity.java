/*
 * Shows a paged list of the user's older answer records fetched from the server, with
 * pull-to-refresh, load-more, a filter dialog and a tap-through to the subjective question screen.
 * The fields page and sortType are shared state: every request sends both, and a refresh, a reload
 * or a filter change resets page to 1. page advances only after a response that returned at least
 * one item. getListData sets both the LoadDataLayout status and the SmartRefreshLayout finish
 * calls, and uses the current page value to choose between first-page and load-more handling.
 * Page-view tracking starts in onResume and stops in onPause.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.adapter.AnswerRecordAdapter;
import com.talvoria.activity.mine.bean.AnswerOldRecordItemBean;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.dialog.RankTypeDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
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
 * 旧版答题记录
 */
public class AnswerOldRecordActivity extends BaseActivity {

    @Override
    protected int setContent() {
        return R.layout.activity_answer_old_record;
    }

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView rvRecord;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    AnswerRecordAdapter adapter;
    /**
     * Index into FILTER_NAMES of the chosen filter, also sent as the request type; 0 selects the
     * first entry.
     */
    private int sortType = 0;
    /**
     * Next page to request, starting at 1; it is incremented only after a non-empty response, so a
     * failed or empty load-more asks for the same page again.
     */
    private int page = 1;
    RankTypeDialog rankTypeDialog;
    /**
     * Order matters: the dialog reports the picked position as the type, and sortType indexes this
     * array to preselect the current entry.
     */
    private static final String[] FILTER_NAMES = new String[]{"全部", "名师批改", "未申请名师批改"};

    @Override
    protected void viewsInit() {
        tvTitle.setText("旧版答题记录");
        tvRight.setText("筛选");
        tvRight.setVisibility(View.VISIBLE);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerRecordAdapter(new ArrayList<>());
        adapter.setItemShowType(2);
        adapter.setOnItemClickListener(new MyItemClick());
        rvRecord.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshLoadmore());

        // Retry from the error or empty view reloads from the first page and clears the
        // no-more-data flag so load-more works again.
        ldl.setOnReloadListener((v, status) -> {
            page = 1;
            refreshLayout.resetNoMoreData();
            getListData();
        });
    }

    @Override
    protected void initData() {
        getListData();
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(view -> showFilterDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.discussOldPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussOldPageStop();
    }

    /**
     * Builds the request from the current page and sortType and returns the map produced by
     * ParamsUtils; page must already hold the wanted value when this is called.
     */
    private HashMap<String,String> getDiscussParams(){
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        params.put("type", String.valueOf(sortType));
        return ParamsUtils.getRequestParams(this, params);
    }

    private void getListData() {
        // Only a first-page load shows the full loading state, so a load-more keeps the existing
        // list visible.
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.LOADING);
        }
        OkGo.<String>post(Url.DISCUSS_OLD_HISTORY)
                .tag(this)
                .params(getDiscussParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            // The response is parsed twice: first as BaseMode to read status,
                            // then, only when status is 1, as the typed list wrapper.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode.status == 1) {
                                Type type = new TypeToken<BaseBean<BaseListParent<AnswerOldRecordItemBean>>>() {
                                }.getType();
                                BaseBean<BaseListParent<AnswerOldRecordItemBean>> parsedObject =
                                        GsonFactory.getSingletonGson().fromJson(s, type);
                                // A missing data object is handled like an empty list.
                                List<AnswerOldRecordItemBean> list = parsedObject.data == null ?
                                        null : parsedObject.data.data;
                                if (page == 1) {
                                    // The first page replaces the adapter contents, and null
                                    // becomes an empty list so the size check below has a list to
                                    // test.
                                    adapter.setNewInstance(list == null ? new ArrayList<>() : list);
                                    if (adapter.getData().size() == 0) {
                                        // An empty first page marks no more data, which blocks
                                        // load-more until a refresh resets it, and shows the empty
                                        // view.
                                        refreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    if (list != null) {
                                        adapter.addData(list);
                                    }
                                    // An empty later page ends paging; for example, if page 3
                                    // returns nothing, page stays 3 and load-more reports no more
                                    // data.
                                    if (null == list || list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }

                                // Advances only after items arrived; for example, a page-1
                                // response with 20 items sets page to 2 for the next load-more.
                                if (null != list && list.size() != 0) {
                                    page++;
                                }
                            } else {
                                // A status other than 1 is shown as an error, and the indicator
                                // matching the current page is stopped.
                                finishRefreshState();
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }

                        } catch (Exception e) {
                            // Any parse or UI failure inside the handler ends in the error state
                            // instead of propagating.
                            e.printStackTrace();
                            finishRefreshState();
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP failure the base callback runs first, then the
                        // indicator is stopped and the error view is shown.
                        super.onError(call, response, e);
                        finishRefreshState();
                        ldl.setStatus(LoadDataLayout.ERROR);

                    }

                });
    }

    /**
     * Replaces any open filter dialog with a fresh one preselected on the current filter.
     */
    private void  showFilterDialog() {

        if (rankTypeDialog != null) {
            rankTypeDialog.dismiss();
        }

        rankTypeDialog = new RankTypeDialog(this, FILTER_NAMES, FILTER_NAMES[sortType],
                (name, type) -> {
                    // Picking the filter that is already active does nothing, so no request and no
                    // tracking event are sent.
                    if (sortType == type) {
                        return;
                    }
                    // A new filter restarts paging from page 1 before fetching, then logs the
                    // filter index.
                    sortType = type;
                    page = 1;
                    refreshLayout.resetNoMoreData();
                    getListData();
                    QTPointUtil.getInstance().discussOldRecordFilter(sortType);
                });
        rankTypeDialog.show();
    }

    private class MyRefreshLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Load-more requests whatever page the last non-empty load left in page.
            getListData();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            page = 1;
            refreshLayout.resetNoMoreData();
            getListData();
        }
    }

    private void finishRefreshState() {
        // On the failure paths that call this, page still holds the requested page, so 1 means a
        // refresh or first load failed and a later value means a load-more failed.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            // position indexes the adapter's data directly, which is the list on screen.
            AnswerOldRecordItemBean info = adapter.getData().get(position);
            Intent i = new Intent(AnswerOldRecordActivity.this, SubjecNewtActivity.class);
            // Tells the subjective screen that it was opened from an old record; log_id is added
            // only when it is non-empty.
            i.putExtra("from_old_way", true);
            i.putExtra("title", "主观题库");
            i.putExtra("id", info.id);
            if (!TextUtils.isEmpty(info.log_id)){
                i.putExtra("log_id",info.log_id);
            }
            startActivity(i);
            // Logs the clicked record id after navigation has started.
            QTPointUtil.getInstance().discussOldRecordClick(String.valueOf(info.id));
        }
    }

    @Override
    protected void onDestroy() {
        // A filter dialog that is still showing is dismissed before the activity is destroyed, so
        // it does not outlive its window.
        if(rankTypeDialog != null && rankTypeDialog.isShowing()){
            rankTypeDialog.dismiss();
        }
        super.onDestroy();
    }
}
