/*
 * Shows a paged, pull-to-refresh list of search results for one category, with optional
 * sub-category tabs. getInstance packs the category, special flag, keyword and column bean into
 * arguments, and init unpacks them and builds the tabs and adapter. addListeners wires taps,
 * refresh, load-more, tab changes and reload, and every one except taps leads into getSearchList.
 * getSearchList posts the filter fields, stored search preferences and a sign, and its callback
 * replaces or appends rows and advances page. String events on EventBus can replace filters and
 * restart at page 1, or only redraw the rows.
 */
package com.talvoria.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONValidator;
import com.talvoria.R;
import com.talvoria.adapter.SearchGongGaoListAdapter1;
import com.talvoria.fragment.BaseSearchInformationLazyFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.SearchColumnBean;
import com.talvoria.mode.SearchGongGaoResponse;
import com.talvoria.mode.SearchRequestParams;
import com.talvoria.sqlite.bean.NewsRecordItem;
import com.talvoria.sqlite.room.NewsRecordDatabase;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGongGaoListFragment extends BaseSearchInformationLazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;

    /**
     * Argument keys. getInstance and init write "special" and "keyword" as literals that equal
     * SPECIAL and KEYWORD, so editing those constants alone does not change the keys actually
     * used.
     */
    public static final String CAT_ID = "cat_id";
    public static final String SUB_TITLE = "sub_title";
    public static final String KEYWORD = "keyword";
    public static final String REFRESH_APPLIYSKIN = "refresh_apply_skin";
    public static final String SPECIAL="special";
    private static final String TAG = "SearchGongGaoListFragme";


    /**
     * Filters sent with each search; any that are null or empty are left out of the request.
     * subCatId follows the selected tab.
     */
    private String catId, subCatId, special;


    private SearchGongGaoListAdapter1 searchGongGaoListAdapter;

    /**
     * Sub-categories from the column bean; index i matches tab i, which onTabSelect relies on.
     */
    private List<SearchColumnBean.DataBean.SonBean> son;
    private SearchColumnBean.DataBean searchDataBean;

    /**
     * Bumped on every request; onSuccess compares its captured copy against this to discard
     * responses that a newer request has superseded.
     */
    private int requestSeq;

    public static SearchGongGaoListFragment getInstance(String catId,String special ,String keyWords,SearchColumnBean.DataBean son) {
        SearchGongGaoListFragment fragment = new SearchGongGaoListFragment();

        Bundle args = new Bundle();
        args.putString(CAT_ID, catId);
        args.putString("special",special);
        args.putString("keyword",keyWords);
        args.putSerializable(SUB_TITLE, son);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives String events on the main thread. A JSON object overwrites only the non-empty
     * fields of SearchRequestParams, so an event carrying just keywords keeps the current category
     * and tab, then reloads from page 1. The skin string only redraws existing rows; any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String string) {
        JSONValidator.Type type = JSONValidator.from(string).getType();
        if (type == JSONValidator.Type.Object) {
            SearchRequestParams requestParams = GsonFactory.getSingletonGson().fromJson(string, SearchRequestParams.class);
            if (!TextUtils.isEmpty(requestParams.catId)) {
                catId = requestParams.catId;
            }
            if (!TextUtils.isEmpty(requestParams.subCatId)) {
                subCatId = requestParams.subCatId;
            }
            if (!TextUtils.isEmpty(requestParams.special)) {
                special = requestParams.special;
            }
            if (!TextUtils.isEmpty(requestParams.keywords)) {
                keyword = requestParams.keywords;
            }
            page = 1;
            getSearchList();
        } else if (REFRESH_APPLIYSKIN.equals(string)) {
            if (searchGongGaoListAdapter != null) {
                searchGongGaoListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void lazyInit() {
        // page only moves past 1 after a non-empty successful load, so the first visible pass
        // loads data while later passes keep the rows already shown.
        if (page == 1) {
            getSearchList();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected void init() {
        // Needs arguments from getInstance with a non-null column bean, because its son field is
        // read right away.
        Bundle bundle = getArguments();
        catId = bundle.getString(CAT_ID);
        special=bundle.getString("special");
        keyword=bundle.getString("keyword");
        searchDataBean= (SearchColumnBean.DataBean) bundle.getSerializable(SUB_TITLE);
        son=searchDataBean.son;

        //设置tablayout
        if (son == null || son.size() <= 1) {
            // With no sub-categories or only one, the tabs are hidden and subCatId stays unset, so
            // requests carry only cate_id. With two or more, the first entry's cat_id is taken so
            // the first load is already filtered by the first tab.
            slidingTabLayout.setVisibility(View.GONE);
        } else {
            if (son.size() > 0) {
                subCatId = son.get(0).cat_id;
            }
            int size1 = son.size();
            String[] titles = new String[size1];
            for (int j = 0; j < size1; j++) {
                titles[j] = son.get(j).title;
            }
            slidingTabLayout.setTabData(titles);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; rows arrive only through setList or addData in getSearchList's callback.
        searchGongGaoListAdapter = new SearchGongGaoListAdapter1(new ArrayList<>());
        recyclerView.setAdapter(searchGongGaoListAdapter);
    }

    @Override
    protected void addListeners() {
        searchGongGaoListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the detail screen for the tapped row, then stores a read record built from
                // the user id, the article id and the row's fields, each passed through
                // Util.isEmptyString. The row is redrawn after the record is written.
                SearchGongGaoResponse.DataBean.ListBean item = searchGongGaoListAdapter.getData().get(position);
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("news_id", item.id + "");
                intent.putExtra("title", item.title);
                intent.putExtra("article_link", item.article_link);
                intent.putExtra("cat_name", item.cat_name);
                intent.putExtra("spec", Util.isEmptyString(item.special));
                startActivity(intent);
                NewsRecordItem newsRecordItem = new NewsRecordItem(Util.isEmptyString(getUserId()), String.valueOf(item.id),
                        Util.isEmptyString(item.special), Util.isEmptyString(item.title),
                        Util.isEmptyString(item.content), Util.isEmptyString(item.add_time));
                NewsRecordDatabase.getInstance().newsRecordDao().addOrUpdata(newsRecordItem);
                searchGongGaoListAdapter.notifyItemChanged(position);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses page as it stands, since the callback already advanced it past
                // the last non-empty page.
                getSearchList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getSearchList();
            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position indexes son directly; a new tab changes the sub-category and restarts
                // at page 1.
                subCatId = son.get(position).cat_id;
                page = 1;
                getSearchList();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Shows the spinner before retrying with the current page, which after a failed
                // first load is still 1.
                ldl.setStatus(LoadDataLayout.LOADING);
                getSearchList();
            }
        });

    }
    private void getSearchList() {
        // A first-page load shows the loading state and clears any earlier no-more-data mark so
        // load-more works again.
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.LOADING);
            smartRefreshLayout.resetNoMoreData();
        }


        Map<String, String> params = new HashMap<>();
        // The keyword sent comes from the stored preference, not from the keyword field set by
        // arguments or events.
        String searchContent = Prefs.with(mContext).read("search_inforation_keyword", "");
        params.put("keywords", searchContent);
        params.put("page", String.valueOf(page));

        if(!TextUtils.isEmpty(special)) {
            params.put("special", special);
        }

        if (!TextUtils.isEmpty(catId)){
            params.put("cate_id", catId);
        }


        if (!TextUtils.isEmpty(subCatId)) {
            params.put("sub_cat_id", subCatId);
        }

        // The area filter is sent only for columns with show_area 1, and defaults to "0" when none
        // is stored.
        if(searchDataBean.show_area==1){
            params.put("area_id" ,Prefs.with(mContext).read("search_inforation_area_id","0"));
        }
        if(!TextUtils.isEmpty(Prefs.with(mContext).read("search_inforation_time_id",""))) {
            params.put("search_time", Prefs.with(mContext).read("search_inforation_time_id", ""));
        }
        // type defaults to "3"; onSuccess reads the same key again to tell the adapter which
        // search type the rows came from.
        params.put("type" ,Prefs.with(mContext).read("search_inforation_search_type_id","3"));


        // The sign is computed from the map once every other entry is present, so any new
        // parameter has to be added above this line.
        params.put("sign" ,SignUtil.sign(params,mContext));
        // Example: switching tabs quickly sends seq 3 and then 4; if response 3 comes back last,
        // its seq no longer equals requestSeq and it is dropped.
        final int seq = ++requestSeq;
        OkGo.<String>post(Url.SEARCH_NEW).tag(this)
                .params(params)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        loadingDialog.dismiss();
                        // The body is parsed twice: first as BaseMode to read the status, then as
                        // SearchGongGaoResponse only when the status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (baseMode.status == 1) {
                            SearchGongGaoResponse response1 = GsonFactory.getSingletonGson().fromJson(body, SearchGongGaoResponse.class);
                            List<SearchGongGaoResponse.DataBean.ListBean> list = response1.data.list;
                            // Page 1 replaces all rows. Example: 10 rows arrive, the list scrolls
                            // to the top and page becomes 2, so the next load-more asks for page
                            // 2; zero rows marks no more data and shows EMPTY while page stays 1.
                            if (page == 1) {
                                searchGongGaoListAdapter.setSearchType(Prefs.with(mContext).read("search_inforation_search_type_id", "3"));
                                searchGongGaoListAdapter.setList(list);
                                if (list.size() <= 0) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    recyclerView.scrollToPosition(0);
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                    page++;
                                }

                                if (list.size() > 0) {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                } else {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                }

                            } else {
                                // Later pages append. An empty page stops load-more and leaves
                                // page unchanged, so page 2 coming back empty keeps page at 2.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                if (list.size() <= 0) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                    page++;
                                }
                                searchGongGaoListAdapter.addData(list);
                            }
                        } else {
                            // A status other than 1 keeps items already shown. Only an empty list
                            // gets ERROR.
                            if (searchGongGaoListAdapter.getData().size() > 0) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);

                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first. Only a first-page failure clears the
                        // rows and shows ERROR; a failed load-more keeps the rows and the page
                        // number, so pulling up again asks for the same page.
                        super.onError(call, response, e);

                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        if (page == 1) {
                            searchGongGaoListAdapter.setList(new ArrayList<>());
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }
                });
    }

}
