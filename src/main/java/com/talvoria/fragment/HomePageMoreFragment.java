/*
 * Shows one paged list inside a home-page tab and picks one of three modes from its arguments.
 * When subId is set, it posts to the news list endpoint and fills a vertical list through
 * GongGaoListAdapter. Otherwise it posts to the special list endpoint: spec "hot_cate" uses a
 * two-column grid through SpecHotListAdapter, and any other spec uses a vertical SpecListAdapter
 * list. Both request methods share page and append into datas or specDatas, and a pull-to-refresh
 * or an area refresh event clears the list first. The reply handlers and the reload button drive
 * the LoadDataLayout status.
 */
package com.talvoria.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.GongGaoListAdapter;
import com.talvoria.adapter.SpecHotListAdapter;
import com.talvoria.adapter.SpecListAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.NewsListResponse;
import com.talvoria.mode.SpecListResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageMoreFragment extends BaseFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.rv_page1)
    RecyclerView rvPage1;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Sent as cate_id in the news list request, read from the "type" argument.
     */
    private String type;
    /**
     * Sent as special in the special list request; the value "hot_cate" selects the grid mode.
     */
    private String spec;
    /**
     * A non-empty subId selects news mode, and initData, refresh, load more and the area event all
     * test it the same way.
     */
    private String subId;

    private GongGaoListAdapter gongGaoListAdapter;
    private SpecListAdapter specListAdapter;
    private SpecHotListAdapter specHotListAdapter;
    /**
     * Accumulates news items across pages, and the adapter is given this same list, so a
     * first-page request must clear it first or items repeat.
     */
    List<NewsListResponse.DataBean.NewsBean> datas = new ArrayList<>();
    /**
     * Accumulates special items across pages and is shared with whichever special adapter is in
     * use.
     */
    List<SpecListResponse.DataBean.NewsBean> specDatas = new ArrayList<>();

    /**
     * The next page to request, starting at 1. It advances only inside a successful reply that
     * returned items, so a failed or empty load more asks for the same page again.
     */
    private int page = 1;
    /**
     * Passed to the news adapter and the plain special adapter; the hot grid adapter is not given
     * it.
     */
    private String cat_name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_viewpage;
    }


    private static final String TAG = "HomePageMoreFragment";

    @Override
    protected void init() {
        // Registers with EventBus before the first request so area events can reach
        // refreshAdrdess; onDestroyView unregisters. Arguments must be present, because all four
        // are read without a null check.
        EventBus.getDefault().register(this);
        type = getArguments().getString("type");
        subId = getArguments().getString("subId");
        spec = getArguments().getString("spec");
        cat_name = getArguments().getString("cat_name");

        initData();

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Moves the load layout to LOADING before requesting again along the same path
                // as the first load.
                ldl.setStatus(LoadDataLayout.LOADING);
                initData();
            }
        });
    }

    /**
     * Builds the adapter for the chosen mode before requesting, because the reply handlers call
     * methods on that adapter. Example: subId "" and spec "hot_cate" set up the grid in rvPage1,
     * request the special list and hide rvPage. A reload runs this again with a fresh adapter over
     * the same accumulated list and the same page.
     */
    private void initData() {
        if (!TextUtils.isEmpty(subId)) {
            Log.e(TAG, "initData: 111");
            initList();
            getNewsList();
            rvPage.setVisibility(View.VISIBLE);
            rvPage1.setVisibility(View.GONE);
        } else {
            if (spec.equals("hot_cate")) {
                Log.e(TAG, "initData: 222");
                initHotList();
                getNewsList1();
                rvPage.setVisibility(View.GONE);
                rvPage1.setVisibility(View.VISIBLE);
            } else {
                Log.e(TAG, "initData: 333");
                initList1();
                getNewsList1();
                rvPage.setVisibility(View.VISIBLE);
                rvPage1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the news request from user id, category, sub category when present, page and area.
     * sign is computed over the entries already in the map, so it must be put last.
     */
    public void getNewsList() {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", getUserId());
        map.put("cate_id", type + "");
        if (!TextUtils.isEmpty(subId)) {
            map.put("sub_cate_id", subId);
        }
        map.put("page", page + "");
        // area_id falls back to "0" when the stored areaId reads as an empty string; otherwise the
        // stored value is sent.
        if ("".equals(Prefs.with(getActivity()).read("areaId"))) {
            map.put("area_id", "0");
        } else {
            map.put("area_id", Prefs.with(getActivity()).read("areaId"));
        }

        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.post(Url.NEWS_LIST).params(map).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both refresh and load more are finished, whichever gesture started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
                loadingDialog.dismiss();
                // The reply is parsed once as BaseMode to read status, and parsed again as
                // NewsListResponse only when status is 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    NewsListResponse newsListResponse = GsonFactory.getSingletonGson().fromJson(s, NewsListResponse.class);
                    List<NewsListResponse.DataBean.NewsBean> datass = newsListResponse.data.news;
                    List<NewsListResponse.DataBean.SubCateBean> subCateBeans = newsListResponse.data.sub_cate;
                    List<BookHomeResponse.DataBean.BannerBean> recommend = newsListResponse.data.recommend;

                    // New items are appended; for a first-page request, clearing the list is left
                    // to the caller.
                    datas.addAll(datass);
                    // gongGaoListAdapter exists only after initList, and this check skips
                    // rendering when it was never built.
                    if (gongGaoListAdapter != null) {
                        gongGaoListAdapter.setData(datas);
                        gongGaoListAdapter.setCatName(cat_name);
                    }

                    if (datass.size() > 0) {
                        page++;
                    }

                    // SUCCESS when any items are present, EMPTY when the list is still empty after
                    // a successful reply.
                    if (datas.size() > 0) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }

                } else {
                    // On failure an existing list stays at SUCCESS. ERROR is used only when
                    // nothing has been loaded.
                    if (datas.size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            // Follows the same rule as a failed status: ERROR only while nothing is loaded,
            // otherwise the loaded items stay shown.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                srl.finishRefresh();
                srl.finishLoadMore();
                if (datas.size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    private void initList() {
        rvPage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gongGaoListAdapter = new GongGaoListAdapter(getActivity());
        gongGaoListAdapter.setData(datas);
        gongGaoListAdapter.setSpec(spec);
        rvPage.setAdapter(gongGaoListAdapter);
    }

    /**
     * Requests a page of the special list; the signature covers only special and page.
     */
    public void getNewsList1() {
        Map<String, String> map = new HashMap<>();
        map.put("special", spec);
        map.put("page", page + "");
        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.post(Url.SPECIAL_LIST).params(map).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                srl.finishRefresh();
                srl.finishLoadMore();
                loadingDialog.dismiss();
                // Parsed as BaseMode for status first, then as SpecListResponse only on status 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    SpecListResponse response1 = GsonFactory.getSingletonGson().fromJson(s, SpecListResponse.class);
                    List<SpecListResponse.DataBean.NewsBean> data = response1.data.data;

                    specDatas.addAll(data);
                    // In grid mode the adapter gets its data only after Glide preloads the first
                    // item's photo, so the grid fills asynchronously. An empty specDatas sets
                    // nothing on the adapter.
                    if (spec.equals("hot_cate")) {
                        if (specDatas.size() > 0) {
                            Glide.with(mContext).load(specDatas.get(0).photo).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The callback can arrive after the activity is gone, hence
                                    // the check; a failed image load falls back to mode 1.
                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                        specHotListAdapter.setData(specDatas, 1);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                        // the first image's size decides the layout type of the list
                                        if (resource.getIntrinsicWidth() == 327 && resource.getIntrinsicHeight() == 95) {
                                            // Example: a drawable of exactly 327 by 95 gives mode
                                            // 0, and one of 328 by 95 gives mode 1.
                                            specHotListAdapter.setData(specDatas, 0);
                                        } else {
                                            specHotListAdapter.setData(specDatas, 1);
                                        }
                                    }
                                    // Returning true tells Glide the listener handled the
                                    // resource, so the preload target is not notified.
                                    return true;
                                }
                            }).preload();
                        }
                    } else {
                        // Plain mode renders at once, without waiting for any image.
                        specListAdapter.setData(specDatas);
                        specListAdapter.setCatName(cat_name);
                        specListAdapter.setSpec(spec);
                    }

                    // Example: page 2 returns 10 items and page becomes 3; page 3 returns 0, page
                    // stays 3, and the next load more asks for page 3 again.
                    if (data.size() > 0) {
                        page++;
                    }

                    if (specDatas.size() > 0) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }

                } else {
                    if (specDatas.size() > 0) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // ERROR is shown only while no special items are loaded; otherwise the current
                // list stays at SUCCESS.
                if (specDatas.size() > 0) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    private void initList1() {
        // Plain special mode reuses rvPage as a vertical list, and its adapter shares specDatas.
        rvPage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        specListAdapter = new SpecListAdapter(getActivity());
        specListAdapter.setData(specDatas);
        specListAdapter.setSpec(spec);
        rvPage.setAdapter(specListAdapter);
    }

    private void initHotList() {
        // Grid mode uses rvPage1 with two columns. No data list is set here, because getNewsList1
        // supplies it after the image preload.
        rvPage1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        specHotListAdapter = new SpecHotListAdapter(getActivity());
        specHotListAdapter.setSpec(spec);
        rvPage1.setAdapter(specHotListAdapter);
    }


    /**
     * Receives String events from the default EventBus. Only "refreshArea" in news mode resets to
     * page 1 and reloads, so the new stored areaId is sent; other strings and the special modes
     * ignore it.
     */
    @Subscribe
    public void refreshAdrdess(String string) {
        if ("refreshArea".equals(string) && !TextUtils.isEmpty(subId)) {
            page = 1;
            datas.clear();
            getNewsList();
        }
    }


    @Override
    protected void addListeners() {
        // Pull-to-refresh resets page and clears the active mode's list before requesting, so the
        // reply replaces rather than extends the list.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (!TextUtils.isEmpty(subId)) {
                    datas.clear();
                    getNewsList();
                } else {
                    specDatas.clear();
                    getNewsList1();
                }
            }
        });

        // Load more keeps page and the list and requests the current page, which the last
        // successful reply already advanced.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(subId)) {
                    getNewsList();
                } else {
                    getNewsList1();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here to match the registration in init.
        EventBus.getDefault().unregister(this);
    }
}
