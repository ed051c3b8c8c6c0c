/*
 * Shows a paged, pull-to-refresh list of book search results from Url.LISTEN_BOOK_SEARCH, filtered
 * by the "type" and "key" intent extras. initData reads the title, type and key extras, builds the
 * adapter and requests page 1. Refresh resets page to 1 and load-more increments it, and both then
 * call getBookList again. Each successful response replaces the shared list on page 1 or appends
 * to it otherwise, hands it to the adapter, and switches the load layout between empty and
 * success.
 */
package com.talvoria.activity.book;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearchBookListAdapter;
import com.talvoria.mode.SearchBookListResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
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

import org.json.JSONObject;

public class BookTypeListActivity extends BaseActivity {

    /**
     * Null when the launching intent has no "type" extra, in which case the filter is left out of
     * the request.
     */
    private String type;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.rl_book_list)
    RecyclerView rlBookList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * One-based page number sent to the server. Refresh resets it to 1; load-more increments it
     * before the request is made.
     */
    private int page = 1;
    private String key;
    private SearchBookListAdapter adapter;
    /**
     * Holds the items of every loaded page. It is cleared only when a page-1 response arrives, so
     * later pages accumulate in it.
     */
    List<SearchBookListResponse.DataBean.DataListBean> list = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_book_type_list;
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        key=getIntent().getStringExtra("key");
        // The adapter is created before the first request so the response callback has an adapter
        // to fill.
        initView();
        getBookList();
    }

    /**
     * 获取听书列表
     */
    private void getBookList() {
        // Both the refresh and load-more indicators are closed as soon as a request starts, not
        // when its response arrives.
        srl.finishRefresh();
        srl.finishLoadMore();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Optional filters are added only when present, so the signature covers just the keys
        // actually sent.
        if(type!=null){
            map.put("type",type);
        }
        if(key!=null){
            map.put("keywords",key);
        }
        map.put("page", page + "");
        // The signature is computed over the entries already in the map, so it has to be added
        // last.
        map.put("sign", SignUtil.sign(map, BookTypeListActivity.this));
        OkGo.<String>post(Url.LISTEN_BOOK_SEARCH)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                SearchBookListResponse searchBookListResponse = GsonFactory.getSingletonGson().fromJson(s, SearchBookListResponse.class);
                                // Page 1 replaces the old results. For example, after pulling to
                                // refresh with 30 items loaded, the list holds only the new first
                                // page.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(searchBookListResponse.data.data);
                                adapter.setData(list);
                                // The empty view depends on the whole accumulated list, so an
                                // empty later page keeps earlier results visible.
                                if(list.size()<=0){
                                    ldl.showEmpty();
                                }else{
                                    ldl.showSuccess();
                                }
                            }
                        } catch (Exception e) {
                            // A non-1 status or a parse error leaves the list and the load layout
                            // as they were.
                            e.getStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        adapter = new SearchBookListAdapter(this,key);
        rlBookList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlBookList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getBookList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getBookList();
            }
        });
    }

}
