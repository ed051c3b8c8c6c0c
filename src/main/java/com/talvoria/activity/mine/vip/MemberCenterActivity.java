/*
 * Shows the membership center: it posts the user id to the VIP center endpoint, keeps the parsed
 * response in newVipInfoBean, and binds it to the header, two tab fragments (SVIP and star), the
 * exchange, course and book strips, and a daily-question card. The selected tab is held in
 * isSvipTabSelected, which the price lookup, bottom pay bar, status badge and privilege dialog all
 * read, so switchVipTab re-applies each of them. Purchase taps open a plan or pay-type dialog
 * whose callback starts Alipay or WeChat Pay. Results come back as EventBus strings that trigger a
 * pull-to-refresh and a new fetch. A bottom pay bar slides in once the visible fragment's own pay
 * button scrolls above the scroll view, and a version counter discards stale animation callbacks.
 */
package com.talvoria.activity.mine.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.mine.BenefitsHubActivity;
import com.talvoria.activity.mine.MyTicketsActivity;
import com.talvoria.activity.mine.adapter.MemberBookAdapter;
import com.talvoria.activity.mine.adapter.MemberCourseAdapter;
import com.talvoria.activity.mine.adapter.PrivililegeExchangeAdapter;
import com.talvoria.activity.mine.vip.dialog.PayTypeDialog;
import com.talvoria.activity.mine.vip.dialog.QuanyiDesDialog;
import com.talvoria.activity.mine.vip.dialog.RenewVipDialog;
import com.talvoria.activity.mine.vip.dialog.StarVipJoinedDialog;
import com.talvoria.activity.mine.vip.interfaces.PayCallBackListener;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.fragment.viptabs.StarVipTAbChildFragment;
import com.talvoria.fragment.viptabs.SvipTabChildFragment;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.MemberPageUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.WxMiniProgramUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterActivity extends BaseActivity {
    /**
     * Duration in milliseconds shared by the slide-in and slide-out of the bottom pay bar.
     */
    private static final long BOTTOM_PAY_ANIMATION_DURATION = 400L;
    @BindView(R.id.iv_headimg)
    RoundedImageView ivheadimg;
    @BindView(R.id.tv_my_privilege)
    TextView tvMyPrivilege;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tvGetVip)
    TextView tvGetVip;
    @BindView(R.id.tvUseName)
    TextView tvUseName;
    @BindView(R.id.tvVipStatus)
    TextView tvVipStatus;
    @BindView(R.id.iv_vip_status)
    ImageView ivVipStatus;
    @BindView(R.id.recyclerQuanyi)
    RecyclerView recyclerQuanyi;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.ivWkCourseMore)
    ImageView ivWkCourseMore;
    @BindView(R.id.recyclerCourse)
    RecyclerView recyclerCourse;
    @BindView(R.id.ivBookMore)
    ImageView ivBookMore;
    @BindView(R.id.recyclerBook)
    RecyclerView recyclerBook;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvVipNum)
    TextView tvVipNum;
    @BindView(R.id.img_head_vip)
    ImageView imgHeadVip;
    @BindView(R.id.iv_top_bg_svip)
    ImageView ivTopBgSvip;
    @BindView(R.id.iv_top_bg_star)
    ImageView ivTopBgStar;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.fl_svip_tab_unchecked)
    FrameLayout flSvipTabUnchecked;
    @BindView(R.id.tv_starvip_tab_unchecked)
    TextView tvStarvipTabUnchecked;
    @BindView(R.id.fl_starvip_tab_unchecked)
    FrameLayout flStarvipTabUnchecked;
    @BindView(R.id.fl_svip_tab_checked)
    FrameLayout flSvipTabChecked;
    @BindView(R.id.tv_starvip_tab_checked)
    TextView tvStarvipTabChecked;
    @BindView(R.id.fl_starvip_tab_checked)
    FrameLayout flStarvipTabChecked;
    @BindView(R.id.cv_mryt)
    CardView cvMryt;
    @BindView(R.id.tv_mryt_title)
    TextView tvMrytTitle;
    @BindView(R.id.tv_mryt_time)
    TextView tvMrytTime;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.llBottomPay)
    LinearLayout llBottomPay;
    @BindView(R.id.tv_bottom_pay)
    TextView tvBottomPay;
    @BindView(R.id.cb_bottom_agree)
    CheckBox cbBottomAgree;
    @BindView(R.id.clBook)
    ConstraintLayout clBook;
    @BindView(R.id.clCourse)
    ConstraintLayout clCourse;
    /**
     * These three list instances are handed to their adapters once in the init methods; setDatas
     * clears and refills the same objects, so reassigning a field would detach it from its
     * adapter.
     */
    List<NewVipInfoBean.DataBean.TitleListBean> exchangeData = new ArrayList<>();
    List<NewVipInfoBean.DataBean.CourseListBean> courseData = new ArrayList<>();
    List<NewVipInfoBean.DataBean.BookListBean> bookData = new ArrayList<>();
    PrivililegeExchangeAdapter exchangeAdapter;
    MemberCourseAdapter courseAdapter;
    MemberBookAdapter bookAdapter;
    /**
     * Plan level passed to every RenewVipDialog. It starts at 4 and setDatas overwrites it only
     * when a price item matches; if none matches, the previous value stays.
     */
    int choiceHierarchy = 4;
    /**
     * true means the SVIP tab and false the star tab. It is set from the launch intent and then
     * only by switchVipTab.
     */
    private boolean isSvipTabSelected = true;
    /**
     * The scroll view's own bottom padding, captured before any bar padding is added, so hiding
     * the bar can restore it exactly.
     */
    private int nestedScrollDefaultPaddingBottom = 0;
    /**
     * Target visibility of the bottom bar. setBottomPayVisible returns early when the request
     * equals this value, so repeated scroll events do not restart animations.
     */
    private boolean isBottomPayShown = false;
    /**
     * Incremented on every visibility change. Deferred callbacks capture the value they started
     * with and stop if a newer change has happened since.
     */
    private int bottomPayAnimationVersion = 0;
    /**
     * Last successful response. It stays null until the first success and is kept when later
     * requests fail, which is why the error page only covers the screen before anything has
     * loaded.
     */
    NewVipInfoBean newVipInfoBean;

    @Override
    protected void viewsInit() {
        // The status bar is made transparent and content is drawn under it; the notice view below
        // is sized to the status-bar height so it acts as a spacer above the header.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
        int statusBarHeight = BarUtils.getStatusBarHeight();// 取到状态栏高度
        LinearLayout.LayoutParams noticeViewLA = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        noticeView.setLayoutParams(noticeViewLA);
        // Only tab_index 1 opens the star tab; a missing extra (default 0) or any other value
        // opens the SVIP tab.
        isSvipTabSelected = getIntent().getIntExtra("tab_index", 0) != 1;
        initExchangePrivilegeView();
        initCourse();
        initBook();
        // Tab styling is applied before any data arrives so the first frame matches the requested
        // tab. Fragment visibility only changes if the fragment views already exist.
        applyVipTabHeaderState(isSvipTabSelected);
        applyVipTabFragmentVisibility();
        refreshVipActionButtonStyle();
        // Captures the scroll view's padding and parks the bar off-screen; it must run after the
        // views are bound and before any scroll event can show the bar.
        initBottomPayAnimation();
        // Only pull-to-refresh is used; each pull re-runs the full fetch and rebinds the page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getVipData();
            }
        });
    }

    @Override
    protected void initData() {
        getVipData();
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void setListener() {
        tvOrder.setOnClickListener(view -> orderClick());
        tvGetVip.setOnClickListener(view -> getFreeVipButtion());
        // Opens the benefits hub at index 0 with no login check, then logs the analytics event.
        tvMyPrivilege.setOnClickListener(view -> {
            Intent intent = new Intent(MemberCenterActivity.this, BenefitsHubActivity.class);
            intent.putExtra("index",0);
            startActivity(intent);
            QTPointUtil.getInstance().vipBenefitCenter();
        });
        //北辰课程
        ivWkCourseMore.setOnClickListener(view -> {
            QTPointUtil.getInstance().vipCourseMore();
            Intent intent = new Intent(MemberCenterActivity.this, HomeCouseBookActivity.class);
            intent.putExtra("title", "北辰课程");
            intent.putExtra("course_index", 4);
            startActivity(intent);
        });
        //北辰书城
        ivBookMore.setOnClickListener(view -> {
            QTPointUtil.getInstance().vipBookMore();
            Intent intent = new Intent(MemberCenterActivity.this, HomeCouseBookActivity.class);
            intent.putExtra("title", "北辰书城");
            startActivity(intent);
        });
        // Retrying from the error layout switches it to its loading state first, then refetches;
        // success hides the layout again through hideVipErrorPage.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getVipData();
            }
        });
        flSvipTabUnchecked.setOnClickListener(view -> switchVipTab(true));
        flStarvipTabUnchecked.setOnClickListener(view -> switchVipTab(false));
        // The agreement checkbox must be ticked before paying. Click id 1 marks the bottom bar as
        // the source in the analytics call, and the fragments' own pay buttons pass 0.
        tvBottomPay.setOnClickListener(view -> {
            if (!cbBottomAgree.isChecked()) {
                showToast("请确认《会员服务协议》");
                return;
            }
            toPayButton(1);
        });
        MemberPageUtil.setupVipAgreementSpan(this, cbBottomAgree);
        // Every scroll step re-checks whether the bar should show; this stays cheap because
        // setBottomPayVisible does nothing when the state is unchanged.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateBottomPayVisibility());
        // Avatar and name taps only matter when there is no user id: they start the login flow,
        // and for a logged-in user they do nothing.
        ivheadimg.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false,false);
                return;
            }
        });
        tvUseName.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false,false);
                return;
            }
        });
    }

    /**
     * Decides whether the bottom bar should show by comparing screen positions. The bar shows only
     * once the bottom edge of the visible fragment's tvToPay button is at or above the top of the
     * scroll view. For example, a button bottom at screen y 180 against a scroll top at y 200
     * gives 180 ≤ 200, so the bar shows; after scrolling back to a button bottom of 240 it hides.
     * With no data, or no fragment view yet, the bar is hidden.
     */
    private void updateBottomPayVisibility() {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            setBottomPayVisible(false);
            return;
        }
        View sourceView = null;
        if (isSvipTabSelected) {
            // The two fragments are looked up by their layout container ids, and only the one for
            // the current tab is measured.
            SvipTabChildFragment svipTabChildFragment = (SvipTabChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_svip_tab_child);
            sourceView = svipTabChildFragment == null || svipTabChildFragment.getView() == null ? null : svipTabChildFragment.getView().findViewById(R.id.tvToPay);
        } else {
            StarVipTAbChildFragment starVipTAbChildFragment = (StarVipTAbChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_star_vip_tab_child);
            sourceView = starVipTAbChildFragment == null || starVipTAbChildFragment.getView() == null ? null : starVipTAbChildFragment.getView().findViewById(R.id.tvToPay);
        }
        if (sourceView == null) {
            setBottomPayVisible(false);
            return;
        }
        int[] sourceLocation = new int[2];
        sourceView.getLocationOnScreen(sourceLocation);
        int sourceBottom = sourceLocation[1] + sourceView.getHeight();

        int[] scrollLocation = new int[2];
        nestedScrollView.getLocationOnScreen(scrollLocation);
        int scrollTop = scrollLocation[1];
        setBottomPayVisible(sourceBottom <= scrollTop);
    }

    /**
     * Single entry point for showing or hiding the bar. It bumps the version before starting work
     * so any pending show or hide from an earlier request becomes stale, and it cancels the
     * running animation so the new one starts from the bar's current translation.
     */
    private void setBottomPayVisible(boolean visible) {
        if (llBottomPay == null || isBottomPayShown == visible) {
            return;
        }
        isBottomPayShown = visible;
        int animationVersion = bottomPayAnimationVersion + 1;
        bottomPayAnimationVersion = animationVersion;
        llBottomPay.animate().cancel();
        if (visible) {
            showBottomPayWithAnimation(animationVersion);
        } else {
            hideBottomPayWithAnimation(animationVersion);
        }
    }

    /**
     * This can run later through post, so it re-checks that no newer change happened and that the
     * bar should still be shown.
     */
    private void showBottomPayWithAnimation(int animationVersion) {
        if (animationVersion != bottomPayAnimationVersion || !isBottomPayShown) {
            return;
        }
        float animationDistance = getBottomPayAnimationDistance();
        // Height is 0 before the first layout pass; the method re-posts itself until the bar has
        // been measured.
        if (animationDistance <= 0) {
            llBottomPay.post(() -> showBottomPayWithAnimation(animationVersion));
            return;
        }
        // An alpha of 0 means an earlier hide finished completely. In that case, and only when the
        // bar sits at translation 0, it is first pushed down by its height so it slides up from
        // below instead of appearing at once.
        boolean isFromHidden = llBottomPay.getAlpha() == 0;
        llBottomPay.setAlpha(1f);
        setBottomPayInteractive(true);
        // Extra bottom padding keeps the end of the content from being covered by the bar. For
        // example, a default padding of 24 and a bar height of 120 give 144.
        setNestedScrollBottomPadding(nestedScrollDefaultPaddingBottom + (int) animationDistance);
        if (isFromHidden && llBottomPay.getTranslationY() == 0) {
            llBottomPay.setTranslationY(animationDistance);
        }
        llBottomPay.animate()
                .translationY(0)
                .setDuration(BOTTOM_PAY_ANIMATION_DURATION)
                .start();
    }

    /**
     * Taps and focus are disabled right away, so the bar cannot be used while it slides out.
     */
    private void hideBottomPayWithAnimation(int animationVersion) {
        setBottomPayInteractive(false);
        float animationDistance = getBottomPayAnimationDistance();
        if (animationDistance <= 0) {
            llBottomPay.post(() -> hideBottomPayWithAnimation(animationVersion));
            return;
        }
        llBottomPay.animate()
                .translationY(animationDistance)
                .setDuration(BOTTOM_PAY_ANIMATION_DURATION)
                .withEndAction(() -> {
                    if (animationVersion != bottomPayAnimationVersion || isBottomPayShown) {
                        return;
                    }
                    llBottomPay.setAlpha(0f);
                    setNestedScrollBottomPadding(nestedScrollDefaultPaddingBottom);
                })
                .start();
    }

    /**
     * The posted block runs after layout, when the bar's height is known. If a scroll event
     * already asked for the bar, it only reserves the padding; otherwise it moves the bar down by
     * its own height so it starts off-screen.
     */
    private void initBottomPayAnimation() {
        nestedScrollDefaultPaddingBottom = nestedScrollView.getPaddingBottom();
        setBottomPayInteractive(false);
        llBottomPay.post(() -> {
            float animationDistance = getBottomPayAnimationDistance();
            if (isBottomPayShown) {
                setNestedScrollBottomPadding(nestedScrollDefaultPaddingBottom + (int) animationDistance);
            } else {
                llBottomPay.setTranslationY(animationDistance);
            }
        });
    }

    /**
     * Slide distance is the bar's laid-out height, falling back to its measured height, clamped at
     * 0. Callers treat 0 as "not measured yet".
     */
    private float getBottomPayAnimationDistance() {
        int bottomPayHeight = llBottomPay.getHeight();
        if (bottomPayHeight <= 0) {
            bottomPayHeight = llBottomPay.getMeasuredHeight();
        }
        return Math.max(bottomPayHeight, 0);
    }

    private void setNestedScrollBottomPadding(int bottomPadding) {
        nestedScrollView.setPadding(
                nestedScrollView.getPaddingLeft(),
                nestedScrollView.getPaddingTop(),
                nestedScrollView.getPaddingRight(),
                bottomPadding);
    }

    /**
     * Besides the click and enabled flags, the hidden bar and its children are removed from the
     * accessibility tree, so screen readers skip it while it is off-screen.
     */
    private void setBottomPayInteractive(boolean enabled) {
        llBottomPay.setClickable(enabled);
        llBottomPay.setEnabled(enabled);
        tvBottomPay.setEnabled(enabled);
        cbBottomAgree.setEnabled(enabled);
        llBottomPay.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Builds the bottom button label from the selected tab's current price. member_vip 3 or above
     * picks the renew wording and lower values the open wording, on both tabs. With no price the
     * amount is left out; for example a price of "365" appends "（¥365）". Background and text color
     * follow the tab.
     */
    private void refreshBottomPay() {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            return;
        }
        String memberMoney = getSelectedPriceMoney();
        String actionText = newVipInfoBean.data.member_vip >= 3 ? "续费" : "开通";
        if (TextUtils.isEmpty(memberMoney)) {
            tvBottomPay.setText(String.format("确认协议并%s", actionText));
        } else {
            tvBottomPay.setText(String.format("确认协议并%s（¥%s）", actionText, memberMoney));
        }
        if (isSvipTabSelected) {
            tvBottomPay.setBackgroundResource(R.drawable.shape_svip_brown_button);
            tvBottomPay.setTextColor(Color.parseColor("#814A15"));
        } else {
            tvBottomPay.setBackgroundResource(R.drawable.shape_star_vip_orange_button);
            tvBottomPay.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Returns the money of the first checked price item for the current tab. If none is checked it
     * returns the first item's money, and for an empty or missing list it returns "". For example,
     * items [198 unchecked, 365 checked] give "365", and [198, 365] with both unchecked give
     * "198".
     */
    private String getSelectedPriceMoney() {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            return "";
        }
        List<NewVipInfoBean.DataBean.NewVipMoneyBean> priceList;
        if (isSvipTabSelected) {
            priceList = newVipInfoBean.data.getPriceList();
        } else {
            priceList = newVipInfoBean.data.star_vip_list == null || newVipInfoBean.data.star_vip_list.price_list == null
                    ? new ArrayList<>()
                    : newVipInfoBean.data.star_vip_list.price_list;
        }
        for (NewVipInfoBean.DataBean.NewVipMoneyBean priceBean : priceList) {
            if (priceBean.isCheck) {
                return Util.isEmptyString(priceBean.money);
            }
        }
        return priceList.isEmpty() ? "" : Util.isEmptyString(priceList.get(0).money);
    }

    /**
     * Every tab change, including the one setDatas triggers after each load, goes through here: it
     * logs the segment-switch event, restyles the header, fragments and buttons, rebuilds the
     * bottom label and status badge, then posts a visibility check so the newly shown fragment is
     * laid out before it is measured.
     */
    private void switchVipTab(boolean checked) {
        isSvipTabSelected = checked;
        if (checked) {
            QTPointUtil.getInstance().vipSegmentSwitch("SVIP会员");
        } else {
            QTPointUtil.getInstance().vipSegmentSwitch("星耀会员");
        }
        applyVipTabHeaderState(checked);
        applyVipTabFragmentVisibility();
        refreshVipActionButtonStyle();
        refreshBottomPay();
        refreshVipStatusTag();
        if (nestedScrollView != null) {
            nestedScrollView.post(this::updateBottomPayVisibility);
        }
    }

    /**
     * Exactly one member of each pair is visible: the top background and the checked tab frame.
     * The unchecked tab frames are not touched here.
     */
    private void applyVipTabHeaderState(boolean checked) {
        ivTopBgSvip.setVisibility(checked ? View.VISIBLE : View.GONE);
        ivTopBgStar.setVisibility(checked ? View.GONE : View.VISIBLE);
        flSvipTabChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
        flStarvipTabChecked.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    /**
     * The free-claim and privilege buttons share one background and text color, chosen by tab.
     */
    private void refreshVipActionButtonStyle() {
        int buttonBackground = isSvipTabSelected
                ? R.drawable.solid_vip_pay
                : R.drawable.shape_look_for_privilege;
        int buttonTextColor = Color.parseColor(isSvipTabSelected ? "#67490D" : "#FFFFFF");
        tvGetVip.setBackgroundResource(buttonBackground);
        tvMyPrivilege.setBackgroundResource(buttonBackground);
        tvGetVip.setTextColor(buttonTextColor);
        tvMyPrivilege.setTextColor(buttonTextColor);
    }

    /**
     * Tabs are switched by hiding fragment views instead of fragment transactions. Both fragments
     * stay attached, which is why setDatas can feed both at once.
     */
    private void applyVipTabFragmentVisibility() {
        SvipTabChildFragment svipTabChildFragment = (SvipTabChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_svip_tab_child);
        StarVipTAbChildFragment starVipTAbChildFragment = (StarVipTAbChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_star_vip_tab_child);
        if (svipTabChildFragment != null && svipTabChildFragment.getView() != null) {
            svipTabChildFragment.getView().setVisibility(isSvipTabSelected ? View.VISIBLE : View.GONE);
        }
        if (starVipTAbChildFragment != null && starVipTAbChildFragment.getView() != null) {
            starVipTAbChildFragment.getView().setVisibility(isSvipTabSelected ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the badge, the opened-count line and the status line for the current tab. The badge
     * shows the star icon only for is_star_vip 1 on the star tab, and the SVIP or VIP icon for
     * member_vip 3 or 1 on the SVIP tab. Any other case uses INVISIBLE, which keeps the badge's
     * space in the layout.
     */
    private void refreshVipStatusTag() {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            ivVipStatus.setVisibility(View.INVISIBLE);
            return;
        }
        if (newVipInfoBean.data.is_star_vip == 1 && !isSvipTabSelected) {
            ivVipStatus.setImageResource(R.drawable.icon_member_tag_starvip);
            ivVipStatus.setVisibility(View.VISIBLE);
        } else if ((newVipInfoBean.data.member_vip == 1 || newVipInfoBean.data.member_vip == 3) && isSvipTabSelected) {
            if (newVipInfoBean.data.member_vip == 3) {
                ivVipStatus.setImageResource(R.drawable.icon_member_tag_svip);
            } else if (newVipInfoBean.data.member_vip == 1) {
                ivVipStatus.setImageResource(R.drawable.icon_member_tag_vip);
            }
            ivVipStatus.setVisibility(View.VISIBLE);
        } else {
            ivVipStatus.setVisibility(View.INVISIBLE);
        }
        // On the SVIP tab, member_vip 0 with free days shows not-opened; 1 or 3 shows the
        // valid-until date, 2 or 4 shows the expiry date, and anything else clears the text. On
        // the star tab, is_star_vip 0 shows not-opened, 1 valid-until, 2 expiry, and values above
        // 2 clear it. For example, member_vip 2 on the SVIP tab shows the expiry prefix followed
        // by end_at.
        if (isSvipTabSelected) {
            boolean hasFreeDays = newVipInfoBean.data.member_vip == 0 && newVipInfoBean.data.free_day > 0;
            tvVipNum.setText(String.format("%s人已开通", newVipInfoBean.data.vip_count));
            if (hasFreeDays) {
                tvVipStatus.setText("暂未开通");
            } else {
                if (newVipInfoBean.data.member_vip == 1 || newVipInfoBean.data.member_vip == 3) {
                    tvVipStatus.setText(String.format("有效期至：%s", newVipInfoBean.data.end_at));
                } else if (newVipInfoBean.data.member_vip == 2 || newVipInfoBean.data.member_vip == 4) {
                    tvVipStatus.setText(String.format("过期时间：%s", newVipInfoBean.data.end_at));
                } else {
                    tvVipStatus.setText("");
                }
            }
        } else {
            boolean isStarVip = newVipInfoBean.data.is_star_vip >= 1;
            tvVipNum.setText(String.format("%s人已开通", newVipInfoBean.data.vip_star_count));
            if (!isStarVip) {
                tvVipStatus.setText("暂未开通");
            } else {
                if (newVipInfoBean.data.is_star_vip == 1) {
                    tvVipStatus.setText(String.format("有效期至：%s", newVipInfoBean.data.star_vip_expiretime));
                } else if (newVipInfoBean.data.is_star_vip == 2) {
                    tvVipStatus.setText(String.format("过期时间：%s", newVipInfoBean.data.star_vip_expiretime));
                } else {
                    tvVipStatus.setText("");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-timing start and stop are tied to onResume and onPause, so time spent behind
        // another activity is not counted.
        QTPointUtil.vipPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.vipPgStop();
    }

    /**
     * 权益兑换适配器 初始化
     */
    private void initExchangePrivilegeView() {
        // Horizontal strip of exchange privileges, filled in later by setDatas through
        // exchangeData.
        exchangeAdapter = new PrivililegeExchangeAdapter(exchangeData);
        exchangeAdapter.setOnItemClickListener(new ExchangePrivilegeItemClick());
        recyclerQuanyi.setAdapter(exchangeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerQuanyi.setLayoutManager(linearLayoutManager);
    }
    /**
     * Horizontal course strip backed by courseData; its section is hidden in setDatas when the
     * list is empty.
     */
    private void initCourse() {
        courseAdapter = new MemberCourseAdapter(courseData);
        courseAdapter.setOnItemClickListener(new CourseItemClick());
        recyclerCourse.setAdapter(courseAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerCourse.setLayoutManager(linearLayoutManager);
    }
    /**
     * Horizontal book strip backed by bookData, with the same empty-hiding rule as courses.
     */
    private void initBook() {
        bookAdapter = new MemberBookAdapter(bookData);
        bookAdapter.setOnItemClickListener(new BookItemClick());
        recyclerBook.setAdapter(bookAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBook.setLayoutManager(linearLayoutManager);
    }

    /**
     * 订单列表点击
     */
    private void orderClick() {
        // The analytics event is logged before the login check, so taps from logged-out users are
        // counted too.
        QTPointUtil.getInstance()
                .vipOrder();
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        startActivity(new Intent(this, MemberOrderListActivity.class));
    }

    /**
     * 对比特权
     */
    private void jumpPrivilegeComparePage(View v) {
        // Does nothing until data has loaded and rights_url is non-empty. Callers pass null for
        // the view.
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            return;
        }
        String pageUrl = newVipInfoBean.data.rights_url;
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Intent intent = new Intent(this, ComparePrivilegeWebActivity.class);
        intent.putExtra("page_url", pageUrl);
        startActivity(intent);
        QTPointUtil.getInstance().vipRights();
    }
    /*******************************************数据相关*******************************************/
    /**
     * SVIP权益页错误视图
     */
    private void showVipErrorPage() {
        // The error layout replaces the content only when nothing has loaded yet; a failed refresh
        // after a success keeps the old content on screen.
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            ldl.setStatus(LoadDataLayout.ERROR);
            ldl.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复SVIP权益页正常状态
     */
    private void hideVipErrorPage() {
        // Shows the content again and resets the load layout after a successful bind.
        ldl.setStatus(LoadDataLayout.SUCCESS);
        ldl.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取会员信息，刷新页面数据
     */
    private void getVipData() {
        // Request parameters are user_id and ver "2". The sign is computed from the map before the
        // sign entry is added, so it covers only those two values.
        HashMap<String, String> strMap = new HashMap<>();
        strMap.put("user_id", getUserId_2());
        strMap.put("ver", "2");
        strMap.put("sign", SignUtil.sign(strMap, this));
        OkGo.<String>post(Url.VIP_CENTER)
                .tag(this)
                .params(strMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The refresh spinner is stopped first, whatever the outcome of parsing.
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            // Only status 1 replaces newVipInfoBean and rebinds the page; any
                            // other status, or a body that is not JSON, falls back to the error
                            // page.
                            if (status == 1) {
                                newVipInfoBean = GsonFactory.getSingletonGson().fromJson(body, NewVipInfoBean.class);
                                setDatas(newVipInfoBean);
                                hideVipErrorPage();
                            } else {
                                showVipErrorPage();
                            }
                        } catch (JSONException e) {
                            showVipErrorPage();
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        smartRefreshLayout.finishRefresh();
                        showVipErrorPage();
                    }
                });
    }

    /**
     * 免费领取VIP
     */
    private void getFreeVipButtion() {
        // Requires loaded data and a logged-in user. Whether this free-claim button claims a trial
        // or opens the renew dialog depends on member_vip and free_day.
        if (newVipInfoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        boolean needGetFreeVIP = newVipInfoBean.data.member_vip == 0
                && newVipInfoBean.data.free_day > 0;
        // member_vip 0 with free_day above 0 claims the free period directly; the refresh after a
        // successful claim then changes the button's role.
        if (needGetFreeVIP) {
            getFreeVip();
            QTPointUtil.getInstance()
                    .vipGetFree();
            return;
        } else {
            String buttonStr = tvGetVip.getText()
                    .toString();
            // member_vip 1 or 3 and member_vip 2 or 4 both open RenewVipDialog with
            // choiceHierarchy. member_vip 0 without free days reaches neither branch, so nothing
            // happens.
            if (newVipInfoBean.data.member_vip == 1 ||
                    newVipInfoBean.data.member_vip == 3) {
                //vip点击升级或续费
                new RenewVipDialog(this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                    @Override
                    public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                        String payType="";
                        // Pay type 0 starts Alipay with the order string and 1 starts WeChat Pay
                        // with the order bean. Any other value starts nothing and reports an empty
                        // pay type.
                        if (type == 0) {
                            payByzfb(handler, aliPay);
                            payType="ali";
                        } else if(type == 1) {
                            setWxPay(payBean);
                            payType="wx";
                        }
                        QTPointUtil.getInstance().vipPay(payType);
                    }
                }).show();
            } else if (newVipInfoBean.data.member_vip == 2 || newVipInfoBean.data.member_vip == 4){
                //续费
                new RenewVipDialog(this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                    @Override
                    public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                        String payType="";
                        if (type == 0) {
                            payByzfb(handler, aliPay);
                            payType="ali";
                        } else if(type == 1) {
                            setWxPay(payBean);
                            payType="wx";
                        }
                        QTPointUtil.getInstance().vipPay(payType);
                    }
                }).show();
            }
        }
    }

    /**
     * click is only an analytics tag: 0 for a fragment's pay button and 1 for the bottom bar. It
     * is logged before the login check.
     */
    private void toPayButton(int click) {
        QTPointUtil.getInstance().vipSurePay(String.valueOf(click));
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        if (newVipInfoBean == null)return;
        if (newVipInfoBean.data == null)return;
        List<NewVipInfoBean.DataBean.NewVipMoneyBean> priceList;
        if (isSvipTabSelected) {
            priceList = newVipInfoBean.data.getPriceList();
        } else {
            priceList = newVipInfoBean.data.star_vip_list == null || newVipInfoBean.data.star_vip_list.price_list == null
                    ? new ArrayList<>()
                    : newVipInfoBean.data.star_vip_list.price_list;
        }
        // Only the first checked plan opens PayTypeDialog, and the loop breaks after it. If no
        // plan is checked, no dialog opens.
        if (priceList.isEmpty())return;
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).isCheck) {
                // The dialog receives the plan type as a string, its price, a label made of title
                // and vip_time joined by a space, and the tab flag.
                new PayTypeDialog(MemberCenterActivity.this, String.valueOf(priceList.get(i).type),
                        priceList.get(i).money,
                        String.format("%s %s",
                                Util.isEmptyString(priceList.get(i).title),
                                Util.isEmptyString(priceList.get(i).vip_time)),
                        isSvipTabSelected,
                        new PayCallBackListener() {
                            @Override
                            public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                                String payType="";
                                if (type == 0) {
                                    payByzfb(handler, aliPay);
                                    payType="ali";
                                } else if(type == 1) {
                                    setWxPay(payBean);
                                    payType="wx";
                                }
                                //vip支付，上报支付方式：ali / wx
                                QTPointUtil.getInstance().vipPay(payType);
                            }
                        }).show();
                break;
            }
        }
    }

    /**
     * 根据VIP等级设置会员标签状态
     */
    private void setVipTagStatus(int memberVip) {
        // member_vip 3 or 4 uses the SVIP tag icon and other values the VIP icon. Only 1 and 3
        // show the unlocked text.
        if (memberVip == 3 || memberVip == 4) {
            ivVipTag.setImageResource(R.drawable.icon_svip_tag);
        } else {
            ivVipTag.setImageResource(R.drawable.icon_vip_tag);
        }
        if (memberVip == 1 || memberVip == 3) {
            tvUnlock.setText("已解锁");
        } else {
            tvUnlock.setText("未解锁");
        }
    }
    /**
     * 免费领取VIP
     */
    private void getFreeVip() {
        // Claims the free period; the server's msg is always shown as a toast. On status 1,
        // autoRefresh fires the refresh listener, which calls getVipData so the page reflects the
        // new state.
        loadingDialog.show();
        HashMap<String, String> strMap = new HashMap<>();
        strMap.put("user_id", getUserId_2());
        strMap.put("sign", SignUtil.sign(strMap, this));
        OkGo.<String>post(Url.VIP_LQ)
                .tag(this)
                .params(strMap)
                .execute(new DialogCallback(this,loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            showToast(Util.isEmptyString(msg));
                            if (status == 1) {
                                //领取成功刷新页面
                                smartRefreshLayout.autoRefresh();
                            }
                        } catch (JSONException e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        loadingDialog.dismiss();
                    }
                });
    }

    /*******************************************支付相关*******************************************/
    /**
     * 支付宝支付
     */
    private void payByzfb(Handler alipayhandler, String OderInfo) {
        // Hands the order string and this activity's handler to AlipayUtil; the handler below
        // turns the message codes it receives into EventBus events.
        new AlipayUtil(this, OderInfo, alipayhandler);
    }

    /**
     * 微信支付
     * @param wxpay_order
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        // A null order bean starts nothing. Each PayReq field is copied from the server's order,
        // except packageValue, which is the fixed "Sign=WXPay" value the WeChat SDK expects for
        // app payments.
        if(wxpay_order != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            // The app id is registered with the SDK instance before sendReq.
            msgApi.registerApp(App.wxAppID);
            PayReq request = new PayReq(); //调起微信的参数
            request.appId = wxpay_order.appid;
            request.partnerId = wxpay_order.partnerid;
            request.prepayId = wxpay_order.prepayid;
            request.nonceStr = wxpay_order.noncestr;
            request.timeStamp = wxpay_order.timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign = wxpay_order.sign;
            msgApi.sendReq(request);
        }
    }
    /**
     * Message code 9000 posts the success event and every other code posts the failure event, so
     * Alipay results reach the same subscribers as WeChat results.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    EventBus.getDefault().post("wxPaySuccess");
                    break;
                default:
                    EventBus.getDefault().post("wxPayFail");
                    break;
            }
        }
    };

    /**
     * 微信支付成功
     */
    @Subscribe
    public void wxPaySuccess(String event) {
        // EventBus delivers every posted String to both subscribers below, and each filters by
        // value. Success refreshes this page, posts zhuguanti_refresh for other listeners and
        // shows a toast; web_set_userId refetches without the refresh animation.
        if ("wxPaySuccess".equals(event)) {
            smartRefreshLayout.autoRefresh();
            EventBus.getDefault().post("zhuguanti_refresh");
            Util.showToast("订单支付完成");
        }else if("web_set_userId".equals(event)) {
            getVipData();
        }
    }

    /**
     * Shows the star-member joined dialog only when is_star_vip_popup is 1 and a WeChat group id
     * is present. It runs after every successful load, so it appears again on each refresh while
     * the server keeps the flag at 1.
     */
    private void maybeShowStarVipJoinedDialog() {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            return;
        }
        if (newVipInfoBean.data.is_star_vip_popup != 1) {
            return;
        }
        NewVipInfoBean.DataBean.WxGroupBean wxGroup = newVipInfoBean.data.wx_group;
        if (wxGroup == null || TextUtils.isEmpty(wxGroup.wx_id)) {
            return;
        }
        new StarVipJoinedDialog(this, wxGroup.order_id,
                () -> {
                    // The dialog's action opens the mini program with order_id as its only extra
                    // parameter.
                    Map<String, String> extra = new LinkedHashMap<>();
                    extra.put("order_id", wxGroup.order_id);
                    new WxMiniProgramUtils(this)
                            .jumpToMiniProgram(wxGroup.wx_id, wxGroup.wx_path, extra);
                })
                .show();
    }

    /**
     * 微信支付失败
     */
    @Subscribe
    public void wxPayFail(String event) {
        // Ignores every other String event, including the success event that the method above
        // handles.
        if ("wxPayFail".equals(event)) {
            //订单支付失败
            Util.showToast("订单支付失败");
        }
    }

    /**
     * 设置页面数据
     */
    @SuppressLint("SetTextI18n")
    private void setDatas(NewVipInfoBean newVipInfoBean) {
        // Binds one response in a fixed order. Header and tags come first, then choiceHierarchy,
        // then both fragments, and only then switchVipTab, so the tab refresh reads the new data.
        // Lists, bottom label, bar visibility and popup follow last.
        if (newVipInfoBean.data == null) {
            return;
        }
        GlideUtils.glideLoader(this, newVipInfoBean.data.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, ivheadimg);
        // A nickname equal to the unset marker is treated as logged out: the name shows a login
        // prompt and the status line is hidden.
        if (Util.isEmptyString(newVipInfoBean.data.nickname)
                .equals("未设置")) {
            tvUseName.setText("请先登录~");
            tvVipStatus.setVisibility(View.GONE);
        } else {
            tvUseName.setText(Util.isEmptyString(newVipInfoBean.data.nickname));
            tvVipStatus.setVisibility(View.VISIBLE);
        }
        // refreshVipStatusTag, called further down, rewrites this count and the status line for
        // the current tab, so the texts set in the branches below are provisional.
        tvVipNum.setText(String.format("%s人已开通", newVipInfoBean.data.vip_count));
        List<NewVipInfoBean.DataBean.NewVipMoneyBean> priceList = newVipInfoBean.data.getPriceList();
        setVipTagStatus(newVipInfoBean.data.member_vip);
        boolean needGetFreeVIP = newVipInfoBean.data.member_vip == 0
                && newVipInfoBean.data.free_day > 0;
        // The free-claim button and the privilege button are mutually exclusive.
        tvGetVip.setVisibility(needGetFreeVIP ? View.VISIBLE : View.GONE);
        tvMyPrivilege.setVisibility(needGetFreeVIP ? View.GONE : View.VISIBLE);
        if (newVipInfoBean.data.member_vip == 0) {
            if (needGetFreeVIP) {
                tvGetVip.setText(String.format("免费领取%s天会员", newVipInfoBean.data.free_day));
            }
            imgHeadVip.setVisibility(View.GONE);
            tvVipStatus.setText("您当前未开通北辰VIP");
        } else if (newVipInfoBean.data.member_vip == 1 ||
                newVipInfoBean.data.member_vip == 3) {
            //vip
            if (newVipInfoBean.data.member_vip == 1) {
                tvGetVip.setText("立即升级");
            } else {
                tvGetVip.setText("立即续费");
            }
            if (needGetFreeVIP) {
                tvVipStatus.setText("暂未开通");
            } else {
                tvVipStatus.setText(String.format("有效期至：%s", newVipInfoBean.data.end_at));
            }
            GlideUtils.glideLoader(this, newVipInfoBean.data.vip_class_icon, imgHeadVip);
        } else if (newVipInfoBean.data.member_vip == 2 ||
                newVipInfoBean.data.member_vip == 4){
            //vip过期
            imgHeadVip.setVisibility(View.GONE);
            tvVipStatus.setText(String.format("有效期至：%s", newVipInfoBean.data.end_at));
            tvGetVip.setText("立即续费");
        }
        //选中可开通等级
        for (int i = 0; i < priceList.size(); i++) {
            if (newVipInfoBean.data.member_vip == 1 && newVipInfoBean.data.hierarchy == priceList.get(i).type) {
                //VIP
                choiceHierarchy = newVipInfoBean.data.hierarchy;
                break;
            }
            if (priceList.get(i).recommend == 1) {
                choiceHierarchy = priceList.get(i).type;
                break;
            }
        }
        refreshVipStatusTag();
        // Listeners are bound again on every load, replacing the previous ones. Only the SVIP
        // fragment reports price selection back to refresh the bottom label.
        SvipTabChildFragment svipTabChildFragment = (SvipTabChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_svip_tab_child);
        if (svipTabChildFragment != null) {
            svipTabChildFragment.setMemberVip(newVipInfoBean.data.member_vip);
            svipTabChildFragment.setVipData(newVipInfoBean.data.vip_list);
            svipTabChildFragment.setOnPayClickListener(() -> toPayButton(0));
            svipTabChildFragment.setOnPrivilegeCompareClickListener(() -> jumpPrivilegeComparePage(null));
            svipTabChildFragment.setOnPrivilegeItemClickListener(this::handlePrivilegeItemClick);
            svipTabChildFragment.setOnPriceSelectedListener(this::refreshBottomPay);
        }
        StarVipTAbChildFragment starVipTAbChildFragment = (StarVipTAbChildFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_star_vip_tab_child);
        if (starVipTAbChildFragment != null) {
            starVipTAbChildFragment.setMemberVip(newVipInfoBean.data.member_vip);
            starVipTAbChildFragment.setVipData(newVipInfoBean.data.star_vip_list);
            // Both tab labels use the star fragment's current price title, and fall back to the
            // default name when there is no price or it has no title.
            NewVipInfoBean.DataBean.NewVipMoneyBean currentStarPrice = starVipTAbChildFragment.getCurrentPrice();
            String starVipTitle = currentStarPrice != null && !TextUtils.isEmpty(currentStarPrice.title)
                    ? currentStarPrice.title
                    : "星耀365学练营";
            tvStarvipTabUnchecked.setText(starVipTitle);
            tvStarvipTabChecked.setText(starVipTitle);
            starVipTAbChildFragment.setVipPoster(newVipInfoBean.data.star_vip_poster);
            starVipTAbChildFragment.setOnPayClickListener(() -> toPayButton(0));
            starVipTAbChildFragment.setOnPrivilegeCompareClickListener(() -> jumpPrivilegeComparePage(null));
            starVipTAbChildFragment.setOnPrivilegeItemClickListener(this::handlePrivilegeItemClick);
        }
        // Re-applies the current tab with the new data; it also logs a segment-switch event on
        // each load.
        switchVipTab(isSvipTabSelected);
        bindMrytSection(newVipInfoBean.data.mryt);

        //权益兑换
        exchangeData.clear();
        // The lists are refilled in place so the adapters keep their references, then notified in
        // full.
        exchangeData.addAll(newVipInfoBean.data.title_list);
        exchangeAdapter.notifyDataSetChanged();
        //课程
        courseData.clear();
        courseData.addAll(newVipInfoBean.data.course_list);
        courseAdapter.notifyDataSetChanged();
        //电子书
        bookData.clear();
        bookData.addAll(newVipInfoBean.data.book_list);
        bookAdapter.notifyDataSetChanged();
        // A section with no items is hidden entirely, header included.
        if (courseData.isEmpty()) {
            clCourse.setVisibility(View.GONE);
        } else {
            clCourse.setVisibility(View.VISIBLE);
        }
        if (bookData.isEmpty()) {
            clBook.setVisibility(View.GONE);
        } else {
            clBook.setVisibility(View.VISIBLE);
        }
        refreshBottomPay();
        // Posting waits for the new content to be laid out before the pay button's position is
        // measured.
        nestedScrollView.post(this::updateBottomPayVisibility);
        maybeShowStarVipJoinedDialog();
    }

    /**
     * Only the first daily-question item is shown; a null, empty or null-first list hides the
     * card. The click listener is replaced on each bind and captures that item.
     */
    private void bindMrytSection(List<NewVipInfoBean.DataBean.MrytBean> mryt) {
        if (mryt == null || mryt.size() < 1) {
            cvMryt.setVisibility(View.GONE);
            return;
        }
        NewVipInfoBean.DataBean.MrytBean mrytBean = mryt.get(0);
        if (mrytBean == null) {
            cvMryt.setVisibility(View.GONE);
            return;
        }
        cvMryt.setVisibility(View.VISIBLE);
        Util.setTag(this, Util.isEmptyString(mrytBean.title), "每日一题", 8,
                tvMrytTitle, Color.parseColor("#C1852C"));
        cvMryt.setOnClickListener(v -> {
            Intent intent = new Intent(MemberCenterActivity.this, NewsDetailActivity.class);
            intent.putExtra("news_id", String.valueOf(mrytBean.id));
            intent.putExtra("title", Util.isEmptyString(mrytBean.title));
            intent.putExtra("spec", Util.isEmptyString(mrytBean.special));
            intent.putExtra("article_link", mrytBean.link);
            startActivity(intent);
        });
    }

    /**
     * Collects the privilege icons of the current tab's plan list and opens the description dialog
     * with the tapped item's title; with no icons nothing opens. Paying from the dialog opens
     * RenewVipDialog with choiceHierarchy on either tab. The analytics event is only logged for a
     * non-empty title.
     */
    private void handlePrivilegeItemClick(NewVipInfoBean.DataBean.VipInfoIconBean vipInfoIconBean) {
        if (newVipInfoBean == null || newVipInfoBean.data == null) {
            return;
        }
        List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeList = collectPrivilegeIcons(isSvipTabSelected
                ? newVipInfoBean.data.vip_list : newVipInfoBean.data.star_vip_list);
        if (privilegeList.isEmpty()) {
            return;
        }
        String title = vipInfoIconBean == null ? null : vipInfoIconBean.title;
        new QuanyiDesDialog(this, newVipInfoBean, privilegeList, title, isSvipTabSelected,
                () -> new RenewVipDialog(MemberCenterActivity.this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                    @Override
                    public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                        String payType = "";
                        if (type == 0) {
                            payByzfb(handler, aliPay);
                            payType = "ali";
                        } else if (type == 1) {
                            setWxPay(payBean);
                            payType = "wx";
                        }
                        QTPointUtil.getInstance().vipPay(payType);
                    }
                }).show())
                .show(getSupportFragmentManager(), "");
        if (vipInfoIconBean != null && !TextUtils.isEmpty(vipInfoIconBean.title)) {
            QTPointUtil.getInstance().vipRightsThe(vipInfoIconBean.title);
        }
    }

    /**
     * Flattens the privilege groups of one plan list into a single list, in group order, and skips
     * null groups. It never returns null: any missing level gives an empty list.
     */
    private List<NewVipInfoBean.DataBean.VipInfoIconBean> collectPrivilegeIcons(NewVipInfoBean.DataBean.VipListBean vipListBean) {
        List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeList = new ArrayList<>();
        if (vipListBean == null || vipListBean.privilege_list == null || vipListBean.privilege_list.vip_center == null) {
            return privilegeList;
        }
        for (NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean privilegeGroup : vipListBean.privilege_list.vip_center) {
            if (privilegeGroup != null && privilegeGroup.list != null) {
                privilegeList.addAll(privilegeGroup.list);
            }
        }
        return privilegeList;
    }

    /**
     * 权益兑换点击
     */
    private class ExchangePrivilegeItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Exchange type 5 opens the tickets screen; every other type opens the benefits hub at
            // index 0 with that type.
            if (exchangeData.get(position).type == 5) {
                startActivity(new Intent(MemberCenterActivity.this,MyTicketsActivity.class));
            } else {
                startActivity(new Intent(MemberCenterActivity.this, BenefitsHubActivity.class)
                        .putExtra("index",0)
                        .putExtra("indexType",exchangeData.get(position).type)
                );
            }
        }
    }

    /**
     * 北辰课程——列表点击
     */
    private class CourseItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Builds a minimal course bean with only type and id for the detail launcher. The
            // row's iv image view and the photo are passed along with it.
            NewVipInfoBean.DataBean.CourseListBean data = courseData.get(position);
            CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
            bean.type = data.type;
            bean.id = data.id;
            //课程点击
            QTPointUtil.getInstance().vipCourseDetail(bean.type, String.valueOf(bean.id));
            CourseDetailsActivity.goCourseDetailWithAnimal(MemberCenterActivity.this,
                    (ImageView) view.findViewById(R.id.iv),
                    data.photo,
                    bean);
        }
    }

    /**
     * 北辰书城——列表点击
     */
    private class BookItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Logs the book id, then opens the book detail with the row's iv image view, photo and
            // id.
            NewVipInfoBean.DataBean.BookListBean data = bookData.get(position);
            //书籍点击
            QTPointUtil.getInstance().vipBookDetail(data.id);
            BookDetailActivity.goBookDetail(MemberCenterActivity.this,
                    (ImageView) view.findViewById(R.id.iv),
                    data.photo,
                    data.id);
        }
    }
}
