/*
 * Shows a paged list of mock exams fetched with a signed POST, and routes each row's button taps
 * to the right action: enrolling, downloading the paper or answer sheet, the paper and analysis
 * viewers, the answer pages, live or playback rooms, or a paid marking flow. The `type` field
 * comes from the intent and is later rewritten by the status filter; it is sent together with
 * `page` and `isBm` to the list endpoint. getDatas either replaces or appends rows, and it
 * advances `page` only when a page comes back non-empty. Results from both payment channels meet
 * in the shared `payStatusListener`, which `pays` must install before the EventBus message or the
 * Handler message arrives. Subscription changes and returns from a mini program trigger a
 * pull-to-refresh, so the header's subscribe labels and the rows match the server.
 */
package com.talvoria.activity.mockexam.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.mockexam.dialiog.MockAnswerSucessDialog;
import com.talvoria.activity.mockexam.dialiog.MockEnrollSuccessDialog;
import com.talvoria.activity.mockexam.dialiog.MockIllustrateDialog;
import com.talvoria.activity.mockexam.dialiog.MockReadOverPayDialog;
import com.talvoria.activity.mockexam.dialiog.MockRemindDialog;
import com.talvoria.activity.mockexam.dialiog.MockTimeDialog;
import com.talvoria.activity.mockexam.dialiog.SubscibeButtonDialog;
import com.talvoria.adapter.MockExamAdapter;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.MockSubscibeBean;
import com.talvoria.mode.MockSubscibeStatus;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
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

