/*
 * Loads a paged list for one news category from Url.STUDY_NEWS and shows it either as category
 * rows or as article rows. getInstance stores the category bean and a sub category id. init reads
 * them and creates one of two adapters by type, and lazyInit starts the first request.
 * Pull-to-refresh goes back to page 1, load-more asks for the next page, and the error view
 * retries the current one. Every response and failure goes to whichever adapter the type selected.
 * The page counter advances only when a response brings rows.
 */
package com.talvoria.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.activity.NewsListActivity;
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

public class NewsTabFragment extends BaseLazyListFragment {

    private static final String TAG = "NewsTabFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and is raised only by
     * setAdapterData when rows arrive. An empty page is therefore asked for again on the next
     * load-more.
     */
    private int page = 1;

    /**
     * Only one of the two adapters is created, chosen by type in setAdapter, and the other stays
     * null. Every use must branch on type == 3 the same way.
     */
    private BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> listNewsAdapter;

    private BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> listCateAdapter;
    private StudyHomeBean.DataBean.NewsCateBean data;
    /**
     * Copied from the category bean in init; 3 selects category rows and any other value selects
     * news rows.
     */
    private int type;
    private Bundle arguments;
    /**
     * Key for the sub category id, stored as text; it is also forwarded under this same key to
     * NewsListActivity.
     */
    public static final String SUB_CAT_ID = "tab_sub_cat_id";

    /**
     * The int id is stored as text, so 12 becomes "12", which getData sends unchanged as
     * sub_cat_id.
     */
    public static NewsTabFragment getInstance(StudyHomeBean.DataBean.NewsCateBean newsCateBean, int sub_cat_id) {
        NewsTabFragment newsTabFragment = new NewsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", newsCateBean);
        bundle.putString(SUB_CAT_ID, String.valueOf(sub_cat_id));
        newsTabFragment.setArguments(bundle);
        return newsTabFragment;
    }

    @Override
    protected void lazyInit() {
        // LOADING is set before the first request, and again before a reload from the error
        // view.
        ldl.setStatus(LoadDataLayout.LOADING);
        getData();
    }

    private String sub_cat_id;

    @Override
    protected void init() {
        // The arguments must hold the bean under "params"; a missing sub category id reads as an
        // empty string.
        arguments = getArguments();
        data = (StudyHomeBean.DataBean.NewsCateBean) arguments.getSerializable("params");
        sub_cat_id = arguments.getString(SUB_CAT_ID, "");
        // type must be set before setAdapter, since it decides which adapter exists.
        type = data.type;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setAdapter();
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                // A reload keeps the current page, so after a failed first load it retries page 1.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page already advanced by the last load that returned rows.
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes setAdapterData replace the adapter contents instead of
                // appending to them.
                page = 1;
                getData();
            }
        });

    }


    /*获取数据*/
    private void getData() {
        // Every parameter except sign goes into the map before SignUtil.sign is called, and the
        // result is added last under sign.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", String.valueOf(data.type));
        params.put("cat_id", String.valueOf(data.cat_id));
        params.put("sub_cat_id", sub_cat_id);
        params.put("special", data.special);
        params.put("page", String.valueOf(page));
        params.put("is_cate", String.valueOf(0));
        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);

        // tag(this) marks the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post(Url.STUDY_NEWS)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first as BaseMode to read status, then, only
                        // when status is 1, as NewsListBean. Any other status takes the same path
                        // as a network error.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            NewsListBean newsListBean = GsonFactory.getSingletonGson().fromJson(s, NewsListBean.class);
                            if (type == 3) {
                                setAdapterData(listCateAdapter, newsListBean);
                            } else {
                                setAdapterData(listNewsAdapter, newsListBean);
                            }
                        } else {
                            if (type == 3) {
                                setldlError(listCateAdapter);
                            } else {
                                setldlError(listNewsAdapter);
                            }
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (type == 3) {
                            setldlError(listCateAdapter);
                        } else {
                            setldlError(listNewsAdapter);
                        }
                    }
                });
    }

    /**
     * The ERROR status shows only while the
     * adapter holds nothing; otherwise SUCCESS keeps the rows already loaded on screen.
     */
    private void setldlError(BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> adapter) {
        // Both finish calls run with false, so whichever indicator is active, refresh or
        // load-more, stops as failed.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (adapter.getData().size() == 0) {
            ldl.setStatus(LoadDataLayout.ERROR);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. Example: page 1 returns 10 rows and page
     * becomes 2. A load-more that then returns 0 rows appends nothing, marks no more data and
     * leaves page at 2.
     */
    private void setAdapterData(BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder> adapter, NewsListBean newsListBean) {
        if (page == 1) {
            adapter.setNewInstance(newsListBean.data.data);
            if (adapter.getData().size() == 0) {
                // An empty first page ends the refresh with no more data and shows EMPTY.
                smartRefreshLayout.finishRefreshWithNoMoreData();
                ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
                smartRefreshLayout.finishRefresh();
            }
        } else {
            // Later pages show SUCCESS even when empty, since the earlier rows stay on screen.
            ldl.setStatus(LoadDataLayout.SUCCESS);
            adapter.addData(newsListBean.data.data);
            if (newsListBean.data.data.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        if (newsListBean.data.data.size() != 0) {
            page++;
        }
    }

    private void setAdapter() {
        // Category rows show a title and a count; news rows show a title, time and view value,
        // each through Util.isEmptyString.
        if (type == 3) {
            recyclerView.setAdapter(listCateAdapter = new BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_cate, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, NewsListBean.DataBean.DataBean1 dataBean) {
                    baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(dataBean.title))
                            .setText(R.id.tvCount, Util.isEmptyString(dataBean.count));
                }
            });
            listCateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    NewsListBean.DataBean.DataBean1 dataBean = listCateAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // Forwards the whole category bean together with the row's area_id and the sub
                    // category id.
                    bundle.putSerializable("params", NewsTabFragment.this.data);
                    bundle.putString("area_id", dataBean.area_id);
                    bundle.putString(SUB_CAT_ID, sub_cat_id);
                    ActivityUtils.startActivity(bundle, NewsListActivity.class);


                }
            });
        } else {
            recyclerView.setAdapter(listNewsAdapter = new BaseQuickAdapter<NewsListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_news, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, NewsListBean.DataBean.DataBean1 dataBean) {
                    baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(dataBean.title))
                            .setText(R.id.tvTime, Util.isEmptyString(dataBean.add_time))
                            .setText(R.id.tvView, Util.isEmptyString(dataBean.view));
                }
            });
            listNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    NewsListBean.DataBean.DataBean1 dataBean = listNewsAdapter.getData().get(position);
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // The numeric id goes out as a string extra, and spec comes from the category
                    // bean rather than from the row.
                    intent.putExtra("news_id", String.valueOf(dataBean.id));
                    intent.putExtra("title", Util.isEmptyString(dataBean.title));
                    intent.putExtra("spec", Util.isEmptyString(data.special));
                    intent.putExtra("article_link", Util.isEmptyString(dataBean.article_link));
                    intent.putExtra("cat_name", Util.isEmptyString(dataBean.cat_name));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_tab;
    }
}
