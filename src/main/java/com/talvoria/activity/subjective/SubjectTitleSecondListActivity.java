/*
 * Shows a paged second-level list for the group id passed in the intent. Each row shows a title, a
 * status text and a horizontal strip of its comma-separated labels. The page field drives paging:
 * a refresh resets it to 1 so the response replaces the adapter data, a load-more keeps it so the
 * response is appended, and it advances only after a non-empty successful page. Tapping a row
 * opens SubjectActivity with the current title and that row's id. Every failure path ends in
 * finishLoading.
 */
package com.talvoria.activity.subjective;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.SubjectTitleSecondListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SubjectTitleSecondListActivity extends BaseActivity {
    private static final String TAG = "SubjectTitleSecondListActivity";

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
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Group id from the "id" extra, 0 when missing, and sent as the id parameter on every request.
     */
    private int id;
    private String title;
    /**
     * Next page to request. For example, if pages 1 and 2 return rows, it becomes 3; if page 3
     * then comes back empty, it stays 3 and load-more is closed with no more data.
     */
    private int page = 1;
    private BaseQuickAdapter<SubjectTitleSecondListBean.DataBean, BaseViewHolder> listAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_subject_title_second_list;
    }

    @Override
    protected void initData() {
        viewDivide.setVisibility(View.GONE);
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("遴选资料");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through setNewInstance or addData in the
        // request callback.
        listAdapter = new BaseQuickAdapter<SubjectTitleSecondListBean.DataBean, BaseViewHolder>(R.layout.item_subject_second, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, SubjectTitleSecondListBean.DataBean item) {
                helper.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvStatus, item.getStatus_text());
                // The row view may be recycled, so the nested list's layout manager and adapter
                // are set again on every bind.
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(SubjectTitleSecondListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                if (!TextUtils.isEmpty(item.getLabel())) {
                    // For example, "a,b" gives two label chips "a" and "b"; String.split drops
                    // trailing empty parts but keeps inner ones, so "a,,b" gives an empty middle
                    // chip.
                    String[] split = item.getLabel().split(",");
                    BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text1, Arrays.asList(split)) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            helper.setText(R.id.tv, item);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    // Clearing the adapter removes labels left over from whatever item this
                    // recycled row showed before.
                    recyclerView.setAdapter(null);
                }
            }
        };
        recyclerView.setAdapter(listAdapter);
        getList();
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only a refresh resets the page; onLoadMore asks for the current page, which the
                // last non-empty response already advanced.
                page = 1;
                getList();
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50))
                    return;
                // The id comes from the adapter's current data at the tapped position, not from
                // the extra that opened this screen.
                Intent intent = new Intent(SubjectTitleSecondListActivity.this, SubjectActivity.class).putExtra("title", tvTitle.getText().toString())
                        .putExtra("id", listAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // page is not reset here, so a reload requests whatever page is current; after an
                // empty first load that is still page 1.
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    private void getList() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", String.valueOf(id));
        map.put("page", String.valueOf(page));
        // The signature covers user_id, id and page, because it is computed before sign is put
        // into the map.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.TK_LIST).tag(SubjectTitleSecondListActivity.this).params(map).execute(new DialogCallback(SubjectTitleSecondListActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    SubjectTitleSecondListBean bean = GsonFactory.getSingletonGson().fromJson(s, SubjectTitleSecondListBean.class);
                    if (bean.getStatus() == 1) {
                        // Page 1 replaces all rows, so a refresh never keeps stale rows from
                        // earlier pages.
                        if (page == 1) {
                            listAdapter.setNewInstance(bean.getData());
                            if (listAdapter.getData().size() == 0) {
                                // An empty first page also closes load-more, and the load view
                                // shows the empty state.
                                refresh.finishRefreshWithNoMoreData();//将不会再次触发加载更多事件
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                refresh.finishRefresh();
                            }
                        } else {
                            // SUCCESS is set even for an empty later page, because earlier rows
                            // are still shown.
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            listAdapter.addData(bean.getData());
                            if (bean.getData().size() == 0) {
                                refresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                refresh.finishLoadMore();
                            }
                        }
                        // The counter moves only on a non-empty page, so an empty response does
                        // not skip a page number.
                        if (bean.getData().size() != 0) {
                            page++;
                        }
                    } else {
                        // A non-1 status and a parse failure below both go through the same
                        // finishing path as a network error.
                        finishLoading();
                    }
                } catch (Exception e) {
                    finishLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishLoading();
            }
        });
    }

    /**
     * It is unknown whether a refresh or a load-more failed, so both are finished. The error view
     * shows only when nothing is listed.
     */
    private void finishLoading() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (listAdapter.getData().size() == 0) {
            ldl.setStatus(LoadDataLayout.ERROR);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

}
