/*
 * Shows a paged list of AIPea records that can be filtered by type, refreshed by pulling, and
 * extended by loading more. initData sets up the list and asks for page 1. Every request goes
 * through getRecordData, and its success body is parsed in bindRecordData, which appends rows,
 * updates the top tip and the load status, and advances page when hasMoreData reports more. A
 * filter change, a reload or a pull-refresh goes through refreshRecordList, which resets page to 1
 * and raises requestSeq so answers to older requests are dropped. Failures only end the animations
 * and leave page unchanged.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.AIPeaRecordFilterDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.study.adapter.AIPeaRecordAdapter;
import com.talvoria.study.mode.AIPeaRecordResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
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

public class AIPeaRecordActivity extends BaseActivity {

    /**
     * Positions in this array are the type values sent to the server, because mapFilterType
     * returns the position unchanged. type must stay in 0..3 to index it.
     */
    private static final String[] FILTER_NAMES = {"全部", "充值", "赠送", "其它"};

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_filter)
    TextView tvRightFilter;
    @BindView(R.id.ll_right_filter)
    LinearLayout llRightFilter;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given the records list itself, so changing records and calling
     * notifyDataSetChanged is how the list redraws.
     */
    private AIPeaRecordAdapter recordAdapter;
    private final List<AIPeaRecordResponse> records = new ArrayList<>();
    /**
     * The next page to request. It rises only after a page that hasMoreData says is followed by
     * another, and refreshRecordList sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as the type parameter and used as the index of the current filter label.
     */
    private int type = 0;
    /**
     * Raised on every refresh, so responses to requests sent before it are ignored.
     */
    private int requestSeq = 0;
    private AIPeaRecordFilterDialog filterDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_ai_pea_record;
    }

    @Override
    protected void initData() {
        tvTitle.setText("AI豆记录");
        tvRight.setVisibility(View.GONE);
        llRightFilter.setVisibility(View.VISIBLE);
        tvRightFilter.setText(FILTER_NAMES[type]);
        recordAdapter = new AIPeaRecordAdapter(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(recordAdapter);
        recordAdapter.setData(records);
        // The first request uses type 0 and page 1 with records empty, so the LOADING status is
        // shown.
        getRecordData(String.valueOf(type));
    }

    @Override
    protected void setListener() {
        llRightFilter.setOnClickListener(v -> showFilterDialog());
        // Reloading from the status view clears rows first, so the next request shows LOADING
        // again.
        ldl.setOnReloadListener((v, status) -> refreshRecordList(true));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps requestSeq, so its answer is dropped only if a refresh starts
                // while it is in flight.
                getRecordData(String.valueOf(type));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-refresh keeps the old rows visible until the page-1 answer replaces them in
                // bindRecordData.
                refreshRecordList(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop call in onPause, so each visible stretch of the page is reported
        // once.
        QTPointUtil.aiBeanRecordPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.aiBeanRecordPgStop();
    }

    private HashMap<String, String> getRecordParams(String type) {
        HashMap<String, String> map = new HashMap<>();
        // page is read when the map is built, so the value sent is the one current when
        // getRecordData runs.
        map.put("page", String.valueOf(page));
        map.put("type", type);
        return ParamsUtils.getRequestParams(this, map);
    }

    private void getRecordData(String type) {
        // LOADING is set only when page 1 is requested with nothing on screen. Paging and
        // refreshing over existing rows leave the status alone.
        if (page == 1 && records.isEmpty()) {
            ldl.setStatus(LoadDataLayout.LOADING);
        }
        String url = Url.BEANS_RECORD;
        HashMap<String, String> recordParams = getRecordParams(type);
        // The sequence is captured now and compared on reply. For example, a load-more sent at seq
        // 2 and answered after a refresh raised it to 3 is ignored.
        final int seq = requestSeq;
        OkGo.post(url).tag(this).params(recordParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A stale answer returns without touching the animations, which are left
                        // for the newer request to finish.
                        if (seq != requestSeq) {
                            return;
                        }
                        bindRecordData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs even for stale answers. Only the screen update below
                        // is skipped.
                        super.onError(call, response, e);
                        if (seq != requestSeq) {
                            return;
                        }
                        showLoadError();
                    }
                });
    }

    private void bindRecordData(String body) {
        try {
            Type type = new TypeToken<BaseBean<BaseListParent<AIPeaRecordResponse>>>() {
            }.getType();
            BaseBean<BaseListParent<AIPeaRecordResponse>> baseBean =
                    GsonFactory.getSingletonGson().fromJson(body, type);
            // A status other than 1, a null body or null data counts as a failure, with the same
            // handling as a network error.
            if (baseBean == null || baseBean.status != 1 || baseBean.data == null) {
                showLoadError();
                return;
            }

            // A null page list becomes empty, so the steps below never need a null check.
            List<AIPeaRecordResponse> pageData = baseBean.data.data == null ?
                    new ArrayList<>() : baseBean.data.data;
            if (page == 1) {
                bindTopTip(pageData);
                // Rows are cleared only when page 1 arrives. This lets a pull-refresh replace old
                // rows in one step, and a later page appends to what is shown.
                records.clear();
            }
            if (!pageData.isEmpty()) {
                records.addAll(pageData);
            }
            recordAdapter.notifyDataSetChanged();
            if (records.isEmpty()) {
                ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }

            // page is increased only when more data exists, so after the last page it still points
            // at that page.
            if (hasMoreData(baseBean.data, pageData)) {
                page++;
                finishRefreshAndLoadMore();
            } else {
                // Both calls end whichever animation started this request and stop further
                // load-more until resetNoMoreData in refreshRecordList.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    private void showFilterDialog() {
        // An open dialog is dismissed first, so at most one filter dialog shows at a time.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        filterDialog = new AIPeaRecordFilterDialog(this, FILTER_NAMES, FILTER_NAMES[type],
                (text, position) -> {
                    int nextType = mapFilterType(position);
                    // Picking the current filter again returns early and sends no request.
                    if (type == nextType) {
                        return;
                    }
                    // type is set before refreshRecordList, so the new request and later
                    // load-mores carry the new filter.
                    type = nextType;
                    tvRightFilter.setText(text);
                    refreshRecordList(true);
                    // 切换筛选条件时记录埋点
                    QTPointUtil.getInstance().aiBeanRecordFilter(text);
                });
        filterDialog.show();
    }

    private void refreshRecordList(boolean clearImmediately) {
        page = 1;
        // Raising requestSeq here makes every reply to a request sent before this refresh be
        // ignored.
        requestSeq++;
        refreshLayout.resetNoMoreData();
        // Clearing at once empties the screen, so getRecordData sets LOADING. Without it, the old
        // rows stay until page 1 arrives.
        if (clearImmediately) {
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }
        getRecordData(String.valueOf(type));
    }

    private void bindTopTip(List<AIPeaRecordResponse> pageData) {
        String topName = "";
        String topTip = "";
        // Only the first record of page 1 carries the header text. Null names and tips become
        // empty strings.
        if (pageData != null && !pageData.isEmpty()) {
            AIPeaRecordResponse topRecord = pageData.get(0);
            topName = topRecord.top_name == null ? "" : topRecord.top_name;
            topTip = topRecord.top_tip == null ? "" : topRecord.top_tip;
        }

        // With both texts empty the whole header is hidden. Otherwise each text view is shown or
        // hidden on its own.
        if (topName.isEmpty() && topTip.isEmpty()) {
            llTopTip.setVisibility(View.GONE);
            return;
        }

        llTopTip.setVisibility(View.VISIBLE);
        if (topName.isEmpty()) {
            tvTopName.setVisibility(View.GONE);
        } else {
            tvTopName.setVisibility(View.VISIBLE);
            tvTopName.setText(topName);
        }
        if (topTip.isEmpty()) {
            tvTopTip.setVisibility(View.GONE);
        } else {
            tvTopTip.setVisibility(View.VISIBLE);
            tvTopTip.setText(topTip);
        }
    }

    private int mapFilterType(int position) {
        // 筛选项位置直接作为接口的 type 值
        return position;
    }

    /**
     * last_page is used when positive. For example, last_page 3 with current_page 2 gives true,
     * and current_page 0 falls back to the local page. Without last_page, a full page counts as
     * more: per_page 20 with 20 rows gives true, 15 rows gives false, and per_page 0 gives false.
     */
    private boolean hasMoreData(BaseListParent<AIPeaRecordResponse> parent, List<AIPeaRecordResponse> pageData) {
        if (parent.last_page > 0) {
            int currentPage = parent.current_page > 0 ? parent.current_page : page;
            return currentPage < parent.last_page;
        }
        return parent.per_page > 0 && pageData != null && pageData.size() >= parent.per_page;
    }

    /**
     * Only ends the refresh and load-more animations. page is not changed, so a retry requests the
     * same page. ERROR is used when nothing is listed, SUCCESS otherwise.
     */
    private void showLoadError() {
        finishRefreshAndLoadMore();
        if (records.isEmpty()) {
            ldl.setStatus(LoadDataLayout.ERROR);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        super.onDestroy();
    }
}
