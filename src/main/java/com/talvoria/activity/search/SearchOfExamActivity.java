/*
 * Searches an exam calendar by keyword, lists the matches in a paged, refreshable list and keeps a
 * keyword history in shared preferences under "calendar_search_history". Every text change with
 * content resets to page 1 and sends a request. A running sequence number makes sure only the
 * newest reply updates the list. Pressing the keyboard's search key or tapping a history chip
 * saves the keyword, redraws the chips and sets the input text, and that text change starts the
 * search. Taps on parts of a result row open a written-exam notice, an interview notice or a
 * linked course.
 */
package com.talvoria.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.adapter.CalendarOfExamAdapter;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.ExamCalendarBean;
import com.talvoria.mode.ExamCalendarParentBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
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

public class SearchOfExamActivity extends BaseActivity {
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.fl_result)
    FrameLayout flResult;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.fl_history)
    FlowLayout fl_history;
    @BindView(R.id.recycler_view)
    RecyclerView rvExam;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * The adapter is built on this same list, so clearing or appending here and then calling
     * notifyDataSetChanged is how the rows update.
     */
    List<ExamCalendarBean> data = new ArrayList<>();
    CalendarOfExamAdapter adapter;
    /**
     * Next page to request; reset to 1 on new text or pull-to-refresh, and raised by one after
     * each reply with status 1, so load-more asks for the page after the last one received.
     */
    private int page = 1;
    /**
     * Raised once per request; a reply is applied only if its captured number still equals this.
     * Typing "ab" sends requests 1 and 2, and if reply 1 arrives last it is dropped because this
     * is already 2.
     */
    private int searchSeq = 0;
    /**
     * Holds the history in stored order; the chips show it reversed.
     */
    private List listHistory;

    @Override
    protected int setContent() {
        return R.layout.activity_search_of_exam;
    }

    @Override
    protected void viewsInit() {
        tvCancel.setOnClickListener(view -> {
            finish();
        });
        ivDeleteHistory.setOnClickListener(view -> {
            clearHistory();
        });

        adapter = new CalendarOfExamAdapter(data);
        // Only these three child views report clicks to MyItemChildClick.
        adapter.addChildClickViewIds(R.id.tv_bs_notice, R.id.tv_ms_notice, R.id.ll_course);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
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
                // Each keystroke that leaves text fires a request, and searchSeq keeps earlier
                // replies from overwriting later ones. Clearing the text hides the results and
                // shows the history container.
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

    private void clearHistory() {
        // A fast repeated tap returns early, so the history is not rewritten twice.
        if (FastClickUtil.isFastClick()) return;
        try {
            // Stores an empty serialized list, then re-reads it so the chips are removed and the
            // container is hidden.
            SharePrefenceUtils.with(SearchOfExamActivity.this).writeString("calendar_search_history",
                    SharePrefenceUtils.List2String(new ArrayList<>()));
            getHistory();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void getHistory() {
        // Empties the old list and removes its chips before re-reading, so redrawing never
        // duplicates chips.
        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }
        // Reads with a null default when nothing is stored. Any exception from reading or
        // converting is caught below, which leaves an empty history and a hidden container.
        String search_history = SharePrefenceUtils.with(SearchOfExamActivity.this).readString("calendar_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(search_history);
            // Reverses a copy so listHistory keeps its stored order while the chips show the last
            // stored entry first: stored [a, b, c] gives chips c, b, a.
            List temp = new ArrayList();
            temp.addAll(listHistory);
            Collections.reverse(temp);
            if (!listHistory.isEmpty() && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    // Each entry is cast to String, so a non-String entry throws and falls into
                    // the catch block.
                    fl_history.addView(createHistoryTextView((String) temp.get(i)));
                }
                llContainer.setVisibility(View.VISIBLE);
            } else {
                // An empty history gets a fresh list and hides the container.
                listHistory = new ArrayList<>();
                llContainer.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            llContainer.setVisibility(View.GONE);
            listHistory = new ArrayList<>();
        }
    }

    /**
     * Builds one history chip whose tap saves the keyword again, redraws the history and searches
     * for it.
     */
    private TextView createHistoryTextView(final String history) {

        TextView textView = new TextView(this);
        // 设置TextView文字大小
        textView.setTextSize(13);
        // 设置TextView文本最大行数
        textView.setMaxLines(1);
        // 超出部分在末尾显示省略号
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 设置TextView内边距（文本与TextView边界的距离左、上、右、下）
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(4), ConvertUtils.dp2px(10), ConvertUtils.dp2px(4));
        // 设置TextView显示的文本
        textView.setText(history);
        textView.setTextColor(getColor(R.color.tv0));
        textView.setBackground(getDrawable(R.drawable.solid_20radius_middlegray));

        // 设置TextView的布局参数（还能设置marin外边距值）
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setGravity(Gravity.CENTER);
        params.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        textView.setLayoutParams(params);
        textView.setTag(history);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // Adds the tapped keyword through addList, persists the list and redraws.
                // getHistory can make the container visible, so it is hidden after that call and
                // not before.
                SharePrefenceUtils.addList(listHistory, history);
                try {
                    SharePrefenceUtils.with(SearchOfExamActivity.this).writeString("calendar_search_history",
                            SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHistory();
                ldl.setStatus(LoadDataLayout.SUCCESS);
                llContainer.setVisibility(View.GONE);
                // Setting the text triggers onTextChanged, which resets to page 1 and sends the
                // search.
                etInput.setText(history);
                KeyboardUtils.hideSoftInput(SearchOfExamActivity.this);
                etInput.clearFocus();
            }
        });
        return textView;
    }

    private class MyEditorAction implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the search action is handled, and false is returned on every path, so the event
            // is never reported as consumed.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etInput.getText().toString().trim();
                // Input that is empty after trimming only shows a toast and does not search.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索内容");
                    return false;
                }
                loadingDialog.show();
                // Writing back the trimmed keyword changes the text, so the TextWatcher sends the
                // page-1 search: "  math " becomes "math" and is searched.
                etInput.setText(keyword);
                KeyboardUtils.hideSoftInput(SearchOfExamActivity.this);
                etInput.clearFocus();
                if (!TextUtils.isEmpty(keyword)) {
                    // Saves the keyword, then rebuilds the chips; the rebuild sits inside the try,
                    // so a failed write skips it.
                    SharePrefenceUtils.addList(listHistory, keyword);
                    try {
                        SharePrefenceUtils.with(SearchOfExamActivity.this).writeString("calendar_search_history",
                                SharePrefenceUtils.List2String(listHistory));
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
     * Returns null with a toast when the trimmed input is empty. Otherwise it returns the page,
     * the keyword, the user id and a signature.
     */
    private HashMap<String, String> getSearchParams() {
        String keyword = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("search", keyword);
        params.put("user_id", getUserId_2());
        // The signature is computed after page, search and user_id are added, so it covers exactly
        // those three and not itself.
        params.put("sign", SignUtil.sign(params, this));
        return params;
    }

    private void requestSearch() {
        String url = Url.EXAM_CALENDAR;
        // The number is captured before sending so the callback can tell whether a newer request
        // has been sent since.
        final int seq = ++searchSeq;
        HashMap<String, String> params = getSearchParams();
        PostRequest postRequest = OkGo.post(url).params(params).tag(this);
        postRequest.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                // A reply to a request that a newer one has replaced is ignored.
                if (seq != searchSeq) return;
                // Both indicators are stopped, whichever of refresh or load-more started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                //需要数据解析
                Gson gson = GsonFactory.getSingletonGson();
                // The reply is parsed once only to read status and msg. The full typed shape is
                // parsed only when status is 1.
                BaseMode b = gson.fromJson(response, BaseMode.class);
                if (b.status == 1) {
                    // 成功
                    Type type = new TypeToken<BaseBean<ExamCalendarParentBean<ExamCalendarBean>>>() {
                    }.getType();
                    BaseBean<ExamCalendarParentBean<ExamCalendarBean>> dataBean = GsonFactory.getSingletonGson().fromJson(response, type);
                    List<ExamCalendarBean> courses = dataBean.data.data;
                    // Page 1 replaces the rows; later pages are appended.
                    if (page == 1) data.clear();
                    data.addAll(courses);
                    adapter.notifyDataSetChanged();
                    if (data != null && !data.isEmpty()) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }
                    // Fewer than 10 items marks the end: if page 2 returns 7 rows, load-more is
                    // disabled, yet page still advances to 3.
                    if (courses.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
                    page++;
                } else {
                    // On a non-1 status, page is left unchanged, so a later load-more asks for the
                    // same page again.
                    showToast(b.msg);
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any failure shows the error state and leaves page as it was.
                super.onError(call, response, e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The position indexes data directly, which works because the adapter shows this same
            // list.
            ExamCalendarBean item = data.get(position);
            switch (view.getId()) {
                case R.id.tv_bs_notice:
                    // 笔试通知
                    if (item.exam_bs_pending == 0) {
                        Intent intent = new Intent(SearchOfExamActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_id", item.id);
                        intent.putExtra("title", item.title);
                        intent.putExtra("spec", item.special);
                        intent.putExtra("article_link", item.exam_bs_url);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_ms_notice:
                    // 面试通知
                    if (item.exam_ms_pending == 0) {
                        // The interview notice uses exam_news_id, turned into a String by
                        // concatenation, and the interview link instead.
                        Intent intent = new Intent(SearchOfExamActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_id", "" + item.exam_news_id);
                        intent.putExtra("title", item.title);
                        intent.putExtra("spec", item.special);
                        intent.putExtra("article_link", item.exam_ms_url);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_course:
                    // A course id of 0 means no linked course, so the tap does nothing. Otherwise
                    // a course object holding only id and type is enough to open its detail
                    // screen.
                    if (data.get(position).exam_course_id != 0) {
                        // 对应课程
                        CourseHomeListResponse.DataBean.CoursesBean temp_course = new CourseHomeListResponse.DataBean.CoursesBean();
                        temp_course.id = data.get(position).exam_course_id;
                        temp_course.type = data.get(position).exam_course_type;
                        CourseDetailsActivity.goCourseDetail(SearchOfExamActivity.this, temp_course);
                    }
                    break;
            }
        }
    }

    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Pull-to-refresh restarts from page 1, so the reply replaces the list.
            page = 1;
            requestSearch();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more sends the current page, which the last successful reply already advanced.
            requestSearch();
        }
    }
}
