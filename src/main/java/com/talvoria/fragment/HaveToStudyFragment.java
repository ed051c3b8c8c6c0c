/*
 * Lists study items from the tutorial endpoint page by page, with pull-to-refresh, load-more and,
 * for one page type, a row of category tabs. The pageType argument fixes the mode: 3 hides the tab
 * card, and 2 builds the tabs from the "tabs" JSON argument and filters by the chosen category id.
 * The shared state is page, cateId and the data list: refresh and tab changes reset page to 1, and
 * each successful response fills data and advances page. A tap on an item opens NewsDetailActivity
 * with that item's fields. newInstance must be used so that the arguments read in init exist.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.adapter.MustStudyAdapter;
import com.talvoria.mode.BaseEntryWithList;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MustStudyBean;
import com.talvoria.mode.MustStudyItemBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HaveToStudyFragment extends BaseFragment {

    @BindView(R.id.segment_tab)
    SegmentTabLayout segmentTab;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvTable;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.card_tab)
    CardView cardTab;

    /**
     * Categories parsed from the tabs argument, indexed by tab position; only set when pageType is
     * 2.
     */
    List<MustStudyBean.XSGLBean> cateList = null;
    /**
     * Rows shown by the adapter; cleared when page 1 arrives and appended to for later pages.
     */
    List<MustStudyItemBean> data = new ArrayList<>();
    MustStudyAdapter adapter;
    /**
     * Category id sent as "id"; only used when pageType is 2.
     */
    String cateId = "";
    int pageType = 0;
    /**
     * Next page to request, starting at 1; it only advances after a successful response.
     */
    int page = 1;

    /**
     * Builds the fragment with the page type and, for type 2, a JSON array of categories that init
     * reads back.
     */
    public static HaveToStudyFragment newInstance(int pageType, String tabs) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putString("tabs", tabs);
        HaveToStudyFragment fragment = new HaveToStudyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void init() {
        pageType = getArguments().getInt("pageType", 0);
        if (pageType == 3) {
            cardTab.setVisibility(View.GONE);
        } else if (pageType == 2) {
            String tabStr = getArguments().getString("tabs", "");
            // The anonymous TypeToken subclass captures the full generic type List<XSGLBean>, so
            // Gson builds typed elements.
            Type listType = new TypeToken<List<MustStudyBean.XSGLBean>>() {}.getType();
            cateList = GsonFactory.getSingletonGson().fromJson(tabStr, listType);
            String[] tabs = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                tabs[i] = cateList.get(i).title;
            }
            segmentTab.setTabData(tabs);
            segmentTab.setOnTabSelectListener(new MyTabSelected());
            cateId = cateList.get(0).id;
        }

        // Adapter and listeners are in place before the first request below is sent.
        adapter = new MustStudyAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        rvTable.setAdapter(adapter);
        rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefershAndLoadMore());

        getStudyData();
    }

    private void hideRefreshView() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Builds the signed request body; sign is computed after every other entry is in the map, so
     * it covers type, the optional id, page and user_id. On pageType 2 and page 3 the map holds
     * type=2, id=cateId, page=3 and user_id before sign is added.
     */
    private HashMap<String, String> getTutorialParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(pageType));
        if (pageType == 2) {
            params.put("id", cateId);
        }
        params.put("page", String.valueOf(page));
        params.put("user_id", getUserId());
        params.put("sign", SignUtil.sign(params, getContext()));
        return params;
    }

    private void getStudyData() {
        // LOADING is set before every request, including load-more.
        ldl.setStatus(LoadDataLayout.LOADING);
        String url = Url.TUTORIAL_LIST;
        HashMap<String, String> params = getTutorialParams();

        PostRequest postRequest = OkGo.post(url).params(params).tag(this);
        postRequest.execute(new DialogCallback(getContext(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh and load-more indicators are both stopped before the body is parsed,
                // whatever its status.
                hideRefreshView();
                // The body is parsed twice: first as BaseMode to read status and msg, then, on
                // success, as the list envelope.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    Type listType = new TypeToken<BaseEntryWithList<BaseListParent<MustStudyItemBean>>>() {}.getType();
                    BaseEntryWithList<BaseListParent<MustStudyItemBean>> baseBean = GsonFactory.getSingletonGson().fromJson(s, listType);
                    final List<MustStudyItemBean> tbody = baseBean.data.data;
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        data.clear();
                    }
                    // Fewer than 10 rows, or none, marks the last page: 10 rows keep load-more on,
                    // 4 rows turn it off.
                    if (tbody == null || tbody.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    if (tbody != null) {
                        data.addAll(tbody);
                    }

                    adapter.notifyDataSetChanged();
                    // page advances after every success, refresh included, so a refresh of page 1
                    // leaves page at 2. If the first load returns 10 rows, page becomes 2; if
                    // load-more then returns 4, the list holds 14 rows and page becomes 3.
                    page++;
                    // The empty state appears only when no rows exist at all, counting earlier
                    // pages.
                    if (data == null || data.size() == 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    // For a non-1 status the message is shown and page stays as it was. The layout
                    // leaves the loading state: the list if it has items, else the error state.
                    String msg = baseMode.msg;
                    showToast(msg);
                    ldl.setStatus(data.size() == 0 ? 13 : 11);
                }
            }

            // A failure stops the indicators and shows the error view; page is unchanged, so the
            // next attempt asks for the same page.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideRefreshView();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });

    }

    /**
     * Pull-to-refresh restarts from page 1; load-more sends the current page value, which the last
     * success already advanced.
     */
    private class MyRefershAndLoadMore implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            getStudyData();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            getStudyData();
        }
    }

    private class MyTabSelected implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            // Switching tabs changes the category and restarts at page 1, so the next response
            // replaces the list.
            cateId = cateList.get(position).id;
            page = 1;
            getStudyData();
        }

        /**
         * Tapping the current tab again does nothing.
         */
        @Override
        public void onTabReselect(int position) {

        }
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The clicked position indexes data directly.
            MustStudyItemBean itemBean = data.get(position);

            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            // The id is sent as text; title, special and detail_url pass through
            // Util.isEmptyString first, and cat_name is always empty.
            intent.putExtra("news_id", String.valueOf(itemBean.id));
            intent.putExtra("title", Util.isEmptyString(itemBean.title));
            intent.putExtra("spec", Util.isEmptyString(itemBean.special));
            intent.putExtra("article_link", Util.isEmptyString(itemBean.detail_url));
            intent.putExtra("cat_name", "");
            startActivity(intent);
        }
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_have_to_study;
    }
}
