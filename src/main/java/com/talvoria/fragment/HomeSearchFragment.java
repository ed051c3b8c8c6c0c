/*
 * Shows paged search results for a keyword in a vertical list. The keyword comes from the "value"
 * argument at start and from SearchHomeMode events afterwards. Each request posts keywords, page
 * and a signature to the news search endpoint through a DialogCallback. Load more raises page
 * before its request, and a reply for page 1 clears the list itself, so a new search replaces the
 * old results.
 */
package com.talvoria.fragment;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.SearchGongGaoListAdapter;
import com.talvoria.mode.SearchGongGaoResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.viewmode.SearchHomeMode;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchFragment extends BaseFragment {

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private SearchGongGaoListAdapter searchGongGaoListAdapter;
    private List<SearchGongGaoResponse.DataBean.ListBean> datas = new ArrayList<>();

    private int page = 1;
    private String value;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_viewpage;
    }

    private static final String TAG = "HomeSearchFragment";

    @Override
    protected void init() {
        // Registers for search events before the first request, and the subscription lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
        value = getArguments().getString("value");
        initList();
        getNewsList();
    }

    public void getNewsList() {
        Map<String, String> map = new HashMap<>();

        map.put("keywords", value);
        map.put("page", page + "");

        // sign is computed over keywords and page, so it is added after both.
        map.put("sign", SignUtil.sign(map, getActivity()));

        Log.e(TAG, "getNewsList: " + map);

        OkGo.post(Url.NEWS_SEARCH).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                srl.finishRefresh();
                srl.finishLoadMore();
                loadingDialog.dismiss();
                SearchGongGaoResponse response1 = GsonFactory.getSingletonGson().fromJson(s, SearchGongGaoResponse.class);

                if (response1.status == 1) {
                    List<SearchGongGaoResponse.DataBean.ListBean> datas1 = response1.data.list;
                    // Clearing on page 1 covers search events, which reset page without clearing
                    // datas; pull-to-refresh has already cleared the list by this point.
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(datas1);
                    searchGongGaoListAdapter.setData(datas);
                    if (datas != null) {
                        // Example: a first page of 0 items shows the empty view, and 20 items show
                        // the list.
                        if (datas.size() > 0) {
                            ldl.showSuccess();
                        } else {
                            ldl.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });
    }

    private void initList() {
        rvPage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchGongGaoListAdapter = new SearchGongGaoListAdapter(getActivity());
        searchGongGaoListAdapter.setData(datas);
        rvPage.setAdapter(searchGongGaoListAdapter);
        // ldl is given rvPage before any reply calls showSuccess or showEmpty on it.
        ldl.setBindView(rvPage);
    }


    @Subscribe
    public void search(SearchHomeMode mode) {
        // The new keyword replaces value and the search restarts at page 1; the old results stay
        // visible until that reply arrives.
        Log.e(TAG, "search: 111111111     " + mode.search);
        value = mode.search;
        page = 1;
        getNewsList();
    }

    @Override
    protected void addListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                datas.clear();
                getNewsList();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1, load more requests page 2. The counter is raised before
                // the request, whatever its outcome.
                page++;
                getNewsList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the registration in init.
        EventBus.getDefault().unregister(this);
    }
}