public class MockExamActivity extends BaseActivity implements OnItemChildClickListener {
    /**
     * EventBus string that refresh() answers with a pull-to-refresh; pays posts it after a marking
     * payment succeeds so the list reloads with the new state.
     */
    public static final String REFRESHDATAS = "MockExamActivity";
    private static final String TAG = "MockExamActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.cdWritten)
    LinearLayout cdWritten;
    @BindView(R.id.cdInterview)
    LinearLayout cdInterview;
    @BindView(R.id.ivMineCheck)
    ImageView ivMineCheck;
    @BindView(R.id.llMineFilter)
    LinearLayout llMineFilter;
    @BindView(R.id.tvStatusFilter)
    TextView tvStatusFilter;
    @BindView(R.id.ivStatusArrow)
    ImageView ivStatusArrow;
    @BindView(R.id.llStatusFilter)
    LinearLayout llStatusFilter;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.view_notice)
    View noticeView;
    @BindView(R.id.tv_subscibed)
    TextView tvSubscibed;
    @BindView(R.id.view_divide)
    View viewDivide;
    private MockExamAdapter mockExamAdapter;
    private int page = 1;
    /**
     * Besides being sent as the list type, onItemChildClick reads it to choose branches; initData
     * sets it from the intent and selectStatusFilter overwrites it with 2 or 1.
     */
    private int type = 2; //2=模考大赛  1=往期模考   3= 我的模考
    /**
     * Set just before a mini program is launched; onResume clears it and refreshes once when the
     * user comes back, so the subscribe labels reflect any change made there.
     */
    private boolean linkMiniProgram = false;
    /**
     * Only tracks the popup's highlighted choice; the request itself uses type, which
     * selectStatusFilter sets alongside this flag.
     */
    private boolean filterInProgress = true; // true: 进行中 → type=2, false: 已结束 → type=1
    private boolean filterSignedUpOnly = false; // true: 仅我报名的 → is_bm=1
    private PopupWindow statusPopup;
    /**
     * Sent as is_bm on every list request; it stays 0 until toggleSignedUpFilter flips it to 1.
     */
    private int isBm;

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String msg) {
        if (REFRESHDATAS.equals(msg)) {
            smartRefreshLayout.autoRefresh();
        } else if ("refreshCourseDetail".equals(msg)) {
            smartRefreshLayout.autoRefresh();
        } else if ("wxPaySuccess".equals(msg)) {
            if (payStatusListener != null) {
                payStatusListener.paySucess();
            }
        }
    }

    /**
     * Shared by both payment channels: pays fills it after an order is created, and either
     * refresh() or handler fires it. It is never set back to null, so it keeps the last listener
     * installed.
     */
    private PayStatusListener payStatusListener;

    /**
     * Replaces any earlier listener, so only the most recent order is answered on success.
     */
    private void setPayStatus(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    /**
     * Callback run once a payment is reported successful, whichever channel reports it.
     */
    public interface PayStatusListener {
        void paySucess();
    }

    @Override
    protected void viewsInit() {
        // 沉浸式状态栏，用noticeView占出状态栏高度
        ImmersionBar.with(this)
                .transparentStatusBar()//透明状态栏
                .statusBarDarkFont(false)//true表示黑色字体，false表示白色字体
                .fitsSystemWindows(false)//不占用布局空间
                .init();
        int statusHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));

        // Both header labels open the same subscribe page; only their visibility differs, set from
        // subscribe_mock in getDatas and from the subscribe calls.
        tvRight.setOnClickListener(v -> intoSubscribePage());
        tvSubscibed.setOnClickListener(v -> intoSubscribePage());

    }

    @Override
    protected void initData() {
        // Defaults to 2 when the caller passes no type. The menu and filter bar are shown only in
        // mode 2.
        type = getIntent().getIntExtra("type", 2);
        if (type != 2) {
            llMenu.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
        }
        if (type == 2) {
            tvTitle.setText("模考大赛");
        } else if (type == 1) {
            tvTitle.setText("往期模考");
        } else {
            tvTitle.setText("我的模考");
        }
        ldl.setStatus(LoadDataLayout.SUCCESS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the starting type; later filter changes update the field but not
        // this constructor argument.
        mockExamAdapter = new MockExamAdapter(new ArrayList<>(), this, type);
        // Only taps on these child ids reach onItemChildClick; a new button in the row layout
        // needs its id added here to be handled.
        mockExamAdapter.addChildClickViewIds(
                R.id.tvDownloadPager,
                R.id.tvDownloadPagerCard,
                R.id.tvlookPager,
                R.id.tvCountdown,
                R.id.tvToAnswer,
                R.id.cdlookPager,
                R.id.cdMyAnswer,
                R.id.cdAnswer,
                R.id.tvMockIllustra,
                R.id.llZhiboAnalysisName,
                R.id.ivCountDown
        );
        recyclerView.setAdapter(mockExamAdapter);
        mockExamAdapter.setOnItemChildClickListener(this);
        // Shows the loading state before the first request; getDatas then sets SUCCESS, EMPTY or
        // ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        getDatas();
    }

    @Override
    protected void setListener() {
        // Refresh restarts at page 1; load more sends the current page, which getDatas already
        // advanced after the last non-empty result. Example: page 1 returns rows, so page becomes
        // 2 and the next load more asks for page 2.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDatas();
            }
        });
        cdWritten.setOnClickListener(null);
        cdInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops repeated taps that FastClickUtil reports as too quick, so the web page is
                // not opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //面试模考
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                intoInterviewPage();

            }
        });

        // Retry from the error view resends with the current page, type and isBm.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getDatas();
            }
        });

        llStatusFilter.setOnClickListener(v -> showStatusPopup());
        // Without a user id the login flow starts and the filter stays unchanged.
        llMineFilter.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false, false);
                return;
            }
            toggleSignedUpFilter();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (linkMiniProgram) {
            linkMiniProgram = false;
            smartRefreshLayout.autoRefresh();
        }
    }

    private void showStatusPopup() {
        // The popup is built once and reused; its two options call selectStatusFilter, and
        // dismissing it restores the collapsed arrow.
        if (statusPopup == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.popup_mock_status_filter, null);
            content.findViewById(R.id.tvOptionInProgress).setOnClickListener(v -> selectStatusFilter(true));
            content.findViewById(R.id.tvOptionFinished).setOnClickListener(v -> selectStatusFilter(false));
            statusPopup = new PopupWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable, here fully transparent, is set so that touches outside can
            // dismiss the popup.
            statusPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            statusPopup.setOutsideTouchable(true);
            statusPopup.setFocusable(true);
            statusPopup.setOnDismissListener(() -> {
                ivStatusArrow.setImageResource(R.drawable.icon_mock_arrow_expands);
            });
        }
        // Colors are recomputed on every show, so the highlighted option always matches
        // filterInProgress.
        View content = statusPopup.getContentView();
        TextView optionInProgress = content.findViewById(R.id.tvOptionInProgress);
        TextView optionFinished = content.findViewById(R.id.tvOptionFinished);
        int colorSelected = ContextCompat.getColor(this, R.color.mainColor);
        int colorUnselected = ContextCompat.getColor(this, R.color.tv23);
        optionInProgress.setTextColor(filterInProgress ? colorSelected : colorUnselected);
        optionFinished.setTextColor(filterInProgress ? colorUnselected : colorSelected);
        ivStatusArrow.setImageResource(R.drawable.icon_mock_arrow_fold_up);
        // Shown 8 px below the filter row; the arrow points up while the popup is open.
        statusPopup.showAsDropDown(llStatusFilter, 0, 8);
    }

    private void selectStatusFilter(boolean inProgress) {
        // In progress maps to type 2 and finished to type 1. The page resets so the result
        // replaces the list instead of being appended. Example: choosing finished sends type=1,
        // page=1.
        filterInProgress = inProgress;
        tvStatusFilter.setText(inProgress ? "进行中" : "已结束");
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
        type = inProgress ? 2 : 1;
        page = 1;
        getDatas();
    }

    private void toggleSignedUpFilter() {
        filterSignedUpOnly = !filterSignedUpOnly;
        ivMineCheck.setImageResource(filterSignedUpOnly
                ? R.drawable.icon_mock_sign_up_checked
                : R.drawable.icon_mock_sign_up_uncheck);
        // Flips between 0 and 1. Example: the first tap sends is_bm=1 from page 1, and a second
        // tap goes back to 0.
        isBm = filterSignedUpOnly ? 1 : 0;
        page = 1;
        getDatas();
    }

    private void intoInterviewPage() {
        // Builds the interview page address with user id, platform and app version as query
        // parameters, then opens it in the in-app web view with its title bar hidden.
        String url = "https://m.mockexam.example/pages/exam_competition/index";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("user_id", getUserId_2());
        builder.appendQueryParameter("from", "android");
        builder.appendQueryParameter("current_version", Util.getAppVersionName(this));
        Log.i(TAG, "url:" + builder.toString());
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "面试模考");
        intent.putExtra("hide_title", true);
        intent.putExtra("url", builder.toString());
        startActivity(intent);
    }

    /**
     * 订阅
     */
    private void toSubscibe() {
        // Dialog in the not-subscribed state; its callbacks go through MyDialogListener to
        // subscibe or unSubscibe.
        SubscibeButtonDialog subscibeButtonDialog = new SubscibeButtonDialog(this, new MyDialogListener());
        subscibeButtonDialog.setStatus(SubscibeButtonDialog.Status.NO_SUB);
        subscibeButtonDialog.show();
    }

    private void subscibeToCancel() {
        // Same dialog in the subscribed state, whose action leads to unSubscibe through
        // MyDialogListener.
        SubscibeButtonDialog subscibeButtonDialog = new SubscibeButtonDialog(this, new MyDialogListener());
        subscibeButtonDialog.setStatus(SubscibeButtonDialog.Status.SUB_ED);
        subscibeButtonDialog.show();
    }

    private void intoSubscribePage() {
        Intent intent = new Intent(this, MockSubscribeActivity.class);
        startActivity(intent);
    }

    /**
     * Loads one page for the current type, page and isBm, and updates the rows, the load view, the
     * refresh footer and the header labels.
     */
    private void getDatas() {
        // Clears an earlier no-more-data state, so load more works again after a filter change or
        // a refresh.
        smartRefreshLayout.resetNoMoreData();
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("is_bm", String.valueOf(isBm));
        hashMap.put("user_id", getUserId_2());
        // The signature is computed from the map as filled so far, so every parameter must be put
        // before this line.
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.MOCK_EXAM_LIST)
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        smartRefreshLayout.finishRefresh();
                        try {
                            // Parsed first as the shared envelope to read status; only status 1 is
                            // parsed again as the full list.
                            BaseMode error = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (error.status == 1) {
                                MockListBean mockListBean = GsonFactory.getSingletonGson().fromJson(s, MockListBean.class);
                                // 把剩余秒数换算成本地截止时间戳
                                for (int i = 0; i < mockListBean.data.data.size(); i++) {
                                    // Example: djs_time 90 at a clock of 1,000,000 ms becomes
                                    // 1,090,000. onItemChildClick then compares it with the clock
                                    // to tell whether the countdown is still running. The
                                    // conversion runs once per response, so rows already in the
                                    // adapter are not converted again.
                                    mockListBean.data.data.get(i).djs_time = System.currentTimeMillis() + mockListBean.data.data.get(i).djs_time * 1000;
                                    mockListBean.data.data.get(i).mock_djs = System.currentTimeMillis() + mockListBean.data.data.get(i).mock_djs * 1000;
                                }
                                // Page 1 replaces the rows; an empty first page shows the empty
                                // view and stops further loading.
                                if (page == 1) {
                                    mockExamAdapter.setNewInstance(mockListBean.data.data);
                                    if (mockExamAdapter.getData().size() == 0) {
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // Later pages append; an empty page marks the end of the list
                                    // without clearing existing rows.
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    mockExamAdapter.addData(mockListBean.data.data);
                                    if (mockListBean.data.data.size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // page advances only after rows arrive, so an empty or failed load
                                // retries the same page. Example: if page 3 comes back empty, page
                                // stays 3.
                                if (mockListBean.data.data.size() != 0) {
                                    page++;
                                }
                                // A value of 0 shows the subscribe label; any other value shows
                                // the subscribed label.
                                int subscribeMock = mockListBean.data.subscribe_mock;
                                if (subscribeMock == 0) {
                                    tvRight.setVisibility(View.VISIBLE);
                                    tvSubscibed.setVisibility(View.GONE);
                                } else {
                                    tvRight.setVisibility(View.GONE);
                                    tvSubscibed.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-1 status shows the server message only when there is
                                // nothing to keep; otherwise the current rows stay visible.
                                if (mockExamAdapter.getData().size() == 0) {
                                    ldl.setStatus(LoadDataLayout.ERROR);
                                    ldl.setErrorText(Util.isEmptyString(error.msg));
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }

                            }
                        } catch (Exception e) {
                            // Parsing failures are only printed; the load view keeps whatever
                            // state it had before the failure.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (mockExamAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * The type parameter is the dialog's own mode and shadows the activity's type field inside
     * this method.
     */
    private void showRemindDialog(String title, String msg, int type) {
        MockRemindDialog mockRemindDialog = new MockRemindDialog(this, title, msg, type);
        mockRemindDialog.show();
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MockListBean.DataBean.DataBean1 s = (MockListBean.DataBean.DataBean1) adapter.getData().get(position);
        String user_id = getUserId_2();
        if (TextUtils.isEmpty(user_id)) {
            OneLoginUtils.getInstance().toLogin(true, false);
            return;
        }
        switch (view.getId()) {
            //试卷下载
            case R.id.tvDownloadPager:
                // In mode 2, statuses 3 and 5 download the paper when both url and name exist.
                // Statuses 4 and 6 start the marking purchase when is_mspg is 0, and otherwise
                // open the answer page.
                if (type == 2) { //模考大赛----试卷下载
                    if (MockExamAdapter.getStatus(s, user_id) == 3 || MockExamAdapter.getStatus(s, user_id) == 5) {
                        if (!TextUtils.isEmpty(s.examination_paper_url) && !TextUtils.isEmpty(s.examination_paper_name)) {
                            downloadWord(s.examination_paper_url, s.examination_paper_name);
                        }
                    } else if (MockExamAdapter.getStatus(s, user_id) == 4 || MockExamAdapter.getStatus(s, user_id) == 6) {
                        if (s.is_mspg == 0) {
                            toPay(s);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", s);
                            int is_ai = s.is_ai;
                            int ai_status = s.ai_status;
                            //1=老答案 2=新答案
                            jumpToAnswerPage(is_ai, ai_status, bundle);
                        }
                    }
                } else { //往期模考----试卷下载
                    // Other modes reuse this button to open the ranking page, only when is_ranking
                    // is 1.
                    if (s.is_ranking == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        ActivityUtils.startActivity(bundle, MockRankActivity.class);
                    }
                }
                break;
            //答题卡下载
            case R.id.tvDownloadPagerCard:
                // Statuses 3 and 5 download the answer sheet when its url and name exist.
                // Otherwise the button opens the ranking page when is_ranking is 1 and
                // is_correct_complete_time is 0.
                if (MockExamAdapter.getStatus(s, getUserId_2()) == 3 || MockExamAdapter.getStatus(s, getUserId_2()) == 5) {
                    if (!TextUtils.isEmpty(s.scantron_url) && !TextUtils.isEmpty(s.scantron_name)) {
                        downloadWord(s.scantron_url, s.scantron_name);
                    }
                } else {
                    if (s.is_ranking == 1 && s.is_correct_complete_time == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        ActivityUtils.startActivity(bundle, MockRankActivity.class);
                    }
                }
                break;
            //查看解析--往期模考
            case R.id.llZhiboAnalysisName:
                // toZhibo chooses the live room, playback or course detail from is_finish.
                toZhibo(s);
                break;

            //试卷查看
            case R.id.tvlookPager:
                // Mode 2 opens the paper without a membership check; modes 1 and 3 block viewing
                // when hierarchy is below is_vip and no marking was bought. Example: hierarchy 1,
                // is_vip 2, is_mspg 0 shows the reminder and returns.
                if (type == 2) { // 模考大赛  --- 试卷查看
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        // The viewer receives the preview address that SignUtil.getPreviewOnLine
                        // derives from the paper url.
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.examination_paper_url));
                        intent.putExtra("title", "查看试卷");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (type == 1 || type == 3) { // 往期模考------试卷查看
                    if (s.hierarchy < s.is_vip) {
                        if (s.is_mspg == 0) { //没有买单批改
                            showRemindDialog("查看失败", "需明远VIP才能查看！", 1);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.examination_paper_url));
                        intent.putExtra("title", "查看试卷");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.cdlookPager:
                // Same gating as tvlookPager, but here every mode other than 2 is gated, and the
                // reminder includes the required is_vip level.
                if (type == 2) {
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.examination_paper_url));
                        intent.putExtra("title", "查看试卷");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    if (s.hierarchy < s.is_vip) {
                        if (s.is_mspg == 0) { //没有买单批改
                            showRemindDialog("提示", "需明远VIP" + s.is_vip + "才能查看！", 1);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.examination_paper_url));
                        intent.putExtra("title", "查看试卷");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", s);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.cdMyAnswer:
                // Opens the answer page chosen by is_ai and ai_status through jumpToAnswerPage.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", s);
                jumpToAnswerPage(s.is_ai, s.ai_status, bundle);
                break;

            case R.id.cdAnswer:
                // Only modes 2 and 3 act on this id; mode 1 does nothing here. Both open the
                // viewer with the analysis url and an extra type of 1.
                if (type == 2) { // 模考大赛查看解析
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.analysis_url));
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "查看解析");
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("data", s);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                } else if (type == 3) { //我的模考
                    if (s.hierarchy < s.is_vip) {
                        if (s.is_mspg == 0) { //没有买单批改
                            showRemindDialog("提示", "需明远VIP" + s.is_vip + "才能查看！", 1);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(s.examination_paper_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.analysis_url));
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "查看解析");
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("data", s);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tvCountdown:
                break;

            case R.id.tvToAnswer:
                // Guards against double taps, so a fast second tap cannot send the enrollment
                // request again.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (type == 2) { //模考大赛
                    // Status 0 enrolls only while the deadline computed in getDatas is still ahead
                    // of the clock, and status 3 opens the upload page only while mock_djs is
                    // ahead. Status 4 opens the answer page and 7 opens the analysis; statuses 2,
                    // 5, 8 and 9 show reminders.
                    if (MockExamAdapter.getStatus(s, user_id) == 0 && s.djs_time - System.currentTimeMillis() > 0) {
                        entry(s);
                    } else if (MockExamAdapter.getStatus(s, user_id) == 2) {
                        showRemindDialog("提示", "您未报名，不能参加模考！", 1);
                    } else if (MockExamAdapter.getStatus(s, user_id) == 3 && s.mock_djs - System.currentTimeMillis() > 0) {
                        //mock_djs 倒计时时间戳
                        Bundle b = new Bundle();
                        b.putSerializable("data", s);
                        ActivityUtils.startActivity(b, MockUploadAnswerActivity.class);
                    }
                    //按钮4 ： 我的答案
                    else if (MockExamAdapter.getStatus(s, user_id) == 4) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data", s);
                        //1普通答案 2新答案
                        int is_ai = s.is_ai;
                        int ai_status = s.ai_status;
                        jumpToAnswerPage(is_ai, ai_status, bundle1);
                    } else if (MockExamAdapter.getStatus(s, user_id) == 5) {
                        showRemindDialog("提示", "您未报名，不能参加模考！", 1);
                    } else if (MockExamAdapter.getStatus(s, user_id) == 7) {
                        if (!TextUtils.isEmpty(s.analysis_url)) {
                            Intent intent = new Intent(this, MockLookPagerActivity.class);
                            intent.putExtra("url", SignUtil.getPreviewOnLine(s.analysis_url));
                            intent.putExtra("type", 1);
                            intent.putExtra("title", "查看解析");
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("data", s);
                            intent.putExtras(bundle2);
                            startActivity(intent);
                        }

                    } else if (MockExamAdapter.getStatus(s, user_id) == 8) {
                        showRemindDialog("提示", "需要明远会员VIP或报名模考，才能查看解析！", 1);
                    } else if (MockExamAdapter.getStatus(s, user_id) == 9) {
                        showRemindDialog("提示", "请点击直播解析“查看”按钮观看视频", 1);
                    }
                } else {
                    // Modes other than 2 use this button to open the analysis, gated by the same
                    // hierarchy, is_vip and is_mspg check as the paper view.
                    if (s.hierarchy < s.is_vip) {
                        if (s.is_mspg == 0) { //没有买单批改
                            showRemindDialog("提示", "需明远VIP才能查看！", 1);
                            return;

                        }
                    }
                    if (!TextUtils.isEmpty(s.analysis_url)) {
                        Intent intent = new Intent(this, MockLookPagerActivity.class);
                        intent.putExtra("url", SignUtil.getPreviewOnLine(s.analysis_url));
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "查看解析");
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data", s);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }

                }
                break;

            case R.id.tvMockIllustra:
                // Shows the row's rule_describe text in a dialog.
                MockIllustrateDialog mockIllustrateDialog = new MockIllustrateDialog(this, s.rule_describe);
                mockIllustrateDialog.show();
                break;

            case R.id.ivCountDown:
                // The time dialog's submit action opens the upload page for this row.
                MockTimeDialog mockTimeDialog = new MockTimeDialog(this, s, new MockTimeDialog.SubmitListener() {
                    @Override
                    public void submit() {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data", s);
                        ActivityUtils.startActivity(bundle1, MockUploadAnswerActivity.class);
                    }
                });
                mockTimeDialog.show();
                break;
            default:
                break;
        }
    }

    private void toZhibo(MockListBean.DataBean.DataBean1 s) {
        // An is_finish of 1 fetches live room data, and 2 fetches playback data after the VIP
        // level check. Any other value opens the course detail page built from gk_type and
        // course_id.
        if (s.is_finish == 1) {
            //直播
            getLiveData(s);
        } else if (s.is_finish == 2) {
            //回放
            if (s.hierarchy < s.is_vip) {
                showRemindDialog("查看失败", "直播回放，需VIP才能查看！", 1);
                return;
            }
            getHfData(s);
        } else {
            CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
            coursesBean.type = s.gk_type;
            coursesBean.id = s.course_id;
            CourseDetailsActivity.goCourseDetail(this, coursesBean);
        }
    }

    /**
     * Requests live data for the row's section. On status 1 with live_data present, it posts
     * close_pip and enters the room: the interactive class UI when bj_type is 2, the standard live
     * UI otherwise.
     */
    public void getLiveData(MockListBean.DataBean.DataBean1 gkk) {
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        hashMap.put("type", String.valueOf(gkk.gk_type));
        hashMap.put("section_id", String.valueOf(gkk.jie_id));
        hashMap.put("get_hf_data_check", Util.isEmptyString(gkk.get_hf_data_check));
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.GET_LIVE_DATA)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // Only JSONException is caught here; status and msg are read with org.json
                        // before the full reply is parsed with Gson.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                // A status 1 reply without live_data does nothing visible.
                                if (liveOrHfResponse.data.live_data != null) {
                                    EventBus.getDefault().post("close_pip");
                                    LiveOrHfResponse.DataBean.LiveDataBean enterroom = liveOrHfResponse.data.live_data;
                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(enterroom);
                                    if (enterroom.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(MockExamActivity.this, lpSignEnterRoomModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(MockExamActivity.this, lpSignEnterRoomModel);
                                    }
                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Requests playback data for the row's section and enters the playback room when the reply
     * allows it.
     */
    public void getHfData(MockListBean.DataBean.DataBean1 gkk) {
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        hashMap.put("type", Util.isEmptyString(gkk.gk_type));
        hashMap.put("section_id", String.valueOf(gkk.jie_id));
        hashMap.put("get_hf_data_check", Util.isEmptyString(gkk.get_hf_data_check));
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.GET_HF_DATA)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode error = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (error.status == 1) {
                            LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                            if (liveOrHfResponse.data.hf_data != null) {
                                LiveOrHfResponse.DataBean.HfDataBean hfDataBean = liveOrHfResponse.data.hf_data;
                                int hf_status = hfDataBean.hf_status;
                                String hf_room_id = hfDataBean.hf_room_id;

                                // Enters playback only when hf_status equals 100 and a room id
                                // exists; anything else shows a no-playback toast. close_pip is
                                // posted before entering, as in getLiveData.
                                if (hf_status == 100 && !TextUtils.isEmpty(hf_room_id)) {
                                    EventBus.getDefault().post("close_pip");
                                    VideoPlayerConfig config = ZhiboConfigUtils.getHFVideoPlayerConfig(hfDataBean.customLampContent, hfDataBean.user_number, getUserId_2());
                                    // The failure listener shows the SDK's message as a toast.
                                    PBRoomUI.enterPBRoom(MockExamActivity.this, hf_room_id, hfDataBean.hf_token, "-1", config, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                        @Override
                                        public void onEnterPBRoomFailed(String s) {
                                            showToast(s);
                                        }
                                    });

                                } else {
                                    showToast("暂无回放");
                                }
                            }
                        } else {
                            showToast(error.msg);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * First step of the paid marking flow. It fetches the offer for this exam (me_id) and shows
     * it; on confirm, a payment dialog shows the fetched money, and the chosen pay way goes to
     * pays.
     */
    private void toPay(MockListBean.DataBean.DataBean1 s) {
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("me_id", String.valueOf(s.id));
        hashMap.put("user_id", getUserId_2());
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.MOCK_EXAM_DATA)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s1, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s1, BaseMode.class);
                        if (baseMode.status == 1) {
                            MockIllustrateBean mockIllustrateBean = GsonFactory.getSingletonGson().fromJson(s1, MockIllustrateBean.class);
                            MockMSPGDialog mockMSPGDialog = new MockMSPGDialog(MockExamActivity.this, mockIllustrateBean.data, new MockMSPGDialog.ToPayListener() {
                                @Override
                                public void toPay() {
                                    MockReadOverPayDialog mockReadOverPayDialog = new MockReadOverPayDialog(MockExamActivity.this, s, mockIllustrateBean.data.money, new MockReadOverPayDialog.PayListener() {
                                        @Override
                                        public void pay(int PayWay) {
                                            pays(PayWay, s);
                                        }
                                    });
                                    mockReadOverPayDialog.show();
                                }
                            });
                            mockMSPGDialog.show();

                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    //名师批改 支付
    private void pays(int PayWay, MockListBean.DataBean.DataBean1 data) {
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pay_type", PayWay == 0 ? "ali" : "wx");
        hashMap.put("me_id", String.valueOf(data.id));
        hashMap.put("user_id", getUserId_2());
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.PAY_MOCK)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // PayWay 0 parses an OrderResponse and hands its pay string to
                            // AlipayUtil together with handler; otherwise an OrderWxResponse is
                            // passed to setWxPay.
                            if (PayWay == 0) {//支付宝支付
                                OrderResponse error = GsonFactory.getSingletonGson().fromJson(s, OrderResponse.class);
                                payByzfb(handler, error.data.pay);
                            } else {
                                OrderWxResponse error = GsonFactory.getSingletonGson().fromJson(s, OrderWxResponse.class);
                                setWxPay(error.data.pay);
                            }
                            // Installed right after the payment is started; success arrives later
                            // through handler or the wxPaySuccess event in refresh().
                            setPayStatus(new PayStatusListener() {
                                @Override
                                public void paySucess() {
                                    MockAnswerSucessDialog mockAnswerSucessDialog = new MockAnswerSucessDialog(MockExamActivity.this, data, 2, "名师批改申请成功！");
                                    mockAnswerSucessDialog.show();
                                    EventBus.getDefault().post(REFRESHDATAS);

                                }
                            });
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 支付宝支付业务
     *
     * @param info 后台返回的要支付的串
     */
    private void payByzfb(final Handler handler, final String info) {
        // AlipayUtil receives the order string and handler; handler below reacts to what 9000 by
        // calling payStatusListener.
        new AlipayUtil(this, info, handler);
    }

    //微信支付
    public void setWxPay(final OrderWxResponse.DataBean.PayBean wxpay_order) {
        // A null order is skipped without any feedback. Each call creates an API object with the
        // app context and registers App.wxAppID before sending the request.
        if (wxpay_order != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            msgApi.registerApp(App.wxAppID);
            PayReq request = new PayReq();
            request.appId = wxpay_order.appid;//应用ID
            request.partnerId = wxpay_order.partnerid;//商户号
            request.prepayId = wxpay_order.prepayid;//预支付交易会话ID
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;//时间戳
            // Fixed value, not taken from the server order like the other fields.
            request.packageValue = "Sign=WXPay";//固定
            request.sign = wxpay_order.sign;
            //调起微信支付
            msgApi.sendReq(request);
        }
    }

    /**
     * Only messages whose what is 9000 are acted on; others are ignored. Pending messages are
     * removed in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    if (payStatusListener != null) {
                        payStatusListener.paySucess();
                    }
                    break;
            }
        }
    };

    /**
     * Enrolls the user in exam me_id with channel android. On status 1 with is_mem 1, it shows the
     * success dialog with start and end times and refreshes the list; any other is_mem shows the
     * server reason in a reminder.
     */
    private void entry(MockListBean.DataBean.DataBean1 s) {
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("me_id", String.valueOf(s.id));
        hashMap.put("channel", "android");
        hashMap.put("user_id", getUserId_2());
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.ADD_MOCK_EXAM_MEMBER)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s1, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode mStatus = GsonFactory.getSingletonGson().fromJson(s1, BaseMode.class);
                        if (mStatus.status == 1) {
                            BaseBean<MockSubscibeStatus> baseBean = GsonUtils.fromJson(s1, new TypeToken<BaseBean<MockSubscibeStatus>>() {
                            }.getType());
                            MockSubscibeStatus mockSubscibeStatus = baseBean.data;
                            if (mockSubscibeStatus.is_mem == 1) {
                                MockEnrollSuccessDialog dialog = new MockEnrollSuccessDialog(MockExamActivity.this);
                                String[] strings = new String[2];
                                strings[0] = s.start_time;
                                strings[1] = s.end_time;
                                // Already subscribed users get the plain dialog; others get a
                                // subscribe button that calls subscibe.
                                if (mockSubscibeStatus.subscribe_mock == 1) {
                                    dialog.setData(MockEnrollSuccessDialog.Status.NORMAL, strings, null);
                                } else {
                                    dialog.setData(MockEnrollSuccessDialog.Status.NO_SUB, strings, new MockEnrollSuccessDialog.SubscibeListener() {
                                        @Override
                                        public void toSubscibe() {
                                            subscibe();
                                        }
                                    });
                                }
                                dialog.show();
                                smartRefreshLayout.autoRefresh();
                            } else {
                                String tips = Util.isEmptyString(mockSubscibeStatus.msg);
                                showRemindDialog("报名失败", tips, 1);
                            }
                        } else {
                            showToast(Util.isEmptyString(mStatus.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Subscribes to exam notices. When subscribe_success is 0, the mini program described by
     * follow_gzh_info is opened instead; otherwise a toast confirms and the header switches to the
     * subscribed label.
     */
    private void subscibe() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.SUBSCRIBE_MOCK)
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode mStatus = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // A full Type is needed because BaseBean is generic; Gson cannot read the
                        // type parameter from a class literal.
                        Type type = new TypeToken<BaseBean<MockSubscibeBean>>() {
                        }.getType();
                        if (mStatus.status == 1) {
                            BaseBean<MockSubscibeBean> baseBean = GsonUtils.fromJson(s, type);
                            if (baseBean.data.subscribe_success == 0) {
                                String wx_id = baseBean.data.follow_gzh_info.wx_id;
                                String lujing = baseBean.data.follow_gzh_info.wx_path;
                                String mocktype = String.valueOf(baseBean.data.follow_gzh_info.mocktype);
                                intoMiniProgram(wx_id, lujing, mocktype);
                            } else {
                                showToast("订阅成功");
                                tvRight.setVisibility(View.GONE);
                                tvSubscibed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(Util.isEmptyString(mStatus.msg));
                        }
                    }
                });
    }

    /**
     * On success, shows the unsubscribe toast and the unsubscribed label again; failures show the
     * server message.
     */
    private void unSubscibe() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        hashMap.put("sign", SignUtil.sign(hashMap, this));
        OkGo.<String>post(Url.UNSUBSCIBE)
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode mStatus = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (mStatus.status == 1) {
                            showToast("取消订阅成功");
                            tvRight.setVisibility(View.VISIBLE);
                            tvSubscibed.setVisibility(View.GONE);
                        } else {
                            showToast(Util.isEmptyString(mStatus.msg));
                        }
                    }
                });
    }

    /**
     * Bridges the subscribe dialog's two buttons to the subscibe and unSubscibe network calls.
     */
    private class MyDialogListener implements SubscibeButtonDialog.SubscibeDialogListener {


        @Override
        public void onSubscibe() {
            subscibe();
        }

        @Override
        public void onCancelSubscibe() {
            unSubscibe();
        }
    }


    /**
     * Sets linkMiniProgram before launching, so onResume refreshes on return. The release build of
     * the mini program is opened. Example: path pages/x, user 42 and mocktype 3 give
     * pages/x?id=42&mocktype=3.
     */
    private void intoMiniProgram(String wx_id, String lujing, String mocktype) {
        linkMiniProgram = true;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 小程序原始id
        // 拉起小程序页面的带参路径
        String path = String.format("%s?id=%s&mocktype=%s", lujing, getUserId_2(), mocktype);
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        api.sendReq(req);
    }


    /**
     * On Android 11 and later, downloading needs all-files access: with it the file loads at once.
     * Without it, an explanation popup leads to the system settings page (request code 1111), and
     * this call starts no download. Earlier versions request write storage through XXPermissions
     * and download only when every requested permission was granted.
     */
    private void downloadWord(String url, String docname) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                toLoad(url, docname);
            } else {
                PemissionFileDesPopUp pemissionFileDesPopUp = new PemissionFileDesPopUp(this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1111);
                    }
                });
                pemissionFileDesPopUp.showPopupWindow(0, 0);
            }
        } else {
            XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                toLoad(url, docname);
                            } else {
                                showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                            }
                        }
                    });
        }
    }

    private void toLoad(String url, String docname) {
        // The dialog is made non-cancelable, so it stays up until the download ends either way.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        // FileCallback saves the response under docname; on success a toast shows the file name
        // and the absolute path goes to Util.scanFile.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(docname) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(MockExamActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });
    }

    //answerType: 1 普通答案  2 新答案
    private void jumpToAnswerPage(int answerType, int status, Bundle bundle) {
        Intent intent = null;

        if (answerType == 1) { // 普通答案 MockMyAnswerActivity
            intent = new Intent(this, MockMyAnswerActivity.class);
        } else if (answerType == 2) { //新答案
            if (status == -1) { // MyAnswerWaitingActivity 批改失败
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.ERROR);
            } else if (status == 0) { // MyAnswerWaitingActivity 批改中
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.CORRECTING);
            } else if (status == 1) { // MyAnswerWaitingActivity 待发布
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.READY_TO_PUBLISH);
            } else if (status == 2) { // MyAnswerDetailWithAIActivity
                intent = new Intent(this, MyAnswerDetailWithAIActivity.class);
            }
        }
        if (intent != null) {
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected int setContent() {
        return R.layout.activity_mock_exam;
    }
}
