/*
 * Shows a paged list of photo-solve records, with pull-to-refresh, load-more, a swipe-to-delete
 * menu for failed records, and taps that open the solving or AI-correction screens. initData wires
 * the adapter and starts the first request. The OkGo POST callback then passes the JSON to
 * bindRecordData, which fills the shared records list and decides whether to advance the page
 * counter. refreshRecordList resets that counter to 1 before asking again. A delete request
 * removes a row by position only after the server returns status 1. onResume and onPause report
 * page start and stop through QTPointUtil.
 */
package com.talvoria.study.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.adapter.TakePhotoSolveRecordAdapter;
import com.talvoria.study.fragment.TakePhotoSolveParsingFragment;
import com.talvoria.study.mode.TakePhotoSolveRecordResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拍照解题记录
 */
public class TakePhotoSolveRecordActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView rvRecord;

    /**
     * The adapter is built around records, and every change to records below is followed by a
     * notify call on this adapter.
     */
    private TakePhotoSolveRecordAdapter recordAdapter;
    /**
     * Holds every loaded page in request order; a page-1 response replaces it and later pages
     * append to it.
     */
    private final List<TakePhotoSolveRecordResponse> records = new ArrayList<>();

    /**
     * Next page number to request: starts at 1, grows only when hasMoreData says more pages exist,
     * and goes back to 1 in refreshRecordList.
     */
    private int page = 1;

    /**
     * Opens the record list with no extras; everything shown is fetched from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TakePhotoSolveRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_take_photo_solve_record;
    }

    @Override
    protected void initData() {
        tvTitle.setText("解题记录");

        recordAdapter = new TakePhotoSolveRecordAdapter(records);
        recordAdapter.setOnItemClickListener(new MyItemClick());
        recordAdapter.setOnItemChildClickListener(new MyItemChildClick());

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The recycler view asks swipeMenuCreator for each row's menu, and menu taps go to
        // onItemMenuClickListener.
        rvRecord.setSwipeMenuCreator(swipeMenuCreator);
        rvRecord.setOnItemMenuClickListener(onItemMenuClickListener);
        rvRecord.setAdapter(recordAdapter);

        // First request runs with page 1 and an empty list, so the full-screen LOADING state is
        // shown.
        getRecordData();
    }

    @Override
    protected void setListener() {
        // Reloading from the error or empty view clears the list first so LOADING shows again;
        // pull-to-refresh keeps current rows visible until the reply arrives.
        ldl.setOnReloadListener((view, i) -> refreshRecordList(true));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next unread page because bindRecordData advanced it
                // after the last success.
                getRecordData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRecordList(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.solveRecordPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.solveRecordPgStop();
    }

    private HashMap<String, String> getRecordParams() {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a string, then ParamsUtils adds its request fields using this
        // activity as context.
        params.put("page", String.valueOf(page));
        return ParamsUtils.getRequestParams(this, params);
    }

    private void getRecordData() {
        // Full-screen loading only when nothing is on screen; a refresh over existing rows relies
        // on the refresh header instead.
        if (page == 1 && records.isEmpty()) {
            // loading
            ldl.setStatus(LoadDataLayout.LOADING);
        }
        // Tagging with this activity groups the request under it in OkGo; loadingDialog is handed
        // to DialogCallback.
        OkGo.post(Url.SOLVING_LIST).tag(this).params(getRecordParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        bindRecordData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base class handles the error first, then the list falls back to
                        // ERROR or keeps its rows.
                        super.onError(call, response, e);
                        showLoadError();
                    }
                });
    }

    /**
     * Parses a page reply and merges it into records; status must be 1 and data non-null,
     * otherwise the load counts as failed.
     */
    private void bindRecordData(String response) {
        try {
            // An anonymous TypeToken subclass keeps the nested generic type so Gson can build the
            // typed bean.
            Type type = new TypeToken<BaseBean<BaseListParent<TakePhotoSolveRecordResponse>>>() {
            }.getType();
            BaseBean<BaseListParent<TakePhotoSolveRecordResponse>> baseBean = GsonFactory.getSingletonGson().fromJson(response, type);
            if (baseBean == null || baseBean.status != 1 || baseBean.data == null) {
                showLoadError();
                return;
            }
            List<TakePhotoSolveRecordResponse> pageData;
            // A reply with a missing list is treated as an empty page rather than an error.
            if (baseBean.data.data == null) {
                pageData = new ArrayList<>();
            } else {
                pageData = baseBean.data.data;
            }
            // Example: page 1 returns 10 rows, so records becomes those 10; page 2 then returns 5,
            // giving 15.
            if (page == 1) {
                records.clear();
            }
            if (!pageData.isEmpty()) {
                records.addAll(pageData);
            }
            recordAdapter.notifyDataSetChanged();
            // The empty state depends on the whole list, so an empty later page still shows the
            // earlier rows.
            if (records.isEmpty()) {
                // empty
                ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
                // content
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }
            // With more pages, page is advanced and the indicators stop; otherwise both refresh
            // and load-more are marked as having no more data, which blocks further load-more.
            if (hasMoreData(baseBean.data, pageData)) {
                page++;
                finishRefreshAndLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Resets paging and clears the no-more-data flag, since a finished list would otherwise refuse
     * load-more after a refresh.
     */
    private void refreshRecordList(boolean showLoading) {
        page = 1;
        refreshLayout.resetNoMoreData();
        if (showLoading) {
            // Emptying records here makes getRecordData's page-1 and empty check show LOADING.
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }
        getRecordData();
    }

    /**
     * 优先按 last_page 判断，否则按本页条数是否满一页判断
     */
    private boolean hasMoreData(BaseListParent<TakePhotoSolveRecordResponse> baseListParent, List<TakePhotoSolveRecordResponse> pageData) {
        // Uses last_page when the server sends it: last_page 3 with current_page 2 gives true, and
        // with current_page 3 gives false. A current_page of 0 falls back to the local page.
        if (baseListParent.last_page > 0) {
            int currentPage = baseListParent.current_page > 0 ? baseListParent.current_page : page;
            return currentPage < baseListParent.last_page;
        }
        // Fallback: per_page 10 with 10 rows gives true, 7 rows gives false, and per_page 0 always
        // gives false.
        return baseListParent.per_page > 0 && pageData != null && pageData.size() >= baseListParent.per_page;
    }

    /**
     * Stops both indicators; ERROR is shown only when nothing has loaded, so a failed load-more
     * leaves the earlier rows on screen.
     */
    private void showLoadError() {
        finishRefreshAndLoadMore();
        if (records.isEmpty()) {
            // error
            ldl.setStatus(LoadDataLayout.ERROR);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 删除记录参数
     */
    private HashMap<String, String> getDelParams(String id) {
        // The record id is the only field added before ParamsUtils completes the request map.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * 删除记录
     */
    private void delRecord(String id, int position) {
        // The dialog is shown by hand before the request; DialogCallback receives the same dialog.
        loadingDialog.show();
        String url = Url.DELETE_SOLVING;
        HashMap<String, String> params = getDelParams(id);
        OkGo.post(url).tag(this).params(params).execute(
                new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (mode != null) {
                                if (mode.status == 1) {
                                    // The position is checked again because records can change,
                                    // for example through a refresh, between the swipe and the
                                    // reply.
                                    if (position >= 0 && position < records.size()) {
                                        records.remove(position);
                                        // Example: 5 rows and index 1 deleted leaves 4; rows from
                                        // index 1, 3 of them, are rebound so their positions stay
                                        // correct.
                                        recordAdapter.notifyItemRemoved(position);
                                        if (position < records.size()) {
                                            recordAdapter.notifyItemRangeChanged(position, records.size() - position);
                                        }
                                    }
                                    // Deleting the last row switches the view to the empty state.
                                    if (records.isEmpty()) {
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    }
                                    showToast("删除成功");
                                } else {
                                    // A non-1 status shows the server's msg, and the list stays as
                                    // it was.
                                    showToast(mode.msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 滑动控件
     */
    private final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Rows outside records get no menu; only records whose status equals STATUS_FAILED get
            // a single right-side delete item.
            if (position < 0 || position >= records.size()) {
                return;
            }
            if (records.get(position).status != TakePhotoSolveParsingFragment.STATUS_FAILED) {
                return;
            }
            // Menu width comes from the dp_70 dimension, and the height fills the row.
            int menuWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem closeItem = new SwipeMenuItem(TakePhotoSolveRecordActivity.this)
                    .setBackground(R.drawable.drawable_message_menu)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(menuWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(closeItem);
        }
    };
    private final OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu closes first, even when the checks below stop the delete.
            menuBridge.closeMenu();
            if (adapterPosition < 0 || adapterPosition >= records.size()) {
                return;
            }
            TakePhotoSolveRecordResponse response = records.get(adapterPosition);
            // The status is checked again so only failed records can be deleted from the menu.
            if (response.status != TakePhotoSolveParsingFragment.STATUS_FAILED) {
                return;
            }
            delRecord(String.valueOf(response.id), adapterPosition);
            // The delete event is reported as soon as the request is sent, before the server
            // answers.
            QTPointUtil.getInstance().solveRecordDelete(String.valueOf(response.id));
        }
    };

    /**
     * Row tap: status 0, 1 or STATUS_FAILED opens TakePhotoSolveActivity with the id and status;
     * any other status, such as 2, does nothing here.
     */
    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            TakePhotoSolveRecordResponse response = recordAdapter.getData().get(position);
            if (response.status == 0 || response.status == 1 || response.status == TakePhotoSolveParsingFragment.STATUS_FAILED) {
                TakePhotoSolveActivity.start(TakePhotoSolveRecordActivity.this, String.valueOf(response.id), response.status);
                // Failed records report the fail event, and statuses 0 and 1 report the wait
                // event.
                if (response.status == TakePhotoSolveParsingFragment.STATUS_FAILED) {
                    QTPointUtil.getInstance().solveRecordAlysFail(String.valueOf(response.id));
                } else {
                    QTPointUtil.getInstance().solveRecordAlysWait(String.valueOf(response.id));
                }
            }
        }
    }

    /**
     * Only taps on tv_view are handled, and aipg is checked before status: a record with aipg 2
     * opens the correction detail even when its status is 2.
     */
    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            TakePhotoSolveRecordResponse response = recordAdapter.getData().get(position);
            switch (view.getId()){
                case R.id.tv_view://点击查看，前往AI纠错页面；AI纠错完成前往以下页面
                    if (response.aipg == 1) {
                        // aipg 1 and 3 open AICorrectingActivity with log_id, in the correcting or
                        // failed state.
                        AICorrectingActivity.start(TakePhotoSolveRecordActivity.this, String.valueOf(response.log_id), AICorrectingActivity.STATUS_CORRECTING);
                        QTPointUtil.getInstance().solveRecordAiIng(String.valueOf(response.log_id));
                    } else if (response.aipg == 3) {
                        AICorrectingActivity.start(TakePhotoSolveRecordActivity.this, String.valueOf(response.log_id), AICorrectingActivity.STATUS_FAILED);
                        QTPointUtil.getInstance().solveRecordAiFailed(String.valueOf(response.log_id));
                    } else if (response.aipg == 2) {
                        // The detail screen gets log_id as "id" and analysis_id as "study_id".
                        Intent intent = new Intent(TakePhotoSolveRecordActivity.this,AICorrectDetailActivity.class);
                        intent.putExtra("id",String.valueOf(response.log_id));
                        intent.putExtra("study_id",String.valueOf(response.analysis_id));
                        startActivity(intent);
                        QTPointUtil.getInstance().solveRecordAiResult(String.valueOf(response.log_id));
                    }else if (response.status == 0 || response.status == 1) {
                        TakePhotoSolveActivity.start(TakePhotoSolveRecordActivity.this, String.valueOf(response.id), response.status);
                        QTPointUtil.getInstance().solveRecordAlysWait(String.valueOf(response.id));
                    } else if (response.status == TakePhotoSolveParsingFragment.STATUS_FAILED) {
                        TakePhotoSolveActivity.start(TakePhotoSolveRecordActivity.this, String.valueOf(response.id), response.status);
                        QTPointUtil.getInstance().solveRecordAlysFail(String.valueOf(response.id));
                    } else if (response.status == 2) {
                        TakePhotoSolveActivity.startForAnswer(TakePhotoSolveRecordActivity.this, String.valueOf(response.id),String.valueOf(response.analysis_id));
                        QTPointUtil.getInstance().solveRecordAlysFinish(String.valueOf(response.id));
                    }
                    break;
            }
        }
    }
}
