/*
 * Runs an article search screen that opens in input mode, with history chips and a hot list, after
 * resetting the search filter entries in Prefs. A keyword from the keyboard or a history chip is
 * added to the stored history, written to Prefs, posted as JSON SearchRequestParams on EventBus,
 * and passed to getSearchList, which builds one tab fragment per returned column. Tabs are built
 * once; later searches return early there, so new keywords go out only as the EventBus post and
 * the Prefs entry. A right drawer holds the time and area filter, and input focus switches between
 * the history panel and the results.
 */
package com.talvoria.activity.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearchEBookListAdapter;
import com.talvoria.fragment.SearchInfoAreaFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.NewsHotSearchBean;
import com.talvoria.mode.SearchColumnBean;
import com.talvoria.mode.SearchRequestParams;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.RecycleViewDivider1;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.prefs.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告搜索
 */
public class SearchGongGaoActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchEBookListAdapter.ItemClickAddHistory {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvTitleHot)
    TextView tvTitleHot;
    @BindView(R.id.recyclerViewHot)
    RecyclerView recyclerViewHot;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;

    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.fl_history)
    FlowLayout fl_history;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.llHistoryContanier)
    LinearLayout llHistoryContanier;
    public static final String HINT_TITLE = "hint_title";
    private static final String TAG = "SearchGongGaoActivity";
    /**
     * Filled by getHistory, which sets it to an empty list when nothing is stored or parsing
     * fails; it is null only before initData first calls getHistory.
     */
    private List listHistory;
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;//点击之前

    /**
     * Filter panel hosted in the right drawer; ivLocation decides per tab whether it offers the
     * area choice.
     */
    private SearchInfoAreaFragment areaChooseFragment;
    /**
     * Tab titles, which stay null until a column response holds at least one entry; once set, tabs
     * are never rebuilt and pull-to-refresh stays off.
     */
    private String[] searchTitles;

    @Override
    protected int setContent() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        //清空地区id
        Prefs.with(SearchGongGaoActivity.this).write("search_inforation_area_id", "0");
        // Together with the area reset above, every opening clears the time and keyword and sets
        // the search type to "3".
        Prefs.with(SearchGongGaoActivity.this).write("search_inforation_time_id", "");
        Prefs.with(SearchGongGaoActivity.this).write("search_inforation_keyword", "");
        Prefs.with(SearchGongGaoActivity.this).write("search_inforation_search_type_id", "3");

        // With no extras or an empty HINT_TITLE the default prompt is used; onEditorAction matches
        // that exact text to tell the default from a real hint.
        String hintTitle = "";
        if (getIntent().getExtras() != null) {
            hintTitle = getIntent().getExtras().getString(HINT_TITLE);
        }
        etInput.setHint(TextUtils.isEmpty(hintTitle) ? "请输入您要搜索的文章" : hintTitle);

        // The screen starts in input mode, with focus and keyboard on the field, the history and
        // hot panel shown and results hidden; load-more stays off throughout.
        etInput.requestFocus();
        KeyboardUtils.showSoftInput();
        llContainer.setVisibility(View.VISIBLE);
        srl.setVisibility(View.GONE);
        srl.setEnableLoadMore(false);


        // getHistory runs first so listHistory exists before any search path adds to it.
        getHistory();
        initHotView();
        getSearchHotList();

        etInput.setOnEditorActionListener(this);

        drawerLayout.setFitsSystemWindows(true);
        //clipToPadding为false，以保证DrawerLayout填充到状态栏
        drawerLayout.setClipToPadding(false);
        //关闭手势滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The filter fragment is added once; its cancel callback only closes the drawer, while
        // confirm also stores the choice and posts it.
        areaChooseFragment = SearchInfoAreaFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, areaChooseFragment).commit();
        areaChooseFragment.setOprateListener(new SearchInfoAreaFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            @Override
            public void confired(String time_id, int area_id, String title_id, int type) {
                Prefs.with(SearchGongGaoActivity.this).write("search_inforation_time_id", time_id);
                Prefs.with(SearchGongGaoActivity.this).write("search_inforation_area_id", String.valueOf(area_id));
                Prefs.with(SearchGongGaoActivity.this).write("search_inforation_search_type_id", title_id);

                // Only area and time are posted as non-null values; title_id goes into Prefs
                // alone.
                SearchRequestParams params = new SearchRequestParams(null, null, null, null, String.valueOf(area_id), time_id);
                EventBus.getDefault().post(JSON.toJSONString(params));

                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });


        // Focus swaps the panels: focused shows history and hot list, unfocused shows results, so
        // the search paths clear focus to reach the results.
        etInput.setOnXFocusChangeListener(new MyXEditText.OnXFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    llContainer.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                } else {
                    llContainer.setVisibility(View.GONE);
                    srl.setVisibility(View.VISIBLE);
                }
            }
        });


        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap in quick succession is ignored.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                try {
                    // Writing an empty list and reloading hides the history container, since
                    // getHistory treats an empty list as no history.
                    SharePrefenceUtils.with(SearchGongGaoActivity.this).writeString("news_search_history", SharePrefenceUtils.List2String(new ArrayList<>()));
                    getHistory();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Retries the column request after an error; like every call, it does nothing once
                // tabs exist.
                getSearchList(Util.isEmptyString(etInput.getTextEx()));
            }
        });


        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens only after at least one column has loaded, because the current
                // tab's column is read from newsTitle by index.
                if (newsTitle == null || newsTitle.isEmpty()) {
                    return;
                }

                drawerLayout.openDrawer(Gravity.RIGHT);

                // A show_area of 1 on the current tab's column makes the filter panel offer the
                // area choice.
                if (newsTitle.get(viewPager.getCurrentItem()).show_area == 1) {
                    areaChooseFragment.setShowArea(true);
                } else {
                    areaChooseFragment.setShowArea(false);
                }
            }
        });

    }


    private BaseQuickAdapter<NewsHotSearchBean.DataBean, BaseViewHolder> hotListAdapter;


    /**
     * Sets up the hot list as a vertical list with a half-dp divider; a tap opens
     * NewsDetailActivity with the item's id as a string, title, special flag and link, then hides
     * the keyboard.
     */
    private void initHotView() {
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(this));
        hotListAdapter = new BaseQuickAdapter<NewsHotSearchBean.DataBean, BaseViewHolder>(R.layout.item_text5, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsHotSearchBean.DataBean item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));
            }
        };
        recyclerViewHot.setAdapter(hotListAdapter);
        recyclerViewHot.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(0.5f), getColor(R.color.bg11)));

        hotListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                NewsHotSearchBean.DataBean dataBean = hotListAdapter.getData().get(position);
                Intent intent = new Intent(SearchGongGaoActivity.this, NewsDetailActivity.class);
                intent.putExtra("news_id", "" + dataBean.id);
                intent.putExtra("title", dataBean.title);
                intent.putExtra("spec", dataBean.special);
                intent.putExtra("article_link", dataBean.article_link);
                startActivity(intent);
                KeyboardUtils.hideSoftInput(SearchGongGaoActivity.this);
            }
        });
    }


    private void getSearchHotList() {
        OkGo.<String>post(Url.NEWS_LIST_RECOMMEND)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first as BaseMode for status, then, only for
                        // status 1, as NewsHotSearchBean whose data replaces the list, so other
                        // statuses leave it empty.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);

                        if (baseMode.status == 1) {
                            NewsHotSearchBean entity = GsonFactory.getSingletonGson().fromJson(s, NewsHotSearchBean.class);
                            hotListAdapter.setNewInstance(entity.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Columns from the latest status-1 column response, in tab order; null until then, and an
     * empty response leaves ivLocation doing nothing.
     */
    private List<SearchColumnBean.DataBean> newsTitle;


    /**
     * Fetches the search columns for a keyword; the sign is computed over the map while it holds
     * only the keywords entry. Once tabs exist it returns at once, so it takes effect only until
     * the first non-empty column list.
     */
    private void getSearchList(String keyWord) {
        if (slidingTabLayout.getTabCount() > 0) {
            return;
        }

        ldl.setStatus(LoadDataLayout.LOADING);
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keyWord);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.SEARCH_COLUMN)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both refresh ends are finished before the status is checked, so the pull
                        // indicator stops either way.
                        srl.finishRefresh();
                        srl.finishLoadMore();

                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);

                        if (baseMode.status == 1) {
                            // SUCCESS is set on both outcomes, so the loading state set earlier
                            // ends whether or not the server reports success.
                            ldl.setStatus(LoadDataLayout.SUCCESS);

                            SearchColumnBean entity = GsonFactory.getSingletonGson().fromJson(s, SearchColumnBean.class);
                            newsTitle = entity.data;

                            // Fragments receive the current keyword at creation only. If a
                            // response held no columns, tabs are built from a later response.
                            if (searchTitles == null && !entity.data.isEmpty()) {
                                searchTitles = new String[entity.data.size()];
                                List<Fragment> arrayList1 = new ArrayList<>();

                                for (int i = 0; i < entity.data.size(); i++) {
                                    SearchColumnBean.DataBean dataBean = entity.data.get(i);
                                    searchTitles[i] = dataBean.title;
                                    // Each page gets its column's cat_id, special flag and the
                                    // column itself, plus the input text as it reads when the
                                    // response arrives.
                                    arrayList1.add(SearchGongGaoListFragment.getInstance(dataBean.cat_id, dataBean.special, etInput.getTextEx(), dataBean));
                                }
                                slidingTabLayout.setViewPager(viewPager, searchTitles, SearchGongGaoActivity.this, arrayList1);
                            }
                            // Refresh stays enabled only while no tabs exist; for example, an
                            // empty first response keeps it on, and the next non-empty one builds
                            // tabs and turns it off.
                            srl.setEnableRefresh(searchTitles == null);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        // The error state shows the load layout's reload action, which reruns
                        // getSearchList.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }


    /**
     * Rebuilds the chips in reverse of stored order, so stored [a, b, c] shows c, b, a. An empty
     * list or any parse failure hides the container and resets listHistory to an empty list, so
     * later adds still work.
     */
    private void getHistory() {
        // Old chips are removed first so repeated calls don't duplicate them.
        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }

        String ss = SharePrefenceUtils.with(this).readString("news_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(ss);
            List<String> linkedlist = new ArrayList<String>();
            linkedlist.addAll(listHistory);

            Collections.reverse(linkedlist);

            if (listHistory.isEmpty() || linkedlist.size() <= 0) {
                listHistory = new ArrayList<>();
                llHistoryContanier.setVisibility(View.GONE);
                return;
            }

            llHistoryContanier.setVisibility(View.VISIBLE);
            for (int i = 0; i < linkedlist.size(); i++) {
                fl_history.addView(createHistoryTextView(linkedlist.get(i)));
            }
            llHistoryContanier.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            llHistoryContanier.setVisibility(View.GONE);
            listHistory = new ArrayList<>();
        }
    }


    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the column request with the current input, and is enabled
                // only until tabs exist.
                getSearchList(etInput.getTextEx());
            }
        });
    }

    /**
     * Builds one single-line, ellipsized chip with padding and right and bottom margins for the
     * flow layout; the history text is also kept as its tag.
     */
    private TextView createHistoryTextView(final String history) {
        TextView tv = new TextView(this);
        tv.setTextSize(13);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(4), ConvertUtils.dp2px(8), ConvertUtils.dp2px(4));
        tv.setText(history);
        tv.setTextColor(getColor(R.color.tv0));
        tv.setBackground(getDrawable(R.drawable.solid_20radius_middlegray));
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        lp.setGravity(Gravity.CENTER);
        lp.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        tv.setLayoutParams(lp);
        tv.setTag(history);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // A chip tap repeats the search like the keyboard path: save to history, reload
                // chips, store the keyword, then jump to the first tab and post it when tabs
                // exist.
                SharePrefenceUtils.addList(listHistory, history);
                try {
                    SharePrefenceUtils.with(SearchGongGaoActivity.this).writeString("news_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHistory();
                Prefs.with(SearchGongGaoActivity.this).write("search_inforation_keyword", history);
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                    // Unlike the keyboard path, this post also carries the first column's special
                    // flag; newsTitle is non-empty here because tabs exist only after a non-empty
                    // column list.
                    SearchRequestParams params = new SearchRequestParams(null, null, newsTitle.get(0).special, history, "0", null);
                    EventBus.getDefault().post(JSON.toJSONString(params));
                }

                // The response arrives after the setText below, so fragments built from it read
                // the history text as the keyword.
                getSearchList(history);
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);

                etInput.setText(history);
                KeyboardUtils.hideSoftInput(SearchGongGaoActivity.this);
                // Clearing focus triggers the focus listener, which keeps the results panel shown.
                etInput.clearFocus();
                slidingTabLayout.scrollTo(0, 0);
            }
        });
        return tv;
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String trim = etInput.getText().toString().trim();
                String hint = etInput.getHint().toString();

                if (TextUtils.isEmpty(trim)) {
                    if ("请输入您要搜索的文章".equals(hint)) {
                        showToast("请输入您要搜索的文章");
                        return true;
                    } else {
                        etInput.setTextEx(hint);
                        trim = etInput.getTextEx();
                    }
                }

                // Tabs return to the first page before the new keyword is posted.
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                }

                // The keyword is saved and the chips reloaded before the search starts.
                SharePrefenceUtils.addList(listHistory, trim);
                try {
                    SharePrefenceUtils.with(this).writeString("news_search_history", SharePrefenceUtils.List2String(listHistory));
                    getHistory();

                    if (trim.length() > 0) {
                        Prefs.with(SearchGongGaoActivity.this).write("search_inforation_keyword", trim);
                        getSearchList(trim);

                        // Only the keyword and area "0" are posted; unlike the chip path, no
                        // special flag is sent.
                        SearchRequestParams params = new SearchRequestParams(null, null, null, trim, "0", null);
                        EventBus.getDefault().post(JSON.toJSONString(params));

                        llContainer.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                        slidingTabLayout.scrollTo(0, 0);
                    }

                    KeyboardUtils.hideSoftInput(this);
                    etInput.clearFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
        }
        return false;
    }

    @Override
    public void addHistory(String searchString) {
        srl.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this);
        etInput.clearFocus();
    }
}
