/*
 * Book search screen. While the input is empty it shows saved search history and hot keywords;
 * each text change sends a search and shows matches as a list. Losing focus switches the same
 * RecyclerView to a two-column grid with category tabs. History is a list kept in shared
 * preferences under "book_search_history", and getHistory re-reads it into listHistory and the
 * history flow layout after each write. getSearchList cancels requests tagged with this activity,
 * sends the keywords and the selected category bookType, then fills the adapter and sets the
 * LoadDataLayout status. The isFocus flag chooses between grid and list on focus loss.
 */
package com.talvoria.activity.course.bookshop;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearcgBookListAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.HotSearchResponse;
import com.talvoria.mode.SearchBookResponse;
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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchBookActivity extends BaseActivity implements TextView.OnEditorActionListener, SearcgBookListAdapter.ItemClickAddHistory {
    private static final String TAG = "SearchBookActivity";
    private static int REQUEST_TAG;

    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    @BindView(R.id.llHistoryContanier)
    LinearLayout llHistoryContanier;

    @BindView(R.id.fl_history)
    FlowLayout fl_history;

    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;

    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.fl_container)
    FlowLayout flContainer;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One adapter serves both modes: showDetailList switches between the match list and the detail
     * grid, and getShowDetail reports the current mode to the reply handlers.
     */
    private SearcgBookListAdapter bookListAdapter;
    /**
     * Tab titles taken from the first successful search reply; once this is non-null the tabs are
     * never rebuilt.
     */
    private String[] searchTitles;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;

    /**
     * Both decorations are kept as fields so each layout switch can remove them before adding one
     * back, which keeps them from stacking.
     */
    private GridSpacingItemDecoration recyclerViewGrideDivide;
    private RecycleViewDivider1 recyclerViewVerticalDivide;

    int aDp = 1;

    @OnClick({R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Saved search strings in stored order; getHistory shows them reversed, so the last stored
     * entry appears first.
     */
    private List listHistory;

    /**
     * true means the next focus loss shows the grid with tabs; addHistory sets it false to keep
     * the list layout, and the focus listener sets it back to true after every focus change.
     */
    private boolean isFocus = true;

    /**
     * Category id sent as book_cate_id; every new search from the input, a chip or the keyboard
     * resets it to "" when tabs exist.
     */
    private String bookType = "";
    /**
     * Categories from the latest successful reply; a tab position is used as an index into this
     * list.
     */
    private List<SearchBookResponse.DataBean.BookCateBean> bookTitle;

    @Override
    protected void setListener() {
        etInput.setOnEditorActionListener(this);
    }


    @Override
    protected int setContent() {
        return R.layout.activity_search;
    }

    /**
     * Focuses the input, opens the keyboard and shows the loading dialog, which the hot-search
     * reply dismisses; it then starts on the history view with results hidden.
     */
    @Override
    protected void initData() {
        etInput.requestFocus();
        KeyboardUtils.showSoftInput();
        loadingDialog.show();
        etInput.setHint("请输入您要搜索的书籍");
        etInput.setFilters(new InputFilter[]{Util.setEditTextInhibitInputSpace(etInput), Util.setEditTextInhibitInputSpeChat(etInput)});
        getHotSearch();

        llContainer.setVisibility(View.VISIBLE);
        srl.setVisibility(View.GONE);
        //填充历史记录
        getHistory();

        bookListAdapter = new SearcgBookListAdapter(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(bookListAdapter);
        recyclerViewVerticalDivide = new RecycleViewDivider1(this, RecyclerView.VERTICAL,
                ConvertUtils.dp2px(0.5f), getColor(R.color.bg_color_gray));
        // Two columns with 10dp spacing, including the outer edges, used only in detail mode.
        recyclerViewGrideDivide = new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10f), true);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is passed to the adapter and searched at once; empty text sends
                // no request and returns to the history and hot-keyword view.
                if (s.toString().length() > 0) {
                    bookListAdapter.setSearchString(s.toString());
                    getSearchList(s.toString());
                } else {
                    llContainer.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                }
                // Old results are cleared on every change so matches for the previous text are not
                // shown while the new request runs.
                if (bookListAdapter.getDatas() != null) {
                    bookListAdapter.getDatas().clear();
                    bookListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the match list with a thin vertical divider and hides the
                // tabs. Both decorations are removed first so that neither is added twice.
                if (hasFocus) {
                    //获取焦点时显示联想列表
                    bookListAdapter.showDetailList(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SearchBookActivity.this));
                    recyclerView.removeItemDecoration(recyclerViewVerticalDivide);
                    recyclerView.removeItemDecoration(recyclerViewGrideDivide);
                    recyclerView.addItemDecoration(recyclerViewVerticalDivide);
                    //隐藏tab
                    slidingTabLayout.setVisibility(View.GONE);
                } else {
                    //失去焦点要将书籍列表加载出来
                    recyclerView.removeItemDecoration(recyclerViewVerticalDivide);
                    recyclerView.removeItemDecoration(recyclerViewGrideDivide);
                    // true: two-column grid in detail mode with tabs shown. false (just set by
                    // addHistory): stay in list mode without tabs.
                    if (isFocus) {
                        recyclerView.setLayoutManager(new GridLayoutManager(SearchBookActivity.this, 2));
                        recyclerView.addItemDecoration(recyclerViewGrideDivide);
                        bookListAdapter.showDetailList(true);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchBookActivity.this));
                        bookListAdapter.showDetailList(false);
                        recyclerView.addItemDecoration(recyclerViewVerticalDivide);
                        slidingTabLayout.setVisibility(View.GONE);
                    }
                }
                bookListAdapter.notifyDataSetChanged();
                // Reset so that only the single focus loss right after addHistory keeps the list
                // layout.
                isFocus = true;
            }
        });

        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                try {
                    // Clears history by storing an empty list; getHistory then finds it empty and
                    // hides the history container.
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("book_search_history", SharePrefenceUtils.List2String(new ArrayList()));
                    getHistory();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hides the keyboard on any scroll whose previous Y offset is non-zero.
                if (oldScrollY != 0) {
                    KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                }
            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadingDialog.show();
                // Tab positions follow the order of searchTitles, so bookTitle must still hold a
                // category at this index in the same order.
                bookType = bookTitle.get(position).id;
                //根据bookType刷新页面
                getSearchList(etInput.getTextEx());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                // Returns false so the RecyclerView still performs its own fling.
                return false;
            }
        });

        // No paging; only pull-to-refresh, which repeats the search for the current text.
        srl.setEnableLoadMore(false);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSearchList(etInput.getTextEx());
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The retry action on an error or empty state shows loading and repeats the
                // current search.
                ldl.setStatus(LoadDataLayout.LOADING);
                getSearchList(etInput.getTextEx());
            }
        });

    }

    /**
     * Rebuilds the history chips from storage. A parse error or an empty list hides the container
     * and resets listHistory to a new empty list, so later addList calls have a list to use.
     */
    private void getHistory() {
        // On the first call listHistory is still null and there are no chips to remove.
        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }
        String s = SharePrefenceUtils.with(this).readString("book_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(s);
            List list = new ArrayList();
            list.addAll(listHistory);
            Collections.reverse(list);
            if (listHistory.isEmpty() || list.size() <= 0) {
                listHistory = new ArrayList();
                llHistoryContanier.setVisibility(View.GONE);
            } else {
                llHistoryContanier.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    fl_history.addView(createHistoryTextView((String) list.get(i)));
                }
                llHistoryContanier.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            llHistoryContanier.setVisibility(View.GONE);
            listHistory = new ArrayList();
        }
    }

    /**
     * 热搜
     */
    private void getHotSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The sign is computed over the map before it holds "sign", so it covers only user_id.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.post(Url.BOOK_HOT_SEARCH).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                HotSearchResponse response1 = GsonFactory.getSingletonGson().fromJson(s, HotSearchResponse.class);
                // Status 1 means success; each keyword becomes a red chip. This runs only once
                // from initData, so chips are not duplicated.
                if (response1.status == 1) {
                    for (int i = 0; i < response1.data.keywords.size(); i++) {
                        flContainer.addView(createTextView(response1.data.keywords.get(i)));
                    }
                }
            }
        });
    }

    /**
     * Single-line, ellipsized gray chip for a history entry. A tap saves the term, resets to the
     * first tab, rebuilds history and shows the results area.
     */
    private TextView createHistoryTextView(final String str) {
        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(ConvertUtils.dp2px(8f), ConvertUtils.dp2px(4f), ConvertUtils.dp2px(8f), ConvertUtils.dp2px(4f));
        textView.setText(str);
        textView.setTextColor(getColor(R.color.tv0));
        textView.setBackground(getDrawable(R.drawable.solid_20radius_middlegray));

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setGravity(Gravity.CENTER);
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(8f));
        textView.setLayoutParams(layoutParams);
        textView.setTag(str);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Adds the term to listHistory before the whole list is written back to storage.
                SharePrefenceUtils.addList(listHistory, str);
                try {
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("book_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                    // bookType is reset before setText below, so the search it triggers is not
                    // limited to a category.
                    bookType = "";
                }
                getHistory();
                ldl.setStatus(LoadDataLayout.SUCCESS);
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
                // Setting the text fires the TextWatcher, which calls getSearchList with this
                // term.
                etInput.setText(str);
                KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                // Focus loss with isFocus still true switches to the grid detail view with tabs.
                etInput.clearFocus();
            }
        });
        return textView;
    }

    /**
     * Hot-keyword chip: red style and no line limit, with the same tap behaviour as a history
     * chip.
     */
    private TextView createTextView(final String str) {
        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setPadding(ConvertUtils.dp2px(8f), ConvertUtils.dp2px(4f), ConvertUtils.dp2px(8f), ConvertUtils.dp2px(4f));
        textView.setText(str);
        textView.setTextColor(getResources().getColor(R.color.tv5));
        textView.setBackgroundResource(R.drawable.solid_20radius_middlered);

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setGravity(Gravity.CENTER);
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(8f));
        textView.setLayoutParams(layoutParams);
        textView.setTag(str);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                SharePrefenceUtils.addList(listHistory, str);
                try {
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("book_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                    bookType = "";
                }
                getHistory();
                ldl.setStatus(LoadDataLayout.SUCCESS);
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
                etInput.setText(str);
                KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                etInput.clearFocus();
            }
        });
        return textView;
    }

    /**
     * Adapter callback when a list item is chosen. It does not write history: it shows the results
     * area, hides the keyboard, and sets isFocus false before clearing focus so the list layout
     * stays.
     */
    @Override
    public void addHistory(String str) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        srl.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this);
        isFocus = false;
        etInput.clearFocus();
    }

    /**
     * 搜索书籍
     */
    private void getSearchList(final String search) {
        // Cancels every request tagged with this activity, including a pending hot-search request,
        // so only the latest query can answer.
        OkGo.getInstance().cancelTag(this);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("keywords", Util.isEmptyString(search));
        params.put("book_cate_id", Util.isEmptyString(bookType));

        params.put("sign", SignUtil.sign(params, this));

        OkGo.post(Url.BOOK_SEARCH).tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // Parsed as BaseMode first so that the status can be checked before the full
                // response type is parsed.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                srl.finishRefresh();
                if (baseMode.status == 1) {
                    SearchBookResponse response1 = GsonFactory.getSingletonGson().fromJson(s, SearchBookResponse.class);
                    bookTitle = response1.data.book_cate;
                    // Category tabs are built only on the first successful reply.
                    if (null == searchTitles) {
                        searchTitles = new String[bookTitle.size()];
                        //分类标签只初始化一次
                        for (int i = 0; i < bookTitle.size(); i++) {
                            searchTitles[i] = (bookTitle.get(i).name);
                        }
                        slidingTabLayout.setTabData(searchTitles);
                    }

                    bookListAdapter.setData(response1.data.list);

                    // Tabs are visible only in detail mode.
                    slidingTabLayout.setVisibility(bookListAdapter.getShowDetail() ? View.VISIBLE : View.GONE);

                    // The reply is shown only if its query still matches the input. For example, a
                    // reply for "ab" that arrives after the input was cleared does not match "",
                    // so the history view returns.
                    if (search.equals(etInput.getTextEx())) {
                        llContainer.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                        // An empty result shows the EMPTY state only in detail mode; list mode
                        // always shows SUCCESS.
                        if (bookListAdapter.getShowDetail()) {
                            if (response1.data.list.size() <= 0) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                        srl.setVisibility(View.GONE);
                    }
                } else {
                    // A non-1 status shows ERROR only in detail mode with no data already in the
                    // adapter.
                    if (bookListAdapter.getShowDetail()) {
                        if (bookListAdapter.getDatas().size() <= 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                srl.finishRefresh();
                // The data is cleared first, so in detail mode the size check below always ends in
                // ERROR.
                bookListAdapter.setData(new ArrayList<>());
                if (bookListAdapter.getShowDetail()) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    srl.setVisibility(View.VISIBLE);
                    llContainer.setVisibility(View.GONE);
                    if (bookListAdapter.getDatas().size() <= 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    // In list mode a failed request returns to the history view.
                    srl.setVisibility(View.GONE);
                    llContainer.setVisibility(View.VISIBLE);
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showToast("请输入搜索内容");
                return false;
            }
            if (slidingTabLayout.getTabCount() > 0) {
                slidingTabLayout.setCurrentTab(0);
                bookType = "";
            }
            // Writing back the trimmed text fires the TextWatcher, so " abc " is searched as
            // "abc".
            etInput.setText(s);
            KeyboardUtils.hideSoftInput(this);
            etInput.clearFocus();

            SharePrefenceUtils.addList(listHistory, s);
            try {
                SharePrefenceUtils.with(this).writeString("book_search_history", SharePrefenceUtils.List2String(listHistory));
                getHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always returns false, so the event is never reported as consumed.
        return false;
    }
}
