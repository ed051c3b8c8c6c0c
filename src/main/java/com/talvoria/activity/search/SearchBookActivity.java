/*
 * Runs a book search screen: on start it focuses the input, loads saved history from shared
 * preferences under "ebook_search_history" and requests hot keywords, showing both as chips in
 * flow layouts inside llContainer. Every non-empty text change resets page to 1 and posts a signed
 * search request. A reply is applied only if its keyword still matches the input: page 1 replaces
 * list and later pages append to it. Hot chips, history chips and the IME search key each write
 * the keyword into listHistory, persist it and rebuild the chips through getHistory. Hot and
 * history chips then swap llContainer for the results layout srl, while addHistory does the swap
 * for the adapter.
 */
package com.talvoria.activity.search;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearchEBookListAdapter;
import com.talvoria.mode.SearchBookListResponse;
import com.talvoria.mode.SearchResultBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 音频书
 */

public class SearchBookActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchEBookListAdapter.ItemClickAddHistory {

    private static final String TAG = "SearchBookActivity";
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;


    @BindView(R.id.fl_container)
    FlowLayout flContainer;
    @BindView(R.id.fl_history)
    FlowLayout fl_history;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.llHistoryContanier)
    LinearLayout llHistoryContanier;



    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Created in initView; the text watcher and focus listener both call it, so initView must run
     * before either listener can fire.
     */
    private SearchEBookListAdapter adapter;
    /**
     * One-shot flag: addHistory sets it false just before clearFocus so the focus listener hides
     * the detail list, and the listener sets it back to true after every focus change.
     */
    private boolean isFocus = true;
    //  搜索历史
    private List listHistory;
    /**
     * 1-based page sent with each search; text changes and pull-to-refresh reset it to 1,
     * load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * Results accumulated across pages and handed to the adapter on each successful reply.
     */
    List<SearchBookListResponse.DataBean.DataListBean> list = new ArrayList<>();


    @Override
    protected int setContent() {
        return R.layout.activity_search_book;
    }

    @Override
    protected void initData() {
        etInput.requestFocus();
        // Focus and keyboard are requested first so the user can type immediately.
        KeyboardUtils.showSoftInput();
        etInput.setHint("请输入您要搜索的书籍");
        // setFilters replaces any filters already on the view, so both Util filters are installed
        // together in one array.
        etInput.setFilters(new InputFilter[]{ Util.setEditTextInhibitInputSpace(etInput),
                Util.setEditTextInhibitInputSpeChat(etInput) });
        // Starts on the history and hot-keyword view with the result list hidden until a search
        // reply arrives.
        llContainer.setVisibility(View.VISIBLE);
        srl.setVisibility(View.GONE);
        getHistory();
        // Runs after getHistory (which needs no adapter) but before the listeners below, which
        // dereference adapter.
        initView();
        etInput.setOnEditorActionListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A request is sent on every keystroke; the reply is matched against the input
                // later, so out-of-order replies are dropped rather than shown.
                String str = s.toString();
                if (str.length() > 0) {
                    adapter.setSearchString(str);
                    page = 1;
                    getSearchList(str);
                } else {
                    llContainer.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                }
                // Visible rows are cleared at once, so stale results vanish until the asynchronous
                // reply for the new text repopulates them.
                if (adapter.getDatas() != null) {
                    adapter.getDatas().clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus the detail list is hidden; on losing focus it is shown
                // unless addHistory cleared isFocus beforehand.
                if (hasFocus) {
                    adapter.setShowDetailList(false);
                } else {
                    if (isFocus) {
                        adapter.setShowDetailList(true);
                    } else {
                        adapter.setShowDetailList(false);
                    }
                }
                adapter.notifyDataSetChanged();
                isFocus = true;
            }
        });
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps within FastClickUtil's window.
                if (FastClickUtil.isFastClick()) return;
                try {
                    // An empty list is serialized over the stored history; getHistory then reloads
                    // it, finds it empty and hides the history container.
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("ebook_search_history", SharePrefenceUtils.List2String(new ArrayList<>()));
                    getHistory();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        hotList();
    }

    /**
     * Posts the user id to the hot-search endpoint and, on status 1, adds one chip per returned
     * entry name to flContainer.
     */
    private void hotList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The signature is computed over the map as built so far, so "sign" must be the last entry
        // put.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.LISTEN_BOOK_SEARCH_HOT)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                SearchResultBean bean = GsonFactory.getSingletonGson().fromJson(s, SearchResultBean.class);
                                for (int i = 0; i < bean.data.size(); i++) {
                                    flContainer.addView(initHotList(bean.data.get(i).name));
                                }
                            }
                        } catch (Exception e) {
                            // Malformed replies are swallowed; no hot chips are added in that
                            // case.
                            e.getStackTrace();
                        }
                    }
                });
    }

    /**
     * The keyword is sent only when non-null, together with the current page and a signature added
     * last.
     */
    private void getSearchList(String toString) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        if (toString != null) {
            map.put("keywords", toString);
        }
        map.put("page", page + "");
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.LISTEN_BOOK_SEARCH)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both spinners are stopped first, on success and on error alike,
                        // whichever gesture triggered the request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                SearchBookListResponse searchBookListResponse = GsonFactory.getSingletonGson().fromJson(s, SearchBookListResponse.class);
                                // Stale-reply guard: typing "a" then "ab" sends two requests; if
                                // the "a" reply lands last it no longer equals the input, so it is
                                // discarded and the suggestion view is shown instead.
                                if (toString.equals(etInput.getTextEx().toString())) {
                                    // Page 1 replaces the accumulated results; later pages append,
                                    // so page 3 adds to pages 1 and 2.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    list.addAll(searchBookListResponse.data.data);

                                    adapter.setData(list);
                                    // An empty result shows the empty state only once the input
                                    // has lost focus (a committed search); while still typing the
                                    // suggestion view stays up.
                                    if (list.size() <= 0) {
                                        if (!etInput.hasFocus()) {
                                            llContainer.setVisibility(View.GONE);
                                            srl.setVisibility(View.VISIBLE);
                                            ldl.showEmpty();
                                        } else {
                                            llContainer.setVisibility(View.VISIBLE);
                                            srl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llContainer.setVisibility(View.GONE);
                                        srl.setVisibility(View.VISIBLE);
                                        ldl.showSuccess();
                                    }
                                } else {
                                    llContainer.setVisibility(View.VISIBLE);
                                    srl.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }

    private void initView() {
        // The activity is passed twice: presumably as context and as the ItemClickAddHistory
        // listener that receives addHistory.
        adapter = new SearchEBookListAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Rebuilds the history chips from preferences, newest first; stored [a, b, c] is reversed into
     * a copy and drawn as c, b, a, while listHistory keeps the stored order.
     */
    private void getHistory() {
        // Old chips are removed before re-adding so repeated calls do not duplicate them.
        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }
        String text = SharePrefenceUtils.with(this).readString("ebook_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(text);
            List list = new ArrayList();
            list.addAll(listHistory);
            Collections.reverse(list);//逆序排列，即后进先出
            if (!listHistory.isEmpty() && list.size() > 0) {
                llHistoryContanier.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    fl_history.addView(createHistoryTextView((String) list.get(i)));
                }
                llHistoryContanier.setVisibility(View.VISIBLE);
            } else {
                listHistory = new ArrayList();
                llHistoryContanier.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            llHistoryContanier.setVisibility(View.GONE);
            listHistory = new ArrayList();
        }
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getSearchList(etInput.getTextEx());
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page with the same text; the reply appends because
                // page is no longer 1.
                page++;
                getSearchList(etInput.getTextEx());
            }
        });

    }

    /**
     * Builds a clickable hot-keyword chip with fixed size, padding and right and bottom margins
     * for the flow layout.
     */
    private TextView initHotList(final String str) {
        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(4), ConvertUtils.dp2px(10), ConvertUtils.dp2px(4));
        textView.setText(str);
        textView.setTextColor(getResources().getColor(R.color.tv5));
        textView.setBackgroundResource(R.drawable.solid_20radius_middlered);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setGravity(Gravity.CENTER);
        params.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        textView.setLayoutParams(params);

        textView.setTag(str);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // The keyword is recorded and persisted before setText, so the rebuilt history
                // already contains it.
                SharePrefenceUtils.addList(listHistory, str);
                try {
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("ebook_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHistory();
                ldl.showSuccess();
                ldl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
                // setText fires onTextChanged, which resets page and starts the search for this
                // keyword.
                etInput.setText(str);
                KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                // Clearing focus last triggers the focus listener with isFocus true, so the detail
                // list is shown once results arrive.
                etInput.clearFocus();
            }
        });
        return textView;
    }

    /**
     * 历史
     */
    private TextView createHistoryTextView(final String str) {
        // History chip: one line, ellipsized at the end so long keywords do not stretch the flow
        // layout.
        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(4), ConvertUtils.dp2px(8), ConvertUtils.dp2px(4));
        textView.setText(str);
        textView.setTextColor(getColor(R.color.tv1));
        textView.setBackgroundResource(R.drawable.solid_20radius_middlegray);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setGravity(Gravity.CENTER);
        params.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        textView.setLayoutParams(params);

        textView.setTag(str);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // Same sequence as a hot chip: record, persist, rebuild, then setText to search
                // and clear focus.
                SharePrefenceUtils.addList(listHistory, str);
                try {
                    SharePrefenceUtils.with(SearchBookActivity.this).writeString("ebook_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHistory();
                ldl.showSuccess();
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
                etInput.setText(str);
                KeyboardUtils.hideSoftInput(SearchBookActivity.this);
                etInput.clearFocus();
            }
        });
        return textView;
    }


    @OnClick({R.id.tv_cancel})
    public void onViewClick(View view) {
        // The cancel button closes the screen.
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The keyword is trimmed; a whitespace-only entry counts as empty and only shows a
                // toast.
                String keyword = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索内容");
                    return false;
                }
                // Writing back the trimmed text fires the text watcher, so the search runs on the
                // trimmed keyword.
                etInput.setText(keyword);
                KeyboardUtils.hideSoftInput(this);
                etInput.clearFocus();
                if (!TextUtils.isEmpty(keyword)) {
                    // The history is saved and redrawn after the search request has already been
                    // sent by setText.
                    SharePrefenceUtils.addList(listHistory, keyword);
                    try {
                        SharePrefenceUtils.with(this).writeString("ebook_search_history", SharePrefenceUtils.List2String(listHistory));
                        getHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
        return false;
    }

    @Override
    public void addHistory(String s) {
        srl.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this);
        isFocus = false;
        etInput.clearFocus();
    }
}
