/*
 * Shows a category landing screen built from the launching Intent's spec, news_id and title.
 * getPageData requests the page header from THINK_TANK; its reply fills the title, statistics
 * line, preface and optional video, and creates one WisdomLibraryTabListFragment per returned
 * category. When categories exist, the first one becomes the current cateId/pid and getListData
 * loads its items from THINK_TANK_LIST into the shared datas list shown by rvPage. Refresh and
 * load-more go back to getPageData while no tab fragments exist; otherwise they page getListData
 * and also forward to the current fragment. The page field holds the next page to fetch and is
 * reset to 1 before a fresh load.
 */
package com.talvoria.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.FragmentAdapter;
import com.talvoria.adapter.HotCateListAdapter;
import com.talvoria.adapter.WisdomLibraryAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.information.WisdomLibraryTabListFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.HotCateResponse;
import com.talvoria.mode.WisdomLibraryPageBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WisdomLibraryActivity extends BaseActivity {
    /**
     * Status-bar spacer whose height is set in viewsInit, because the bar is made transparent and
     * content is drawn under it.
     */
    @BindView(R.id.view_notice)
    View noticeView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    /**
     * Pull-to-refresh container; it is also handed to the current tab fragment so that fragment
     * can end the same indicator.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Overlay that switches between loading, empty, error and content states for every request in
     * this screen.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.fl_desc)
    FrameLayout flDesc;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.ll_video_title)
    LinearLayout llVideoTitle;

    /**
     * Category id from the Intent, sent as cat_id to the header request and to the HOT_CATE_LIST
     * request.
     */
    private String news_id;
    /**
     * Next page number to request; getListData sends it and advances it after a successful load,
     * refresh and tab selection reset it to 1.
     */
    private int page = 1;
    /**
     * Single backing list given to both libraryAdapter and hotCateListAdapter; getListData clears
     * it on page 1 and appends on later pages.
     */
    private List<HotCateResponse.HotCateBean.DataBean> datas = new ArrayList<>();
    private HotCateListAdapter hotCateListAdapter;
    private String spec;
    private WisdomLibraryAdapter libraryAdapter;

    /**
     * Last header reply; MyTabSelect reads cate_list from it by tab position, so it must be set
     * before any tab is selected.
     */
    WisdomLibraryPageBean pageBean;
    /**
     * Category currently listed by getListData; pid is sent with it because the list request needs
     * both.
     */
    private String cateId;
    private String pid;

    //ViewPager页面
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Kept parallel to mFragments: index i holds the name of the category whose fragment is at
     * index i.
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * Written from onPageScrolled, whose first argument is the leftmost visible page, so during a
     * drag it can be one behind the selected page.
     */
    private int vpPosition = 0;

    @Override
    protected void initData() {
        // The title extra is shown at once and later replaced by pageBean.name when the header
        // reply arrives.
        spec = getIntent().getStringExtra("spec");
        news_id = getIntent().getStringExtra("news_id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        getPageData(news_id);
        // Without any tab fragment, reload requests the page again. mFragments is filled only
        // when the page request returns a category list.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int type) {
                // The loading layout uses SUCCESS when items are shown, EMPTY when the list is
                // empty and ERROR on a failed request or a non-1 status.
                ldl.setStatus(LoadDataLayout.LOADING);
                if (mFragments.isEmpty()) {
                    getPageData(news_id);
                    return;
                }
                ((WisdomLibraryTabListFragment) mFragments.get(vp.getCurrentItem())).refreshData(srl);
            }
        });
    }

    @Override
    protected void viewsInit() {
        // Transparent status bar with light icons and no system-window fitting, so noticeView
        // below supplies the top inset instead.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // libraryAdapter is given datas; getListData changes that list in place and then calls
        // notifyDataSetChanged.
        libraryAdapter = new WisdomLibraryAdapter(datas);
        rvPage.setAdapter(libraryAdapter);
        rvPage.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViewPager() {
        // Built from mFragments and tabNames after getPageData has filled both, so page i and tab
        // i name the same category.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, tabNames);
        vp.setAdapter(mFragmentAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                vpPosition = i;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        slidingTabLayout.setViewPager(vp);
    }

    @Override
    protected void setListener() {
        ivSearch.setOnClickListener(v -> {
            // Repeated taps within FastClickUtil's window are ignored so the search screen opens
            // once.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("hint_title", "");
            ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging: the no-more-data flag is cleared and page goes back
                // to 1 before any request.
                srl.setNoMoreData(false);
                page = 1;
                // No fragments means the header has not loaded or had no categories, so the
                // indicator is closed and the header is requested again.
                if (mFragments.isEmpty()) {
                    srl.finishRefresh();
                    getPageData(news_id);
                    return;
                }
                // With tabs, both this activity's list for cateId and the current fragment reload.
                getListData(cateId);
                ((WisdomLibraryTabListFragment) mFragments.get(vp.getCurrentItem())).refreshData(srl);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without tabs there is nothing to page, so the load-more indicator is closed
                // straight away.
                if (mFragments.isEmpty()) {
                    srl.finishLoadMore();
                    return;
                }
                // Uses the page counter already advanced by the previous successful load.
                getListData(cateId);
                ((WisdomLibraryTabListFragment) mFragments.get(vp.getCurrentItem())).loadMoreData(srl);
            }
        });
    }


    private void initList() {
        // Puts HotCateListAdapter on rvPage in place of libraryAdapter, over the same datas list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPage.setLayoutManager(layoutManager);
        hotCateListAdapter = new HotCateListAdapter(this, spec);
        hotCateListAdapter.setData(datas);
        rvPage.setAdapter(hotCateListAdapter);
    }

    public void getNewsList() {
        // The sign is computed over cat_id and page before it is added, so it covers only those
        // two params.
        Map hashMap = new HashMap();
        hashMap.put("cat_id", news_id);
        hashMap.put("page", page + "");
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.HOT_CATE_LIST).params(hashMap).execute(new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Indicators and the loading dialog close on any successful HTTP reply, before the
                // body is checked.
                srl.finishRefresh();
                srl.finishLoadMore();
                loadingDialog.dismiss();
                // The body is parsed twice: first as BaseMode to read status, then as
                // HotCateResponse for the items under data.data.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    HotCateResponse hotCateResponse = GsonFactory.getSingletonGson().fromJson(s, HotCateResponse.class);
                    List<HotCateResponse.HotCateBean.DataBean> dataBeans = hotCateResponse.data.data;
                    // Batches are appended; this method never clears datas.
                    datas.addAll(dataBeans);
                    hotCateListAdapter.setData(datas);
                    hotCateListAdapter.setCatName(tvTitle.getText().toString());
                    // page only advances on a non-empty batch, so an empty reply for page 3 leaves
                    // page at 3 and the next call asks for page 3 again.
                    if (dataBeans.size() != 0) {
                        page++;
                    }
                    if (datas.size() > 0) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }
                } else {
                    // A non-1 status shows the error state only when nothing is listed yet;
                    // existing items stay visible.
                    if (datas.size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures follow the same rule: existing items keep the success state.
                if (datas.size() > 0) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }
        });
    }

    private void getPageData(String cate_id) {
        String url = Url.THINK_TANK;
        HashMap<String, String> map = new HashMap<>();
        map.put("cat_id", cate_id);
        // sign is computed over cat_id alone and then added to the params.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(url).tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            //返回了一个JSONObject
                            JSONObject jsStr = new JSONObject(s);
                            // optInt returns 0 for a missing status, so a reply without status
                            // falls into the error branch.
                            int status = jsStr.optInt("status");
                            if (status == 1) {
                                // SUCCESS is set before the body is parsed into
                                // BaseBean<WisdomLibraryPageBean>.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                BaseBean<WisdomLibraryPageBean> baseBean = GsonUtils.fromJson(s, new TypeToken<BaseBean<WisdomLibraryPageBean>>() {
                                }.getType());
                                pageBean = baseBean.data;
                                if (pageBean != null) {
                                    tvTitle.setText(pageBean.name);
                                    // For example count 12 and views 340 give "12篇文章·340人阅读".
                                    tvStatistics.setText(String.format("%s篇文章·%s人阅读", pageBean.count, pageBean.views));
                                    // TextUtils.isEmpty treats null and "" alike, so a missing
                                    // preface or video URL hides its block.
                                    if (TextUtils.isEmpty(pageBean.preface)) {
                                        flDesc.setVisibility(View.GONE);
                                    } else {
                                        flDesc.setVisibility(View.VISIBLE);
                                        tvDesc.setText(pageBean.preface);
                                    }
                                    if (TextUtils.isEmpty(pageBean.video_url)) {
                                        flVideo.setVisibility(View.GONE);
                                        llVideoTitle.setVisibility(View.GONE);
                                    } else {
                                        flVideo.setVisibility(View.VISIBLE);
                                        llVideoTitle.setVisibility(View.VISIBLE);
                                        // The player is prepared with the URL and an empty title.
                                        jzVideo.setUp(pageBean.video_url, "", 0);
                                    }
                                    // Null or empty cate_list hides the tabs and requests no list.
                                    if (pageBean.cate_list == null || pageBean.cate_list.isEmpty()) {
                                        slidingTabLayout.setVisibility(View.GONE);
                                    } else {
                                        // pid is stored before getListData because that request
                                        // sends the current pid along with the id.
                                        cateId = pageBean.cate_list.get(0).id;
                                        pid = pageBean.cate_list.get(0).pid;
                                        getListData(pageBean.cate_list.get(0).id);

                                        // The tab strip is shown only for two or more categories;
                                        // a single category still gets its fragment below.
                                        if (pageBean.cate_list.size() > 1) {
                                            slidingTabLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            slidingTabLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // One fragment per category with cate_id, pid and spec as
                                    // arguments. getPageData is re-run only while mFragments is
                                    // empty, so appending here does not duplicate tabs.
                                    if (pageBean.cate_list != null) {
                                        String[] tittle = new String[pageBean.cate_list.size()];
                                        for (int i = 0; i < pageBean.cate_list.size(); i++) {
                                            WisdomLibraryTabListFragment wisdomLibraryTabListFragment = new WisdomLibraryTabListFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("cate_id", pageBean.cate_list.get(i).id);
                                            bundle.putString("pid", pageBean.cate_list.get(i).pid);
                                            bundle.putString("spec",spec);
                                            wisdomLibraryTabListFragment.setArguments(bundle);
                                            mFragments.add(wisdomLibraryTabListFragment);
                                            tabNames.add(pageBean.cate_list.get(i).name);
                                            tittle[i] = pageBean.cate_list.get(i).name;
                                        }
                                    }
                                    // Runs whenever pageBean is present, including when cate_list
                                    // is null, which gives the pager no pages.
                                    initViewPager();
                                }
                            } else {
                                // A non-1 status shows the error state and toasts the server's
                                // msg.
                                ldl.setStatus(LoadDataLayout.ERROR);
                                String msg = jsStr.optString("msg");
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the loading layout keeps whatever
                            // state it had.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getListData(String cate_id) {
        String url = Url.THINK_TANK_LIST;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", cate_id);
        // Params are id, pid and page; sign is computed over those three before being added.
        map.put("pid", pid);
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(url).tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both indicators close first, whatever the reply contains.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            //返回了一个JSONObject
                            JSONObject jsStr = new JSONObject(s);
                            int status = jsStr.optInt("status");
                            if (status == 1) {
                                HotCateResponse hotCateResponse = GsonUtils.fromJson(s, new TypeToken<HotCateResponse>() {
                                }.getType());
                                List<HotCateResponse.HotCateBean.DataBean> data = hotCateResponse.data.list;
                                // Fewer than 10 items marks the end of data: 7 items stops further
                                // load-more. A null list takes the else branch and leaves loading
                                // enabled.
                                if (data != null && data.size() < 10) {
                                    srl.setNoMoreData(true);
                                } else {
                                    srl.setNoMoreData(false);
                                }
                                // Page 1 replaces the list, while later pages append to it.
                                if (page == 1) {
                                    datas.clear();
                                }
                                if (data != null) {
                                    datas.addAll(data);
                                }
                                // EMPTY only when nothing is listed after the merge. page advances
                                // whenever the list is non-empty, so if page 2 returns 0 items
                                // with 15 already shown, page still becomes 3.
                                if (datas == null || datas.isEmpty()) {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    libraryAdapter.notifyDataSetChanged();
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    page++;
                                }
                            } else {
                                // A non-1 status toasts msg and switches to the error state even
                                // when items are already listed.
                                String msg = jsStr.optString("msg");
                                showToast(msg);
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failure closes both indicators and shows the error state
                        // regardless of listed items.
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_wisdom_library;
    }

    /**
     * Switches this activity's list to the chosen category: position indexes pageBean.cate_list,
     * and resetting page to 1 makes getListData clear datas before adding the new items.
     */
    private class MyTabSelect implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            cateId = pageBean.cate_list.get(position).id;
            pid = pageBean.cate_list.get(position).pid;
            String cateName = pageBean.cate_list.get(position).name;
            page=1;
            getListData(cateId);

        }

        @Override
        public void onTabReselect(int position) {

        }
    }


}
