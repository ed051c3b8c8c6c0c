/*
 * Runs a keyword search over study items and shows the matches in a refreshable, paged list;
 * tapping a match opens the news detail screen. Each edit of the input field sends a signed POST
 * request for page 1. Later pages are requested through load-more. Past keywords are stored in
 * shared preferences as one serialized string and shown newest-first as tappable chips in a flow
 * layout. The page counter and the request sequence number are shared by the text watcher, the
 * refresh listener and the response callback, so a new query restarts at page 1 and only the
 * newest reply is applied.
 */
package com.talvoria.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.adapter.MustStudyAdapter;
import com.talvoria.mode.BaseEntryWithList;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MustStudyItemBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchOfMustStudyActivity extends BaseActivity {


    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.recycler_view)
    RecyclerView rvExam;
    @BindView(R.id.fl_result)
    FrameLayout flResult;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.fl_history)
    FlowLayout fl_history;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;

    /**
     * Raw list of history keywords in stored order. getHistory replaces it, and the keyboard and
     * chip handlers append to it before saving it back.
     */
    private List listHistory;
    MustStudyAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so replies change it in place and then
     * notify the adapter instead of replacing it.
     */
    List<MustStudyItemBean> data = new ArrayList<>();
    /**
     * Next page to ask for. A value of 1 marks a new query, and it is advanced only after a
     * successful reply.
     */
    private int page = 1;
    /**
     * Stamped on each request so that replies from earlier keystrokes can be recognised and
     * dropped.
     */
    private int requestSeq;

    @Override
    protected int setContent() {
        return R.layout.activity_search_of_exam;
    }

    @Override
    protected void viewsInit() {
        tvCancel.setOnClickListener(view -> finish());
        ivDeleteHistory.setOnClickListener(view -> {
            clearHistory();
        });
        adapter = new MustStudyAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        rvExam.setAdapter(adapter);
        rvExam.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getHistory();
    }

    @Override
    protected void setListener() {
        etInput.setOnEditorActionListener(new MyEditorAction());
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit that leaves some text starts a fresh page-1 search. Emptying the
                // field hides the results and shows the history container again.
                if (charSequence.toString().length() > 0) {
                    flResult.setVisibility(View.VISIBLE);
                    page = 1;
                    requestSearch();
                } else {
                    flResult.setVisibility(View.GONE);
                    llContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());

    }

    /**
     * Overwrites the stored history with a serialized empty list and then reloads it, which hides
     * the history container because the list is now empty. The fast-click check drops repeated
     * taps.
     */
    private void clearHistory() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        try {
            SharePrefenceUtils.with(this).writeString("must_study_search_history", SharePrefenceUtils.List2String(new ArrayList<String>()));
            getHistory();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getHistory() {
        // The old list and chips are cleared first so that a reload does not show duplicate chips.
        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }
        SharePrefenceUtils sharePrefenceUtils = SharePrefenceUtils.with(this);
        String history = sharePrefenceUtils.readString("must_study_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(history);
            // listHistory keeps the stored order, while chips are added from a reversed copy. For
            // example, stored [a, b, c] is shown as c, b, a.
            List<String> mReverseList = new ArrayList<>();
            mReverseList.addAll(listHistory);
            Collections.reverse(mReverseList);

            if (!listHistory.isEmpty() && mReverseList.size() > 0) {
                for (int i = 0; i < mReverseList.size(); i++) {
                    fl_history.addView(createHistoryTextView(mReverseList.get(i)));
                }
                llContainer.setVisibility(View.VISIBLE);
            } else {
                listHistory = new ArrayList();
                llContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A parse failure is treated like an empty history: the list is reset and the
            // container is hidden, so later appends still have a list to work on.
            llContainer.setVisibility(View.GONE);
            listHistory = new ArrayList();
        }

    }


    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            // The position indexes the shared data list, which is the list the adapter displays.
            MustStudyItemBean bean = data.get(position);
            Intent intent = new Intent(SearchOfMustStudyActivity.this, NewsDetailActivity.class);
            intent.putExtra("news_id", String.valueOf(bean.id));
            intent.putExtra("title", Util.isEmptyString(bean.title));
            intent.putExtra("spec", Util.isEmptyString(bean.special));
            intent.putExtra("article_link", Util.isEmptyString(bean.detail_url));
            intent.putExtra("cat_name", "");
            startActivity(intent);
        }
    }

    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Pull-to-refresh goes back to page 1 so that the reply replaces the list. Load-more
            // keeps the page that the previous reply already advanced.
            page = 1;
            requestSearch();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            requestSearch();
        }
    }

    private void hideRefreshView() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private HashMap<String, String> getRequestParams() {
        // The keyword is read, trimmed, when the request is built rather than when it was
        // triggered.
        String searchKeyWord = etInput.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("user_id", getUserId_2());
        params.put("keyword", searchKeyWord);
        // The sign is computed over page, user_id and keyword and is put in last, so it is not
        // part of its own input.
        params.put("sign", SignUtil.sign(params, this));

        return params;
    }

    private void requestSearch() {
        // For example, typing "ab" sends seq 1 for "a" and then seq 2 for "ab". If the reply for
        // "a" arrives late, it fails the check below and is ignored.
        final int seq = ++requestSeq;
        OkGo.post(Url.TUTORIAL_LIST).tag(this).params(getRequestParams()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (seq != requestSeq) {
                    return;
                }
                hideRefreshView();
                // This first parse only reads status and msg. The typed parse below runs only on
                // success, and the items sit at data.data.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    Type type = new TypeToken<BaseEntryWithList<BaseListParent<MustStudyItemBean>>>() {
                    }.getType();
                    BaseEntryWithList<BaseListParent<MustStudyItemBean>> listBaseMode = GsonFactory.getSingletonGson().fromJson(s, type);
                    List<MustStudyItemBean> studyItemBeans = listBaseMode.data.data;

                    // A page-1 reply replaces the list, while later pages are appended.
                    if (page == 1) {
                        data.clear();
                    }

                    // A null reply or one with fewer than 10 items is treated as the last page,
                    // which turns off load-more.
                    if (studyItemBeans == null || studyItemBeans.size() < 10) {
                        // 适时隐藏加载完成
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }

                    if (studyItemBeans != null) {
                        data.addAll(studyItemBeans);
                    }
                    adapter.notifyDataSetChanged();
                    // Because the page advances only here, a failed load-more asks for the same
                    // page again.
                    page++;
                    if (data == null || data.size() == 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    String msg = baseMode.msg;
                    showToast(msg);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideRefreshView();
            }
        });

    }


    private class MyEditorAction implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the keyboard search action is handled. Blank input shows a toast and stops.
            if (i == EditorInfo.IME_ACTION_SEARCH) {

                String strSearchContent = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(strSearchContent)) {
                    showToast("请输入搜索内容");
                    return false;
                }
                // Only the dialog is shown here. The request itself starts when setText below
                // passes through the text watcher.
                loadingDialog.show();

                // Putting the trimmed text back fires onTextChanged, which resets the page to 1
                // and calls requestSearch.
                etInput.setText(strSearchContent);
                KeyboardUtils.hideSoftInput(SearchOfMustStudyActivity.this);
                etInput.clearFocus();

                if (!TextUtils.isEmpty(strSearchContent)) {
                    // Appends the keyword to listHistory, saves the whole list and rebuilds the
                    // chips.
                    SharePrefenceUtils.addList(listHistory, strSearchContent);
                    try {
                        SharePrefenceUtils.with(SearchOfMustStudyActivity.this).writeString("must_study_search_history", SharePrefenceUtils.List2String(listHistory));
                        getHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            return false;
        }
    }

    /**
     * Builds one history chip. The text is stored as the view's tag and is also captured by the
     * click listener.
     */
    private TextView createHistoryTextView(final String text) {
        TextView tvHistory = new TextView(this);
        tvHistory.setTextSize(13.0F);
        tvHistory.setMaxLines(1);
        tvHistory.setEllipsize(TextUtils.TruncateAt.END);
        tvHistory.setPadding(ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(4.0F), ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(4.0F));
        tvHistory.setText(text);
        tvHistory.setTextColor(getColor(R.color.tv0));
        tvHistory.setBackground(getDrawable(R.drawable.solid_20radius_middlegray));
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        lp.setGravity(Gravity.CENTER);
        lp.setMargins(0, 0, ConvertUtils.dp2px(12.0F), ConvertUtils.dp2px(8.0F));
        tvHistory.setLayoutParams(lp);
        tvHistory.setTag(text);
        tvHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // A tapped chip is saved to history again and the chips are rebuilt before the
                // container is hidden. The order matters because getHistory makes the container
                // visible when the history is not empty.
                SharePrefenceUtils.addList(listHistory, text);
                try {
                    SharePrefenceUtils.with(SearchOfMustStudyActivity.this).writeString("must_study_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHistory();
                ldl.setStatus(LoadDataLayout.SUCCESS);
                llContainer.setVisibility(View.GONE);

                // Setting the chip text runs the search through the text watcher, which also shows
                // the result area.
                etInput.setText(text);
                KeyboardUtils.hideSoftInput(SearchOfMustStudyActivity.this);
                etInput.clearFocus();

            }

        });
        return tvHistory;
    }
}
