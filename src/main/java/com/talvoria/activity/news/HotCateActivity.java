/*
 * Shows a paged, pull-to-refresh list of hot-category items for the category id passed as the
 * "news_id" extra. Each request posts that id and the current page number to the hot-category
 * endpoint. It appends the returned items to the shared datas list and hands that list to the
 * adapter. page starts at 1 and advances only when a response returns at least one item;
 * pull-to-refresh resets it to 1 and clears datas, while load-more simply repeats the request. The
 * load layout shows success, empty or error depending on whether any items are held.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.HotCateListAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.HotCateResponse;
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

/**
 * 热门分类列表
 */
public class HotCateActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Number of the next page to request; it advances only in the success handler.
     */
    private int page = 1;
    private HotCateListAdapter hotCateListAdapter;
    /**
     * Holds every item loaded since the last refresh; the adapter is given this same list.
     */
    private List<HotCateResponse.HotCateBean.DataBean> datas = new ArrayList<>();
    private String spec;
    private String news_id;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected int setContent() {
        return R.layout.activity_hot_cate;
    }

    @Override
    protected void initData() {
        spec = getIntent().getStringExtra("spec");
        news_id = getIntent().getStringExtra("news_id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        initList();
        getNewsList();
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getNewsList();
            }
        });
    }

    private void initList() {
        rvPage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives spec when it is built, so initList must run after initData has read
        // spec from the Intent.
        hotCateListAdapter = new HotCateListAdapter(this, spec);
        hotCateListAdapter.setData(datas);
        rvPage.setAdapter(hotCateListAdapter);
    }

    public void getNewsList() {
        Map<String, String> map = new HashMap<>();
        map.put("cat_id", news_id);
        map.put("page", page + "");
        // The sign covers cat_id and page; no user id is sent with this request.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.HOT_CATE_LIST).params(map).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                srl.finishRefresh();
                srl.finishLoadMore();
                loadingDialog.dismiss();
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (mode.status == 1) {
                    HotCateResponse hotCateResponse = GsonFactory.getSingletonGson().fromJson(s, HotCateResponse.class);
                    List<HotCateResponse.HotCateBean.DataBean> hotCateBean = hotCateResponse.data.data;
                    // Items are appended, so after two pages of 10 items each, datas holds 20 and
                    // the adapter shows all 20.
                    datas.addAll(hotCateBean);
                    hotCateListAdapter.setData(datas);
                    hotCateListAdapter.setCatName(tvTitle.getText().toString());
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again. Example: after pages 1 and 2 return items, page is 3; if page 3
                    // returns nothing, it stays 3.
                    if (hotCateBean.size()!=0){
                        page++;
                    }
                    if (datas.size() > 0) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }
                } else {
                    //加载失败
                    if (datas.size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both refresh and load-more indicators are finished on error as well as on
                // success.
                srl.finishRefresh();
                srl.finishLoadMore();
                if (datas.size() > 0) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // datas is cleared before the request, so the list restarts from page 1 instead of
                // appending to old items.
                page = 1;
                datas.clear();
                getNewsList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points to the next page after a successful load
                getNewsList();
            }
        });
    }
}
