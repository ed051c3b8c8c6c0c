/*
 * Loads all of the user's answer-record categories in one signed request and shows them as a
 * two-level expandable list of groups and their records. getRecordData turns each group's record
 * list into child nodes before handing the groups to the adapter. Pull-to-refresh and the reload
 * view both repeat that full request, and there is no paging. Tapping a group expands or collapses
 * it; tapping a record opens ZhuGuanTiActivity with its id and titles, but only once a user id is
 * present, and otherwise the login flow starts.
 */
package com.talvoria.study.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.study.adapter.AnswerRecordAdapter;
import com.talvoria.study.mode.AnswerRecordBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AnswerRecordTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Node adapter that holds the groups passed to setList; group rows and record rows come from
     * the same list.
     */
    AnswerRecordAdapter adapter;
    List<AnswerRecordBean.DataBean> typeData = new ArrayList<>();

    private class MyRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getRecordData();
        }
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("答题记录");
        // getRecordData sends no page parameter, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new MyRefreshListener());
        adapter = new AnswerRecordAdapter();
        adapter.setOnItemClickListener(new MyItemClick());
        rvRecord.setAdapter(adapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                getRecordData();
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_answer_record_type;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        getRecordData();
    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // 0 为一级分类条目，点击展开或收起
            if (adapter.getItemViewType(position) == 0) {
                // The group node's own expanded flag decides whether to collapse or expand, and
                // both calls act on the group together with its children.
                if (((BaseExpandNode) adapter.getData().get(position)).isExpanded()) {
                    AnswerRecordTypeActivity.this.adapter.collapseAndChild(position);
                } else {
                    AnswerRecordTypeActivity.this.adapter.expandAndChild(position);
                }
            } else {
                // Every row type other than 0 is treated as a record, so the cast relies on
                // children being the AnswerRecordItemBean objects attached in getRecordData.
                AnswerRecordBean.AnswerRecordItemBean itemBean = (AnswerRecordBean.AnswerRecordItemBean) adapter.getData().get(position);
                // Without a user id the login flow opens and nothing else happens; the tap has to
                // be repeated after logging in.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.id);
                bundle.putString("parentTitle", itemBean.parent_title);
                bundle.putString("childTitle", itemBean.title);
                bundle.putBoolean("from_record", true);
                ActivityUtils.startActivity(bundle, ZhuGuanTiActivity.class);
            }
        }
    }

    /**
     * Sends only user_id and the signature computed from it, so the server returns every group in
     * one response.
     */
    private void getRecordData() {
        String url = Url.ANSWER_HISTORY_LIST;
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", getUserId_2());
        mapParams.put("sign", SignUtil.sign(mapParams, this));
        OkGo.<String>post(url)
                .tag(this)
                .params(mapParams)
                .execute(new DialogCallback(AnswerRecordTypeActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("status");
                            // The refresh indicator stops before the status check, so it ends on
                            // both success and a server error status.
                            refreshLayout.finishRefresh();
                            if (status == 1) {
                                Type type = new TypeToken<BaseBean<AnswerRecordBean>>() {
                                }.getType();
                                BaseBean<AnswerRecordBean> listBaseBean = GsonFactory.getSingletonGson().fromJson(json, type);
                                List<AnswerRecordBean.DataBean> groups = listBaseBean.data.data;
                                if (groups != null && !groups.isEmpty()) {
                                    // Each group's list is copied into a BaseNode list and
                                    // attached as its children so the node adapter can expand it.
                                    // For example, a group with 3 records shows 3 child rows when
                                    // expanded.
                                    for (AnswerRecordBean.DataBean dataBean : groups) {
                                        List<BaseNode> childBeans = new ArrayList<>();
                                        for (AnswerRecordBean.AnswerRecordItemBean child : dataBean.list) {
                                            childBeans.add(child);
                                        }
                                        dataBean.setChildBeans(childBeans);
                                    }
                                    // setList replaces the previous groups, so repeated refreshes
                                    // do not duplicate rows.
                                    adapter.setList(groups);
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                } else {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                }
                            } else {
                                String msg = jsonObject.optString("msg");
                                ldl.setStatus(LoadDataLayout.ERROR);
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows a toast, stops the refresh indicator and switches
                        // to the error view, whose reload listener runs getRecordData again.
                        showToast("网络请求失败，请稍后重试");
                        refreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

}
