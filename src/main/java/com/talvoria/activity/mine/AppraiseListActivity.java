/*
 * Lists evaluations for one course, identified by the required course_id extra, with
 * pull-to-refresh, load-more and reload from the error or empty view. Items live in the data list
 * the adapter was built with, so getAppraiseData changes that list and calls notifyDataSetChanged
 * instead of giving the adapter a new list. Tapping an item opens CorrectAppraiseShowActivity
 * through an activity-result launcher, and a RESULT_OK return reloads from page 1. The page field
 * is shared by all these paths: resets set it to 1, and it advances only after a response with
 * items.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.adapter.AppraiseListAdapter;
import com.talvoria.mode.AppraiseHistoryListItemBean;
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
 * 评价历史
 */
public class AppraiseListActivity extends BaseActivity {

    @Override
    protected int setContent() {
        return R.layout.activity_history_of_appraise;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView rvAppraise;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    AppraiseListAdapter adapter;
    /**
     * Backing list shared with the adapter; clearing or appending here changes what is shown once
     * the adapter is notified.
     */
    List<AppraiseHistoryListItemBean> data = new ArrayList<>();
    String courseId;
    /**
     * Set in setListener; jumpToAppraiseDetails needs it to be set before any item is clicked.
     */
    ActivityResultLauncher<Intent> activityLauncher;
    private int page = 1;

    @Override
    protected void viewsInit() {
        tvTitle.setText("评价列表");
        adapter = new AppraiseListAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        rvAppraise.setAdapter(adapter);
        rvAppraise.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("course_id");
        if (TextUtils.isEmpty(courseId)){
            // A missing or empty course_id stops the screen with an exception before any request
            // is sent.
            throw new RuntimeException("course_id_is_empty");
        }
        getAppraiseData();
    }

    @Override
    protected void setListener() {
        // registerForActivityResult must run before the activity reaches STARTED, so this call has
        // to stay in setup code and must not move into the click handler.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new MyResultCallback());

        // Reload restarts at page 1; whether load-more is enabled is decided by the next response.
        ldl.setOnReloadListener((v, status) -> {
            page = 1;
            getAppraiseData();
        });

        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());
    }

    private void hideRefresh() {
        // Both indicators are finished because this runs for refresh and load-more responses
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void getAppraiseData() {
        String url = Url.EVALUATE_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("page", String.valueOf(page));
        params = ParamsUtils.getRequestParams(this, params);
        OkGo.<String>post(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Indicators stop before parsing, so they are cleared even when status is
                        // not 1.
                        hideRefresh();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        int status = baseMode.status;
                        if (status == 1) {
                            Type type = new TypeToken<BaseBean<BaseListParent<AppraiseHistoryListItemBean>>>() {
                            }.getType();
                            BaseBean<BaseListParent<AppraiseHistoryListItemBean>> parsedObject =
                                    GsonFactory.getSingletonGson().fromJson(s, type);
                            // In this response the items sit under data.list.
                            List<AppraiseHistoryListItemBean> list =
                                    parsedObject.data.list;
                            if (page == 1) {
                                // Page 1 replaces the shared list, and later pages append to it.
                                data.clear();
                            }
                            if (list != null) {
                                data.addAll(list);
                            }
                            // next load-more request asks for the following page
                            if (list != null && list.size() > 0) {
                                page++;
                            }

                            // The empty check uses the accumulated list, so an empty later page
                            // still leaves the earlier items on screen.
                            if (data == null || data.size() < 1) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                adapter.notifyDataSetChanged();
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                            // Load-more stays enabled only after a full page: 7 items are taken as
                            // the last page, while exactly 10 allow one more request, which may
                            // come back empty.
                            refreshLayout.setEnableLoadMore(!(list == null || list.size() < 10));
                        } else {
                            // A status other than 1 shows the server message with the empty view
                            // rather than the error view.
                            String msg = baseMode.msg;
                            ldl.setStatus(LoadDataLayout.EMPTY);
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            // position indexes the shared data list directly.
            String id = data.get(position).id;
            jumpToAppraiseDetails(id);
        }
    }

    private void jumpToAppraiseDetails(String zyYueId){
        Intent intent = new Intent(this, CorrectAppraiseShowActivity.class);
        // The detail screen receives the item id under the zy_yue_id key.
        intent.putExtra("zy_yue_id", zyYueId);
        activityLauncher.launch(intent);
    }

    private class MyResultCallback implements ActivityResultCallback<ActivityResult>{
        @Override
        public void onActivityResult(ActivityResult result) {
            int code = result.getResultCode();
            // Any other result leaves the list untouched.
            if (code == RESULT_OK){
                // A detail screen that returns RESULT_OK causes a reload from page 1.
                page = 1;
                getAppraiseData();
            }
        }
    }

    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            getAppraiseData();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more sends the current page, which the last non-empty response already
            // advanced.
            getAppraiseData();
        }
    }
}
