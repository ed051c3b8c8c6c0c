/*
 * Shows a paged list of daily check-in articles for the category described by the MrDkBean passed
 * under the DATA extra, and opens NewsDetailActivity for a tapped item. getData posts the bean's
 * cat_id and special with the current page and a signature. Its callback replaces the adapter data
 * for page 1 or appends for later pages, and advances page only when a non-empty page arrives.
 * Pull-to-refresh resets page to 1, load-more reuses the current page, and the LoadDataLayout
 * switches between loading, empty, error and content states. Without an extras bundle, no request
 * is started.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.mode.NewsListBean;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 每日打卡
 */
public class JinjuDkActivity extends BaseActivity {

    /**
     * Extras key under which the caller passes the Serializable MrDkBean.
     */
    public final static String DATA = "data";

    @BindView(R.id.view_notice)
    View noticeView;

    /**
     * Set only from the extras; getData and item taps read cat_id and special from it.
     */
    private StudyHomeBean.DataBean.MrDkBean mrDkBean;

    private BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> listCateAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Next page to request; it starts at 1, is reset by refresh and is incremented after each
     * non-empty response, so load-more fetches the following page.
     */
    private int page = 1;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout ldl;

    @Override
    protected int setContent() {
        return R.layout.activity_jinju_daka;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Loading starts only when extras exist; otherwise mrDkBean is left unset.
        if (bundle != null) {
            mrDkBean = (StudyHomeBean.DataBean.MrDkBean) bundle.getSerializable(DATA);
            ldl.setStatus(LoadDataLayout.LOADING);
            getData();
        }

        // Transparent status bar with light icons and content drawn under it; noticeView is then
        // sized to the status bar height to keep the layout clear of it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();

        //设置占位View的高度
        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        //recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and getData fills it; every bound field is passed through
        // Util.isEmptyString before display.
        listCateAdapter = new BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_jinju_daka, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsListBean.DataBean.DataBean1 item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title))
                        .setText(R.id.tvTime, Util.isEmptyString(item.add_time))
                        .setText(R.id.tvDes, Util.isEmptyString(item.content))
                        .setText(R.id.tvView, Util.isEmptyString(item.view));
            }
        };
        recyclerView.setAdapter(listCateAdapter);
        listCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                NewsListBean.DataBean.DataBean1 dataBean = listCateAdapter.getData().get(position);
                Intent intent = new Intent(JinjuDkActivity.this, NewsDetailActivity.class);
                intent.putExtra("news_id", String.valueOf(dataBean.id));
                intent.putExtra("title", Util.isEmptyString(dataBean.title));
                // spec comes from the page-level bean, not from the tapped item.
                intent.putExtra("spec", Util.isEmptyString(mrDkBean.special));
                intent.putExtra("article_link", Util.isEmptyString(dataBean.article_link));
                intent.putExtra("cat_name", Util.isEmptyString(dataBean.cat_name));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Retries with the current page value, which a failed request leaves unchanged.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response replaces the list rather than
                // appending to it.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // type 2 and is_cate 0 are fixed; sign is computed over the map and added last, so it
        // covers all the other entries.
        map.put("user_id", getUserId_2());
        map.put("type", String.valueOf(2));
        map.put("cat_id", String.valueOf(mrDkBean.cat_id));
        map.put("special", mrDkBean.special);
        map.put("page", String.valueOf(page));
        map.put("is_cate", String.valueOf(0));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.STUDY_NEWS)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed once as BaseMode to check status, then again as
                        // NewsListBean for the list.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            NewsListBean newsListBean = GsonFactory.getSingletonGson().fromJson(s, NewsListBean.class);
                            // Page 1: an empty list ends the refresh with no more data and shows
                            // the empty state; otherwise content is shown.
                            if (page == 1) {
                                listCateAdapter.setNewInstance(newsListBean.data.data);
                                if (listCateAdapter.getData().size() == 0) {
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    smartRefreshLayout.finishRefresh();
                                }
                            } else {
                                // Later pages append, and an empty page marks load-more as
                                // finished with no more data.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                listCateAdapter.addData(newsListBean.data.data);
                                if (newsListBean.data.data.size() == 0) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                            // Example: page 1 with 10 items moves page to 2, while an empty reply
                            // leaves page unchanged.
                            if (newsListBean.data.data.size() != 0) {
                                page++;
                            }
                        } else {
                            // A non-1 status ends both refresh and load-more, and shows the error
                            // state only when nothing is displayed yet; otherwise existing items
                            // stay visible.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (listCateAdapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure is handled the same way as a non-1 status.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (listCateAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }
}
