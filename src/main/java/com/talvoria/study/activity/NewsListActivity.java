/*
 * Shows a paged, pull-to-refresh list of news items for one category passed in by the launching
 * intent, and opens a detail screen when an item is tapped. initData reads the category, the
 * optional sub-category and the area from the extras, builds the list adapter and starts the first
 * request. setListener wires search, reload, refresh and load-more to getData. getData posts the
 * signed query for the current page. Its callback either replaces the list (page 1) or appends to
 * it, then advances page only when the server returned items.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.mode.NewsListBean;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

public class NewsListActivity extends BaseActivity {
    private static final String TAG = "NewsListActivity";
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Area filter taken from the AREA_ID extra and sent as area_id on every request.
     */
    private String areaId;

    public static final String AREA_ID = "area_id";
    /**
     * 二级Id，如果没有可传空
     */
    private String sub_cat_id;
    /**
     * Next page to request, starting at 1. Only pull-to-refresh resets it to 1. It is incremented
     * after a successful response with at least one item, so an empty page leaves it unchanged.
     */
    private int page = 1;
    /**
     * Category passed in as the "params" extra. It supplies the title, cat_id and special for
     * requests, and the spec extra for the detail screen.
     */
    private StudyHomeBean.DataBean.NewsCateBean data;
    private BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> listCateAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Everything that needs the category, including the first request, runs only when extras
        // are present. Without them no request is made and the list stays empty.
        if (extras != null) {
            data = (StudyHomeBean.DataBean.NewsCateBean) extras.getSerializable("params");
            sub_cat_id = extras.getString("tab_sub_cat_id");
            areaId = extras.getString(AREA_ID);
            ldl.setStatus(LoadDataLayout.LOADING);
            tvTitle.setText(Util.isEmptyString(data.title));
            getData();
        }
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_search_black);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds one item's title, add_time and view count into the item_news layout. The
        // adapter starts empty and getData fills it.
        listCateAdapter = new BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_news, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsListBean.DataBean.DataBean1 item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title))
                        .setText(R.id.tvTime, Util.isEmptyString(item.add_time))
                        .setText(R.id.tvView, Util.isEmptyString(item.view));
            }
        };
        recyclerView.setAdapter(listCateAdapter);
        listCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                NewsListBean.DataBean.DataBean1 item1 = listCateAdapter.getData().get(position);
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                intent.putExtra("news_id", String.valueOf(item1.id));
                intent.putExtra("title", Util.isEmptyString(item1.title));
                // spec comes from the category, not the item, so every article opened from this
                // list gets the same value.
                intent.putExtra("spec", Util.isEmptyString(data.special));
                intent.putExtra("article_link", Util.isEmptyString(item1.article_link));
                intent.putExtra("cat_name", Util.isEmptyString(item1.cat_name));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SearchGongGaoActivity.class);
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Retry keeps the current page value, so after a failed load-more it asks for the
                // same page again.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() { //添加刷新的 回调
            //加载更多刷新的回调
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            //下拉刷新的回调
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page first makes the response handler take the page == 1 branch, which
                // replaces the list instead of appending to it.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // type is fixed at 2 and is_cate at 0 here. NewsTabActivity instead sends the category's
        // own type with is_cate 1.
        map.put("type", String.valueOf(2));
        map.put("cat_id", String.valueOf(data.cat_id));
        map.put("sub_cat_id", Util.isEmptyString(sub_cat_id));
        map.put("area_id", Util.isEmptyString(areaId));
        map.put("special", data.special);
        map.put("page", String.valueOf(page));
        map.put("is_cate", String.valueOf(0));
        // sign is put after every other entry, so the map handed to SignUtil.sign already holds
        // all other request parameters. An entry added after this line would not be in the map
        // when sign is computed.
        map.put("sign", SignUtil.sign(map, this));
        Log.e(TAG, "getData: " + map.toString());
        OkGo.<String>post(Url.STUDY_NEWS).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed twice. It is first parsed into BaseMode just to read status,
                // and only when status is 1 into the full NewsListBean.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    NewsListBean newsIndex = GsonFactory.getSingletonGson().fromJson(s, NewsListBean.class);
                    // Page 1 replaces the list. An empty first page shows the empty state and
                    // disables further load-more; otherwise the content is shown.
                    if (page == 1) {
                        listCateAdapter.setNewInstance(newsIndex.data.data);
                        if (listCateAdapter.getData().size() == 0) {
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        // Later pages append. For example, after pages 1 and 2 return items, page
                        // is 3. An empty page 3 then ends load-more with no more data, and page
                        // stays 3.
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        listCateAdapter.addData(newsIndex.data.data);
                        if (newsIndex.data.data.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    if (newsIndex.data.data.size() != 0) {
                        page++;
                    }
                } else {
                    // A status other than 1 stops whichever spinner is active. The error view
                    // replaces the list only when nothing has been loaded yet, so a failed refresh
                    // or load-more keeps the items already shown.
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
                super.onError(call, response, e);
                // Request failures are handled like a status other than 1: both spinners stop, and
                // the error view appears only over an empty list.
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
