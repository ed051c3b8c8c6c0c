/*
 * Runs a course search screen. Before any search it shows hot keywords fetched from the server and
 * a history of past searches, both as tappable chips. Each change of the input text sends a signed
 * search request whose reply fills a RecyclerView. Focus of the input decides how that list looks:
 * a compact suggestion list while focused, and after focus is lost either a detail list with
 * category tabs or, when isFocus was cleared first, the compact list again. Tapping a course row
 * either enters a live room through getLiveData or books it through courseReservation. Booking can
 * open a WeChat mini program, and the list then refreshes through EventBus in onResume.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearchcourseListAdapter;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseListBean;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.HotSearchResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IME action listener of etInput, wired in setListener, and as the ItemClickAddHistory
 * callback handed to the adapter in initData.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchcourseListAdapter.ItemClickAddHistory {

    private static final String TAG = SearchActivity.class.getSimpleName();

    int aDp = 1;
    @BindView(R.id.fl_container)
    FlowLayout flContainer;
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.llHistoryContanier)
    LinearLayout llHistoryContanier;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.fl_history)
    FlowLayout fl_history;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Raw list of history strings kept under the preference key "course_search_history".
     * getHistory replaces this reference with a freshly parsed list, so callers add to it and
     * write it back before calling getHistory.
     */
    private List listHistory;

    private SearchcourseListAdapter myCourseListAdapter;
    private RecycleViewDivider1 recyclerViewVerticalDivide;
    private GridSpacingItemDecoration recyclerViewGrideDivide;
    /**
     * Read only when the input loses focus. True means the detail list with tabs is shown, false
     * means the compact list stays. The focus listener sets it back to true after every change, so
     * a false from addHistory affects just one focus loss.
     */
    private boolean isFocus = true;
    /**
     * Sent as course_type with every search. It stays empty until a tab is picked, and each chip
     * or IME search resets it to empty together with tab 0.
     */
    private String courseType = "";
    /**
     * Filled once from the first successful reply. Later replies replace searchType but not the
     * tab titles, so a tab position indexes whatever category list came last.
     */
    private String[] searchTitles;
    private List<CourseListBean.DataBean.CourseCateBean> searchType;
    /**
     * Never changed in the shown code. With load-more disabled, every request asks for page 1.
     */
    private int page = 1;
    private IWXAPI api;

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_search;
    }

    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFromWx(String event) {
        // Receives every String posted on the default EventBus, so this check limits it to the
        // refresh signal that onResume posts.
        if ("refresh_from_wx".equals(event)) {
            srl.autoRefresh();
        }
    }

    /**
     * Set by courseReservation right after the mini program is launched. onResume consumes it once
     * and clears it, so a later resume does not refresh again.
     */
    private boolean fromWXRefresh;  //从微信跳转返回后根据改值判断是否自动刷新列表

    @Override
    protected void onResume() {
        super.onResume();
        if (fromWXRefresh) {
            EventBus.getDefault().post("refresh_from_wx");
            fromWXRefresh = false;
        }
    }

    @Override
    protected void initData() {

        // The registered WeChat API instance is used only by courseReservation to launch the mini
        // program.
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.registerApp(App.wxAppID);

        // This dialog is dismissed in the hot-search success handler.
        loadingDialog.show();

        etInput.setHint("请输入您要搜索的课程");
        getHotSearch();//查询热搜
        srl.setEnableLoadMore(false); //关闭上拉加载
        etInput.requestFocus();
        KeyboardUtils.showSoftInput();//显示软键盘

        etInput.setFilters(new InputFilter[]{Util.setEditTextInhibitInputSpace(etInput), Util.setEditTextInhibitInputSpeChat(etInput)});//设置输入框不可输入空格和特殊字符

        // Start state: the hot and history area is visible and the results area is hidden until a
        // search fills it.
        llContainer.setVisibility(View.VISIBLE);//热搜可见
        srl.setVisibility(View.GONE);

        getHistory();//查询历史搜索

        //列表

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both decorations are kept in fields so the focus listener can remove them before adding
        // one back. Without that, every focus change would add another divider.
        recyclerViewVerticalDivide = new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(0.5f), getColor(R.color.bg_color_gray));
        recyclerViewGrideDivide = new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), true);
        myCourseListAdapter = new SearchcourseListAdapter(this, this, new SearchcourseListAdapter.ItemChildClickListener() {
            @Override
            public void click(CountdownView countdownView, CourseListBean.DataBean.ListBean dataBean) {
                // A row enters the live room when it is live (live_state 1), or when it is
                // upcoming (live_state 2) and the countdown is inside the lead window. Example:
                // enter_lead_time 600 gives 600000 ms, so 300000 ms remaining enters, while 900000
                // ms falls through to the prebook check. If neither branch matches, the tap does
                // nothing.
                if (dataBean.live_state == 1 || (dataBean.live_state == 2 && (countdownView.getRemainTime() > 0 && countdownView.getRemainTime() < dataBean.enter_lead_time * 1000))) {
                    getLiveData(String.valueOf(dataBean.zb_section_id), Util.isEmptyString(dataBean.zb_type), 1);
                } else if (dataBean.prebook == 2) {
                    courseReservation(dataBean);
                }
            }
        });
        recyclerView.setAdapter(myCourseListAdapter);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke, and every programmatic setText, sends a search for the full
                // text. getSearchList cancels earlier tagged requests, so a burst of typing mostly
                // leaves the latest one running.
                if (s.toString().length() > 0) {
                    myCourseListAdapter.setSearchString(s.toString());
                    getSearchList(s.toString());
                } else {
                    //搜索内容为空时显示热搜
                    llContainer.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                }

                // Old rows are cleared right after the request is sent and before its reply, so
                // stale results never sit under the new text.
                if (myCourseListAdapter.getDatas() != null) {
                    myCourseListAdapter.getDatas().clear();
                    myCourseListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //输入框焦点事件
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // While typing, the compact list is shown with a single vertical divider and the
                // tabs are hidden. Both decorations are removed before one is added back.
                if (hasFocus) {
                    myCourseListAdapter.showDetailList(false);

                    recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerView.removeItemDecoration(recyclerViewVerticalDivide);
                    recyclerView.removeItemDecoration(recyclerViewGrideDivide);
                    recyclerView.addItemDecoration(recyclerViewVerticalDivide);
                    slidingTabLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.removeItemDecoration(recyclerViewVerticalDivide);
                    recyclerView.removeItemDecoration(recyclerViewGrideDivide);

                    // Focus is lost either after a search (IME action or chip tap, with isFocus
                    // true), which shows the detail list and tabs, or after addHistory set isFocus
                    // false, which keeps the compact list.
                    if (isFocus) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        myCourseListAdapter.showDetailList(true);
                        // Resetting to SUCCESS clears any EMPTY or ERROR overlay left from an
                        // earlier search. The pending reply may set EMPTY again.
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));//不显示课程详情
                        myCourseListAdapter.showDetailList(false);
                        recyclerView.addItemDecoration(recyclerViewVerticalDivide);
                        slidingTabLayout.setVisibility(View.GONE);
                    }
                }

                myCourseListAdapter.notifyDataSetChanged();

                isFocus = true;
            }
        });

        //删除搜索历史的点击事件
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps, as FastClickUtil decides.
                if (FastClickUtil.isFastClick()) return;
                try {
                    // Stores an empty serialized list. getHistory then reads it back, finds it
                    // empty and hides the history section. The IOException comes from List2String.
                    SharePrefenceUtils.with(SearchActivity.this).writeString("course_search_history", SharePrefenceUtils.List2String(new ArrayList<String>()));
                    getHistory();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        //tabLayout切换
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadingDialog.show();
                // Tabs exist only after a successful search has set searchType, so position
                // indexes the category list from the latest reply.
                courseType = searchType.get(position).type;
                getSearchList(etInput.getTextEx());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //touchRefresh
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the current text with the current courseType.
                // autoRefresh calls from the reservation flow land here as well.
                getSearchList(etInput.getTextEx());
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getSearchList(etInput.getTextEx());
            }
        });

        // Hides the keyboard when the list is flung. Returning false leaves the normal fling to
        // the RecyclerView.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                KeyboardUtils.hideSoftInput(SearchActivity.this);
                return false;
            }
        });

    }

    @Override
    protected void setListener() {
        // Routes the keyboard's action button to onEditorAction.
        etInput.setOnEditorActionListener(this);
    }

    private void getHotSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The signature is computed over the map as built so far, so sign must be the last entry
        // put. Every request in this class follows that order.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.HOT_SEARCH)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                        // Each keyword is appended as a red chip without clearing flContainer
                        // first. initData is the only caller.
                        if (baseMode.status == 1) {
                            HotSearchResponse hotSearchResponse = GsonFactory.getSingletonGson().fromJson(data, HotSearchResponse.class);
                            for (int i = 0; i < hotSearchResponse.data.keywords.size(); i++) {
                                flContainer.addView(createTextView(hotSearchResponse.data.keywords.get(i)));
                            }
                        }
                    }
                });

    }

    /**
     * Builds a gray, single-line, end-ellipsized history chip. Its tap runs the same search flow
     * as the hot-keyword chips of createTextView.
     */
    private TextView createHistoryTextView(final String content) {
        TextView textView = new TextView(SearchActivity.this);
        textView.setTextSize(13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(4), ConvertUtils.dp2px(10), ConvertUtils.dp2px(4));
        textView.setText(content);
        textView.setTextColor(getColor(R.color.tv0));
        textView.setBackground(getDrawable(R.drawable.solid_20radius_middlegray));
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setGravity(Gravity.CENTER);
        params.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        textView.setLayoutParams(params);
        textView.setTag(content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // The term is added to listHistory and persisted first. getHistory then rebuilds
                // every history chip from storage, including the one tapped.
                SharePrefenceUtils.addList(listHistory, content);
                try {
                    SharePrefenceUtils.with(SearchActivity.this).writeString("course_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getHistory();
                // The results area is made visible before setText, so the search that the
                // TextWatcher sends fills a list that is already on screen.
                ldl.setStatus(LoadDataLayout.SUCCESS);
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);//隐藏热门搜索
                // The tab is reset only once tabs have been built by a successful search, and
                // before setText, whose TextWatcher sends the search with courseType.
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                    courseType = "";
                }
                // setText triggers the search. clearFocus then fires the focus listener with
                // isFocus true, which switches to the detail list. The later reply therefore sees
                // getShowDetail true and may show EMPTY.
                etInput.setText(content);
                KeyboardUtils.hideSoftInput(SearchActivity.this);//收起键盘
                etInput.clearFocus();
            }
        });
        return textView;
    }

    /**
     * Builds a red hot-keyword chip. Its tap flow matches the history chip's: save the term, reset
     * the tab, set the text and drop focus.
     */
    private TextView createTextView(final String content) {
        TextView textView = new TextView(SearchActivity.this);
        textView.setTextSize(13);
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(4), ConvertUtils.dp2px(10), ConvertUtils.dp2px(4));
        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.tv5));
        textView.setBackgroundResource(R.drawable.solid_20radius_middlered);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setGravity(Gravity.CENTER);
        params.setMargins(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
        textView.setLayoutParams(params);
        textView.setTag(content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                SharePrefenceUtils.addList(listHistory, content);
                try {
                    SharePrefenceUtils.with(SearchActivity.this).writeString("course_search_history", SharePrefenceUtils.List2String(listHistory));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getHistory();
                ldl.setStatus(LoadDataLayout.SUCCESS);
                srl.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);//隐藏热门搜索
                // Reset before setText, whose TextWatcher sends the search with courseType.
                if (slidingTabLayout.getTabCount() > 0) {
                    slidingTabLayout.setCurrentTab(0);
                    courseType = "";
                }
                etInput.setText(content);
                KeyboardUtils.hideSoftInput(SearchActivity.this);//收起键盘
                etInput.clearFocus();
            }
        });
        return textView;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Text that is empty after trimming gets a toast and
        // nothing is sent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(searchContent)) {
                showToast("请输入搜索内容");
                return false;
            }

            if (slidingTabLayout.getTabCount() > 0) {
                slidingTabLayout.setCurrentTab(0);
                courseType = "";
            }
            // This dialog is dismissed in getSearchList's success handler.
            loadingDialog.show();
            // setText with the trimmed text fires the TextWatcher, even when the text is
            // unchanged, and that watcher is what sends the search.
            etInput.setText(searchContent);
            KeyboardUtils.hideSoftInput(this);//收起键盘
            etInput.clearFocus();
            if (!TextUtils.isEmpty(searchContent)) {
                SharePrefenceUtils.addList(listHistory, searchContent);
                try {
                    SharePrefenceUtils.with(this).writeString("course_search_history", SharePrefenceUtils.List2String(listHistory));
                    // Rebuilds the history chips from what was just stored, so the new term
                    // appears among them.
                    getHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Clears the current list and chips, reads the stored string (null when absent) and parses it.
     * The chips are laid out in reverse of stored order, the last stored entry first. An empty
     * result, or any exception while parsing, hides the section and leaves listHistory as a new
     * empty list so later adds still work.
     */
    private void getHistory() {

        if (listHistory != null) {
            listHistory.clear();
            fl_history.removeAllViews();
        }
        String readString = SharePrefenceUtils.with(this).readString("course_search_history", null);
        try {
            listHistory = SharePrefenceUtils.String2List(readString);
            List tmpList = new ArrayList<>();
            tmpList.addAll(listHistory);
            Collections.reverse(tmpList);
            if (listHistory.isEmpty() || tmpList.size() <= 0) {
                listHistory = new ArrayList();
                llHistoryContanier.setVisibility(View.GONE);
            } else {

                for (int i = 0; i < tmpList.size(); i++) {
                    fl_history.addView(createHistoryTextView((String) tmpList.get(i)));
                }
                llHistoryContanier.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            llHistoryContanier.setVisibility(View.GONE);
            listHistory = new ArrayList();
        }
    }

    private void getSearchList(final String keyWords) {

        // Cancels every pending request tagged with this activity. That includes hot-search,
        // reservation and live-room calls still in flight, not just older searches.
        OkGo.getInstance().cancelTag(this);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("keywords", Util.isEmptyString(keyWords));
        params.put("course_type", Util.isEmptyString(courseType));
        params.put("page", String.valueOf(page));
        // sign must stay the last entry put, since it is computed over the map as built so far.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.COURSE_LIST_NEW)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {

                        srl.finishRefresh();
                        loadingDialog.dismiss();

                        CourseListBean courseListBean = GsonFactory.getSingletonGson().fromJson(data, CourseListBean.class);
                        if (courseListBean.status == 1) {//有数据
                            // Tab titles are built only on the first successful reply. Later
                            // replies keep the same tabs.
                            if (searchTitles == null) {
                                searchTitles = new String[courseListBean.data.course_cate.size()];
                                for (int i = 0; i < courseListBean.data.course_cate.size(); i++) {
                                    searchTitles[i] = courseListBean.data.course_cate.get(i).name;
                                }
                                slidingTabLayout.setTabData(searchTitles);
                            }

                            searchType = courseListBean.data.course_cate;
                            // Tabs show only in detail mode, matching the focus listener's choice.
                            slidingTabLayout.setVisibility(myCourseListAdapter.getShowDetail() ? View.VISIBLE : View.GONE);

                            List<CourseListBean.DataBean.ListBean> allData = courseListBean.data.list;
                            for (int i = 0; i < allData.size(); i++) {
                                // Turns down_time from a count of seconds into an absolute time in
                                // milliseconds. Example: 90 received at time T becomes T + 90000.
                                allData.get(i).down_time = System.currentTimeMillis() + allData.get(i).down_time * 1000L;
                            }
                            myCourseListAdapter.setData(allData);

                            // A reply for text that no longer matches the input (for example after
                            // the user cleared it) shows the hot area again rather than the
                            // results. The adapter has already received its rows either way.
                            if (keyWords.equals(etInput.getTextEx())) {
                                llContainer.setVisibility(View.GONE);
                                srl.setVisibility(View.VISIBLE);

                                if (myCourseListAdapter.getShowDetail()) {
                                    // An empty page sets EMPTY only in detail mode. The
                                    // suggestion list always uses SUCCESS.
                                    if (courseListBean.data.list.size() <= 0) {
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
                            // On a non-success status, ERROR is set only when the adapter has no
                            // rows; otherwise the current rows stay with SUCCESS.
                            if (myCourseListAdapter.getDatas() == null || myCourseListAdapter.getDatas().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();

                        myCourseListAdapter.setData(new ArrayList<>());
                        if (myCourseListAdapter.getShowDetail()) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            srl.setVisibility(View.VISIBLE);
                            llContainer.setVisibility(View.GONE);
                            if (myCourseListAdapter.getDatas().size() <= 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }

                    }
                });

    }

    /**
     * Books a course through a signed request. On status 1, prebook 2 in the reply hands off to a
     * WeChat mini program, and any other value shows the confirmation dialog and refreshes the
     * list. A non-success status shows the server message.
     */
    private void courseReservation(CourseListBean.DataBean.ListBean dataBean) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("course_type", dataBean.type);
        params.put("course_id", String.valueOf(dataBean.id));
        params.put("jie_id", String.valueOf(dataBean.zb_section_id));
        params.put("zb_type", dataBean.zb_type);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.COURSE_RESERVATION)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        CourseReservationBean courseReservationBean = GsonFactory.getSingletonGson().fromJson(data, CourseReservationBean.class);
                        if (courseReservationBean.status == 1) {
                            if (courseReservationBean.data.prebook == 2) {
                                // The app must be installed before sendReq. Otherwise only a toast
                                // is shown and fromWXRefresh stays false.
                                if (!Util.isWxAppInstalled(App.CONTEXT)) {
                                    showToast("未安装微信");
                                    return;
                                }

                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = courseReservationBean.data.wx_id;  // 填小程序原始id
                                // The path carries the booking fields as a query string. Example:
                                // wx_path "p/book", user 42, type "live", id 7, section 3, zb_type
                                // "1" gives
                                // "p/book?id=42&course_type=live&course_id=7&jie_id=3&zb_type=1".
                                req.path = courseReservationBean.data.wx_path + "?id=" + getUserId_2() + "&course_type=" + dataBean.type + "&course_id=" + dataBean.id + "&jie_id=" + dataBean.zb_section_id + "&zb_type=" + dataBean.zb_type;
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;  // 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                                // Set after sendReq so that returning to this activity posts the
                                // refresh event from onResume.
                                fromWXRefresh = true;
                            } else {
                                new CourseReservationDialog(SearchActivity.this).show();
                                // autoRefresh runs the OnRefreshListener, which repeats the
                                // current search so the list shows the new booking state.
                                srl.autoRefresh();
                            }
                        } else {
                            showToast(courseReservationBean.msg);
                        }
                    }
                });

    }

    /**
     * Fetches live-room data for a section and enters the room. The adapter callback always passes
     * from as 1.
     */
    public void getLiveData(String sectionId, String type, int from) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("type", type);
        params.put("from", String.valueOf(from));
        params.put("section_id", sectionId);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.GET_LIVE_DATA)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            // status and msg are read with JSONObject before the full Gson parse.
                            // If either key is missing, a JSONException is caught and nothing is
                            // shown.
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {//有数据
                                LiveOrHfResponse liveOrHfBean = GsonFactory.getSingletonGson().fromJson(data, LiveOrHfResponse.class);
                                // A reply without live_data does nothing.
                                if (liveOrHfBean.data.live_data != null) {
                                    // The close_pip event is posted before entering the room.
                                    EventBus.getDefault().post("close_pip");//先关闭画中画
                                    LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = liveOrHfBean.data.live_data;
                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);

                                    // bj_type 2 opens the interactive class UI. Any other value
                                    // uses the standard live UI. Both receive the same sign-in
                                    // model.
                                    if (liveDataBean.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(SearchActivity.this, lpSignEnterRoomModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(SearchActivity.this, lpSignEnterRoomModel);
                                    }

                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called by the adapter. It shows the results area and sets isFocus false before clearFocus,
     * so the focus listener keeps the compact list without tabs. It writes nothing to the stored
     * history.
     */
    @Override
    public void addHistory(String title) {
        srl.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);//隐藏热门搜索
        KeyboardUtils.hideSoftInput(SearchActivity.this);//收起键盘
        isFocus = false;
        etInput.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
