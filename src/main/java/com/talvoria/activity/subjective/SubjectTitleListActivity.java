/*
 * Shows the first-level list of subjective question groups in an ExpandableListView, filled by one
 * signed POST per fetch. initData picks the title from the TITLE extra or a default text, turns
 * off load-more, starts the first fetch and then builds the adapter over the shared mList.
 * Pull-to-refresh and the load view's reload button both call getList again, and each successful
 * response replaces the whole list. The callback sets the load view to SUCCESS, EMPTY or ERROR
 * depending on whether mList holds rows, so rows already shown stay visible after a failed
 * refetch.
 */
package com.talvoria.activity.subjective;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SubjectExpandListViewAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.SubjextListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc 主观一级题目列表
 */

public class SubjectTitleListActivity extends BaseActivity {
    private static final String TAG = "SubjectTitleListActivity";


    /**
     * Intent extra key for the screen title; a missing or empty value falls back to the default
     * text.
     */
    public static final String TITLE = "title";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared by the adapter and the request callback; each successful response clears and refills
     * it rather than appending.
     */
    ArrayList<SubjextListBean.DataBean> mList = new ArrayList<>();
    private SubjectExpandListViewAdapter mAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_subject_title_list;
    }

    @Override
    protected void initData() {
        viewDivide.setVisibility(View.GONE);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("遴选资料");
        }
        smartRefreshLayout.setEnableLoadMore(false);
        // The request is asynchronous, so the adapter below is assigned before onSuccess, which
        // uses mAdapter, can run.
        getList();
        // The adapter receives the title text as it stands now, which is either the extra or the
        // default.
        mAdapter = new SubjectExpandListViewAdapter(mList, this, tvTitle.getText().toString());
        lv.setAdapter(mAdapter);
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Sets LOADING before refetching. The callback then replaces it with SUCCESS,
                // EMPTY or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    private void getList() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // sign is computed over the map while it holds only user_id, so the signature itself is
        // not part of the signed data.
        map.put("sign", SignUtil.sign(map, SubjectTitleListActivity.this));
        OkGo.post(Url.SUBJECTIVE_TK).tag(SubjectTitleListActivity.this).params(map).execute(new DialogCallback(SubjectTitleListActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Called before parsing, so the refresh header stops even when the body cannot be
                // parsed.
                smartRefreshLayout.finishRefresh();
                try {
                    // Parsed first as BaseMode only to read status and msg; the full
                    // SubjextListBean parse happens only when status is 1.
                    BaseMode o = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (o.status == 1) {
                        SubjextListBean bean = GsonFactory.getSingletonGson().fromJson(s, SubjextListBean.class);
                        mList.clear();
                        mList.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    } else {
                        // A non-1 status shows the error view with the server message only when
                        // nothing is listed; otherwise the earlier rows stay on screen.
                        if (mList.size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(o.msg));
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                // Same rule on a network failure: the error view replaces the list only when the
                // list is empty.
                if (mList.size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }


}
