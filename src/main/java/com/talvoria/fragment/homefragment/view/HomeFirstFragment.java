/*
 * Builds the first tab of the home screen. It loads home data, then fills a banner carousel, a
 * menu grid, entry chips with a report pager, and free-course, hot-course, article and book
 * sections from it. Each tap is routed to an activity, a web page, the parent HomeMainFragment or
 * a WeChat mini program. Data comes first from the Serializable argument read in init, and later
 * from getData on lazy init, pull-to-refresh, reload or EventBus strings; setData then pushes
 * homeBean into every section and asks for the menu red dot. The scroll offset, the current banner
 * page and bannerBeanList together decide the parent's header background and icon colours. A
 * separate floating ad is loaded into adBean by getSuspension and opened through getUseInfo and
 * then jumpToAdDetail.
 */
package com.talvoria.fragment.homefragment.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.bigmodel.TestAIActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.MyCourseActivity;
import com.talvoria.activity.course.TiKuActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiHomeActivity;
import com.talvoria.activity.home.CalendarOfExamActivity;
import com.talvoria.activity.home.HaveToStudyActivity;
import com.talvoria.activity.home.HomeBookCityActivity;
import com.talvoria.activity.home.HomeCourseActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.home.TaskHubActivity;
import com.talvoria.activity.mine.BenefitsHubActivity;
import com.talvoria.activity.mine.PointMallActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mine.vip.VipResouseActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.subjective.SubjectTitleListActivity;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.fragment.homefragment.bean.HomeOriginalNewDataBean;
import com.talvoria.health.view.activity.HealthContainerActivity;
import com.talvoria.mode.AdBean;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BenefitRedDotBean;
import com.talvoria.mode.CourseHomeListResponse.DataBean.CoursesBean;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.PraiseBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.study.activity.JinjuDkActivity;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.BannerEventUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ScrollListenerView;
import com.talvoria.widget.floatview.TouchLinearLayout;
import com.talvoria.widget.homePage.HomeButtonsPage;
import com.talvoria.widget.homePage.HomeDivBookCity;
import com.talvoria.widget.homePage.HomeDivClickListener;
import com.talvoria.widget.homePage.HomeDivFreeCourse;
import com.talvoria.widget.homePage.HomeDivHotCourse;
import com.talvoria.widget.homePage.HomeDivRecommendView;
import com.talvoria.widget.homePage.HomeReportFragment;
import com.talvoria.widget.indicator.FlatIndicatorView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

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

/**
 * Implements BannerEventUtil.BannerClickMethods so that clickBannerItem can call back into
 * jumpMiniprogram(String, String) when a banner targets a mini program.
 */
public class HomeFirstFragment extends BaseLazyListFragment implements  BannerEventUtil.BannerClickMethods {

    /**
     * Bundle key shared by getInstance, which writes the home data, and init, which reads it back.
     */
    private static final String DATA = "data";

    /**
     * Public so other code can reach it. Load-more is switched off in init, so the only action is
     * pull-to-refresh, whose listener in initView runs getData and getSuspension.
     */
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.nestedScrollView)
    ScrollListenerView nestedScrollView;
    @BindView(R.id.home_xb_banner)
    BannerViewPager homeXbBanner;

    @BindView(R.id.buttons_page)
    HomeButtonsPage buttonsPage;

    @BindView(R.id.ll_chip)
    LinearLayout llChip;

    @BindView(R.id.vp_report)
    ViewPager vpReport;

    @BindView(R.id.indicator_view)
    FlatIndicatorView indicator_view;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout ldl;

    @BindView(R.id.div_free_course)
    HomeDivFreeCourse divFreeCourse;
    @BindView(R.id.div_hot_course)
    HomeDivHotCourse divHotCourse;
    @BindView(R.id.div_recommend)
    HomeDivRecommendView divRecommend;
    @BindView(R.id.div_book_city)
    HomeDivBookCity divBookCity;
    @BindView(R.id.clBanner)
    ConstraintLayout clBanner;

    @BindView(R.id.iv_chip_one)
    ImageView ivChipOne;

    @BindView(R.id.iv_chip_two)
    ImageView ivChipTwo;

    @BindView(R.id.touchLinearLayout)
    TouchLinearLayout touchLinearLayout;
    @BindView(R.id.rlFloat)
    RelativeLayout rlFloat;
    @BindView(R.id.ivFloatView)
    ImageView ivFloatView;
    @BindView(R.id.ivDeleteFloatView)
    ImageView ivDeleteFloatView;

    /**
     * Image URLs for the carousel, rebuilt in setBannerData in the same order as bannerBeanList,
     * so one page index (mCurrentPage) addresses both lists.
     */
    List<String> bannerImg1 = new ArrayList<>();
    //轮播banner的集合
    private List<BannerResponse.DataBean.BannerBean> bannerBeanList;
    /**
     * Set after a reservation hands off to a mini program. The next onResume turns it into a
     * "refresh_from_wx" event and clears it, so the page refreshes once when the user comes back.
     */
    public boolean fromWXRefresh;

    /**
     * Created and registered in init. Every sendReq call depends on it, so init must run before
     * any mini-program launch.
     */
    private IWXAPI api;
    /**
     * Last floating-ad response that had status 1; null until getSuspension first succeeds. The
     * float view click checks for null before fetching user info.
     */
    private AdBean adBean;
    /**
     * Current home data: first the argument passed to getInstance, then replaced by each
     * successful getData. lazyInit fetches only while it is null.
     */
    private HomeBean.DataBean homeBean;
    /**
     * Index of the banner on screen, updated by the carousel change callback and reset to 0 for
     * each new banner list. It picks the banner whose colour drives the header.
     */
    private int mCurrentPage;

    private List<HomeBean.DataBean.GkCourseBean.ListBean> menuData = new ArrayList<>();
    private XBannerUtils xBannerUtils;

    /**
     * Compared against clBanner.getBottom() throughout to tell whether the banner is still in view
     * (smaller) or has scrolled above the top (larger).
     */
    private int scrollTopPosition; //滚动监听Y

    /**
     * Mirrors the last setUserVisibleHint value. It stays false until that hint arrives, so
     * setBannerData stops the carousel instead of tinting the header.
     */
    private boolean isVisibleToUser;

    /**
     * True while the floating ad is fully shown. The delete icon sets it false by sliding the view
     * aside, and a tap on the tucked view sets it back.
     */
    private boolean isShowFloatImage = true;


    /**
     * 获取实例
     */
    public static Fragment getInstance(HomeBean.DataBean data) {
        // The bean travels as a Serializable argument, so it survives fragment recreation and init
        // can read it back with the same DATA key.
        HomeFirstFragment fragment = new HomeFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On showing again, the status-bar style is restored from the current banner and scroll
        // offset, and the carousel resumes. On hiding, the carousel is stopped.
        super.onHiddenChanged(hidden);


        if (!hidden) {
            //隐藏再展示

            if (null == bannerBeanList || bannerBeanList.size() <= 0) {
                // With no banners there is no colour to check. This early return also skips
                // startLoop, which has nothing to loop.
                return;
            }

            // A banner without a colour means a plain header, so the text is always dark. A
            // coloured banner needs dark text only once it has scrolled out of view; while it is
            // visible the bar is left as it is.
            if (TextUtils.isEmpty(bannerBeanList.get(mCurrentPage).color)) {
                setImmersionBarStatusTextDark();
            } else {
                if (scrollTopPosition > clBanner.getBottom()) {
                    setImmersionBarStatusTextDark();
                }

            }


            if (homeXbBanner != null) {
                homeXbBanner.startLoop();
            }

        } else {

            // Stops autoplay while the fragment is hidden so the carousel does not keep paging in
            // the background.
            if (homeXbBanner != null) {
                homeXbBanner.stopLoop();
            }


        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Saved before the checks below so setBannerData can read it even when the banner view is
        // not bound yet.
        this.isVisibleToUser = isVisibleToUser;

        HomeMainFragment parentFragment = (HomeMainFragment) getParentFragment();

        // Only the switch to invisible is handled here. The parent header is reset to the plain
        // scheme (bg0 background, bg7 search box, dark icons and menu) so the banner tint does not
        // carry over to other tabs.
        if (homeXbBanner != null && parentFragment != null) {
            if (!isVisibleToUser) {
                homeXbBanner.stopLoop();

                parentFragment.setDarkIcon();

                parentFragment.setHeadBgColor(mContext.getColor(R.color.bg0));
                parentFragment.setSearchbgColor(mContext.getColor(R.color.bg7));

                parentFragment.setSlideMenuDark();
            }
        }

    }

    public void bannerAndBg() {

        // Reapplies the header scheme for the current scroll offset and banner, then restarts
        // autoplay at once. setScrollUI returns early when there are no banners, but the loop is
        // still started.
        setScrollUI();
        homeXbBanner.startLoopNow();




    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFromWx(String refresh) {
        // Both event strings lead to the same autoRefresh, which runs the refresh listener set in
        // initView (popup ad, getData, getSuspension). ThreadMode.MAIN keeps these UI calls on the
        // main thread.
        if ("refresh_from_wx".equals(refresh)) {
            smartRefreshLayout.autoRefresh();
        }else if("web_set_userId".equals(refresh)){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void lazyInit() {
        // When init already got data from the arguments, the first visible pass skips the network
        // request.
        if (homeBean == null) {
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_first;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page-start point before the refresh and carousel handling below.
        QTPointUtil.firPgStart();

        // Posting the event instead of refreshing directly sends it through RefreshFromWx.
        // Clearing the flag right after keeps the refresh to a single return from the mini
        // program.
        if (fromWXRefresh) {
            EventBus.getDefault().post("refresh_from_wx");
            fromWXRefresh = false;
        }

        // The isHidden check keeps a fragment hidden through onHiddenChanged from restarting its
        // carousel when the activity resumes.
        if(homeXbBanner!=null&&!isHidden()){
            homeXbBanner.startLoopNow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start point recorded in onResume.
        QTPointUtil.firPgStop();

        // Mirrors onResume: only a visible fragment's loop is stopped here, because a hidden one
        // was already stopped in onHiddenChanged.
        if(homeXbBanner!=null&&!isHidden()){
            homeXbBanner.stopLoop();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the base class's reference to the inflated view once the view is torn down.
        view = null;
    }

    @Override
    public boolean isRegiestEventBus() {
        // Returning true has the base class register this fragment with EventBus, which the two
        // @Subscribe methods need.
        return true;
    }

    @Override
    protected void init() {
        // The WeChat API object is built first so every later mini-program launch has it.
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.registerApp(App.wxAppID);
        smartRefreshLayout.setEnableLoadMore(false);

        // The floating-ad request starts before the home data is read; the two are independent
        // network calls.
        getSuspension();
        // homeBean must be set before initView, because the chip click lambdas registered there
        // read homeBean.enter.
        homeBean = (HomeBean.DataBean) getArguments().getSerializable(DATA);
        xBannerUtils = new XBannerUtils(mContext);
        initView();
        // Runs last because setData needs the bound views, the listeners from initView and
        // xBannerUtils for the carousel.
        setData(homeBean);
    }

    public void refreshData() {
        // The null check covers calls that arrive before the views are bound or after they are
        // gone.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }


    private void initView() {

        // Keeps the floating ad docked on the right edge only.
        touchLinearLayout.setOnlyDockRight(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh first asks the parent HomeMainFragment for its popup ad, but only when
                // the parent really is a HomeMainFragment.
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof HomeMainFragment) {
                        ((HomeMainFragment) getParentFragment()).getPopAd();//弹框广告
                    }
                }
                // Reloads the home data and the floating ad together. getData closes the refresh
                // spinner when it finishes.
                getData();
                getSuspension();
                //刷新界面
            }
        });


        // nestedScrollView滑动时监听,获取Y
        nestedScrollView.setOnScrollListener(new ScrollListenerView.OnScrollListener() {
            @Override
            public void onScroll(ScrollListenerView view, boolean isTouchScroll, int l, int t, int oldl, int oldt) {

                // Saved on every scroll so setScrollUI, setHeadBg and onHiddenChanged can read the
                // latest offset.
                scrollTopPosition = t;
                // Repaints only when the offset crosses the banner bottom in either direction.
                // With a bottom of 600, going from 580 to 620 repaints, but going from 620 to 640
                // does not. An offset equal to the bottom counts as a crossing both ways.
                if ((t >= clBanner.getBottom() && oldt <= clBanner.getBottom()) || (t <= clBanner.getBottom() && oldt >= clBanner.getBottom())) {
                    setScrollUI();
                }


            }

            @Override
            public void onScrollStateChanged(ScrollListenerView view, int scrollState) {
            }
        });

        // 北辰课程item点击
        divFreeCourse.setDivClickListener(new HomeDivClickListener<HomeBean.DataBean.GkCourseBean.ListBean>() {
            @Override
            public void headMoreClick() {
                // Used only until setData finds free courses, at which point
                // FreeCourseClickListener replaces this listener.
                PointRecordUtil.homeFreeClassMore();
                Intent intent = new Intent(mContext, HomeCouseBookActivity.class);
                intent.putExtra("title", "北辰课程");
                startActivity(intent);
            }

            @Override
            public void listItemClick(int position, HomeBean.DataBean.GkCourseBean.ListBean listBean) {
                // The course detail screen gets a bare CoursesBean holding just the type and id
                // copied from the list item.
                CoursesBean bean = new CoursesBean();
                bean.type = listBean.type;
                bean.id = listBean.id;

                CourseDetailsActivity.goCourseDetail(mContext, bean);
            }
        });

        // The error-page retry reloads home data and the floating ad, like pull-to-refresh, but
        // does not ask the parent for its popup ad.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                getData();
                getSuspension();
            }
        });


        ivDeleteFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only a fully shown float, so repeated taps do not replay the slide-out.
                if (isShowFloatImage) {
                    hideFloatImage();
                }
            }
        });

        ivFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap within 500 ms of the last one is ignored, which stops double opens.
                if (FastClickUtil.isFastClickTime(500)) {
                    return;
                }
                // A first tap on a tucked-away float only brings it back. A tap on a shown float
                // opens the ad, but only after fresh user info arrives, and adBean must already be
                // loaded.
                if (!isShowFloatImage) {
                    showFloatImage();
                } else {
                    // A null adBean means getSuspension has not succeeded yet, so the user is
                    // asked to refresh.
                    if (null == adBean) {
                        showToast("请刷新数据");
                        return;
                    } else {
                        getUseInfo();
                    }
                }
            }
        });


        divHotCourse.setDivClickListener(new HotCourseClickListener());
        divRecommend.setDivClickListener(new HotRecommendClickListener());

        ivChipOne.setOnClickListener(view -> {
            // The first chip needs at least one entry and the second needs two. The index passed
            // on points into chipItemsData, which setData fills from the same enter list.
            if(homeBean.enter==null) return;
            if (homeBean.enter.size() > 0) {
                chipClickAction(0);
            }
        });
        ivChipTwo.setOnClickListener(view -> {
            if(homeBean.enter==null) return;

            if (homeBean.enter.size() > 1) {
                chipClickAction(1);
            }
        });


    }

    /** 滚动时 状态栏ui*/
    private void setScrollUI() {

        // Without banners there is no colour to follow, so the parent header keeps whatever style
        // it has.
        if (bannerBeanList == null) {
            return;
        }
        if (bannerBeanList.size() <= 0) {
            return;
        }

        // The header belongs to the parent. Outside a parent fragment there is nothing to restyle,
        // and the cast assumes the parent is a HomeMainFragment.
        HomeMainFragment parentFragment = (HomeMainFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }


        //滚动监听处理
        if (scrollTopPosition >= clBanner.getBottom()) {

            if (TextUtils.isEmpty(bannerBeanList.get(mCurrentPage).color)) {
                return;
            }

            parentFragment.setDarkIcon();

            parentFragment.setHeadBgColor(mContext.getColor(R.color.bg0));
            parentFragment.setSearchbgColor(mContext.getColor(R.color.bg6));

            parentFragment.setSlideMenuDark();
        } else {
            // With the banner in view, a banner with no colour gets dark icons over the plain
            // header. A coloured one gets light icons and the gradient from setHeadBg.
            if (TextUtils.isEmpty(bannerBeanList.get(mCurrentPage).color)) {

                parentFragment.setDarkIcon();
                parentFragment.setSlideMenuDark();
                return;
            }
            parentFragment.setLightIcon();
            parentFragment.setSlideMenuWhite();

            setHeadBg(bannerBeanList.get(mCurrentPage).color);
        }
    }



    @Override
    protected void addListeners() {
        // When the user drags the tucked float back open, an exposure is recorded under the ad id
        // before it is shown, so adBean has to be loaded by then.
        touchLinearLayout.setOpenFloatListener(new TouchLinearLayout.OpenFloatListener() {
            @Override
            public void openFloatView(boolean isRight) {

                //打点曝光
                QTPointUtil.getInstance().firPgFloatAd(String.valueOf(adBean.getData().getId()));


                showFloatImage();

            }
        });
    }

    private void chipClickAction(int index){


        // The signature covers user_id alone. urlHasParans gets both the user id and this
        // signature to build the web URL.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());

        String url = chipItemsData.get(index).url;
        String sign = SignUtil.sign(map, mContext);
        // The chip type picks the action: 1 opens a web page only when the URL is non-empty, 2
        // opens one without that check, 3 opens my courses, 4 the AI test, 6 a mini program, and 7
        // the health screen. Any other type does nothing.
        if (chipItemsData.get(index).type == 1) {
            //特殊化处理
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", WebViewActivity.urlHasParans(getUserId(), url, sign))
                        .putExtra("title", Util.isEmptyString(chipItemsData.get(index).title)));
            }
        } else if (chipItemsData.get(index).type == 2) {
            startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra("url", WebViewActivity.urlHasParans(getUserId(), url, sign))
                    .putExtra("title", Util.isEmptyString(chipItemsData.get(index).title)));
        } else if (chipItemsData.get(index).type == 3) {

            ActivityUtils.startActivity(MyCourseActivity.class);
        } else if (chipItemsData.get(index).type == 4) {

            ActivityUtils.startActivity(TestAIActivity.class);
        } else if (chipItemsData.get(index).type == 6) {

            // This branch reads the userId field where others call getUserId(). Without a login it
            // opens one-tap login, and the area point below is recorded either way.
            if (TextUtils.isEmpty(userId)) {
                OneLoginUtils.getInstance().toLogin(false, false);
            } else {
                String wx_id = chipItemsData.get(index).wx_id;
                String wx_path = chipItemsData.get(index).wx_path;

                String wx_type = chipItemsData.get(index).wx_type;

                // The mini program launches only when id, path and wx_type are all non-empty,
                // because all three go into the request built by the three-argument
                // jumpMiniprogram.
                if (wx_id != null && !TextUtils.isEmpty(wx_id)
                        && wx_path != null && !TextUtils.isEmpty(wx_path)
                        && wx_type != null && !TextUtils.isEmpty(wx_type)) {
                    jumpMiniprogram(wx_id, wx_path, wx_type);
                }
            }
            QTPointUtil.getInstance().firPgEnterArea(chipItemsData.get(index).type);
        }else if (chipItemsData.get(index).type == 7) {
            QTPointUtil.getInstance().firPgStudyUp();
            startActivity(new Intent(mContext, HealthContainerActivity.class));
        }



    }

    /**
     * Copy of homeBean.enter taken in setData after the AI entry is removed, so index 0 and 1 line
     * up with ivChipOne and ivChipTwo.
     */
    private List<HomeBean.DataBean.EnterBean> chipItemsData = new ArrayList<>();

    /**
     * 获取近期直播课
     */
    public void getLiveData(String jieId, String type, int from) {


        // DialogCallback gets the same loadingDialog, so the callback can deal with the dialog
        // whatever the outcome.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("from", String.valueOf(from));
        params.put("section_id", jieId);

        // The signature is computed over the four request fields before "sign" itself is added, so
        // the sign value is never part of its own input.
        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);

        PostRequest request = OkGo.post(Url.GET_LIVE_DATA).tag(this);
        request.params(params);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");

                    // status 1 with live_data present enters the room; status 1 with no live_data
                    // does nothing, and any other status shows the server message. A JSONException
                    // is only logged.
                    if (status == 1) {
                        LiveOrHfResponse liveResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);

                        if (liveResponse.data.live_data != null) {
                            //如果开课了
                            LiveOrHfResponse.DataBean.LiveDataBean liveData = liveResponse.data.live_data;

                            // Broadcasts "close_pip" before the live room opens.
                            EventBus.getDefault().post("close_pip");

                            LPSignEnterRoomModel model = ZhiboConfigUtils
                                    .getZBLPSignEnterRoomModel(liveData);

                            // bj_type 2 opens the interactive classroom UI; any other value opens
                            // the standard live UI with the same room model.
                            if (liveData.bj_type == 2) {
                                /**互动课堂*/
                                InteractiveClassUI.enterRoom(mContext, model);

                            } else {
                                /**普通直播*/
                                LiveSDKWithUI.enterRoom(mContext, model);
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
     * 预约课程判断
     */
    private void courseReservation(HomeBean.DataBean.GkCourseBean.ListBean listBean) {

        // Sends the course type, id, live section id and live type along with the user, signed the
        // same way as getLiveData.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("course_type", listBean.type);
        params.put("course_id", String.valueOf(listBean.id));

        params.put("jie_id", listBean.zb_section_id);
        params.put("zb_type", listBean.zb_type);

        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);

        PostRequest request = OkGo.post(Url.COURSE_RESERVATION).tag(this);
        request.params(params);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                CourseReservationBean bean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean.class);

                // Status 1 with prebook 2 hands the booking to a mini program. Any other prebook
                // value counts as booked here: it shows the reservation dialog and refreshes so
                // the course card changes.
                if (bean.status == 1) {

                    //2 小程序跳转预约
                    if (bean.data.prebook == 2) {
                        //                    显示跳转小程序
                        if (!Util.isWxAppInstalled(App.CONTEXT)) {
                            showToast("未安装微信");
                            return;
                        }

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = bean.data.wx_id; // 填小程序原始id
                        // The path carries the user and course fields as a query string. A wx_path
                        // of "/p" becomes "/p?id=U&course_type=T&course_id=5&jie_id=S&zb_type=Z".
                        req.path = bean.data.wx_path + "?id=" + getUserId() + "&course_type=" + listBean.type + "&course_id=" + listBean.id
                                + "&jie_id=" + listBean.zb_section_id + "&zb_type=" + listBean.zb_type;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                        api.sendReq(req);
                        // Marks the hand-off so onResume refreshes the page when the user returns
                        // from WeChat.
                        fromWXRefresh = true;

                    } else {
                        CourseReservationDialog reservationDialog = new CourseReservationDialog(mContext);
                        reservationDialog.show();
                        smartRefreshLayout.autoRefresh();
                    }

                } else {
                    showToast(bean.msg);
                }

            }
        });
    }


    /**
     * 悬浮框广告图
     */
    private void getSuspension() {
        // user_id is signed on its own, then "sign" is added to the same map before the request is
        // built.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest request = OkGo.post(Url.SUSPENSION).tag(this);
        request.params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                AdBean bean = GsonFactory.getSingletonGson().fromJson(s, AdBean.class);
                // adBean is replaced only on status 1, so a failed or non-1 response keeps the
                // previous ad.
                if (bean != null && bean.getStatus() == 1) {
                    adBean = bean;
                    // With no ad data or no image URL the float is made INVISIBLE, which still
                    // keeps its space in the layout. Otherwise the image is loaded and the float
                    // shown.
                    if (adBean.getData() == null || TextUtils.isEmpty(adBean.getData().getImg_url())) {
                        //隐藏图标
                        touchLinearLayout.setVisibility(View.INVISIBLE);
                    } else {
                        Glide.with(mActivity).load(adBean.getData().getImg_url()).into(ivFloatView);
                        touchLinearLayout.setVisibility(View.VISIBLE);

                    }


                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors are left to StringCallback's default handling; the float keeps its
                // current state.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 用户信息
     */
    private void getUseInfo() {
        // Runs right before the floating ad opens, so the ad handler gets the user record from
        // this response.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);

        PostRequest request = OkGo.post(Url.MINE_HOME).tag(this);
        request.params(params);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");

                    // On status 1 the user record is cached as JSON under "use_info", then
                    // jumpToAdDetail runs with type 1 (floating). Any other status leaves the ad
                    // unopened.
                    if (status == 1) {
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        UserResponse.UserBean userBean = userResponse.data;
                        SharePrefenceUtils.with(App.CONTEXT).writeString("use_info", JSON.toJSONString(userResponse.data));
                        jumpToAdDetail(adBean, 1,userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void jumpToWebPage(String info, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());


        // The signature covers only user_id. An empty target URL means no navigation, even though
        // a signature was built.
        String sign = SignUtil.sign(map, mContext);
        if (!TextUtils.isEmpty(info)) {
            startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra("url", WebViewActivity.urlHasParans(getUserId(),info, sign)).putExtra("title", title));
        }
    }

    private void jumpToPointMall(){
        startActivity(new Intent(mContext, PointMallActivity.class));
    }

    /**
     * @param type 0 弹窗广告  1 悬浮框
     */
    private void jumpToAdDetail(AdBean info, int type,UserResponse.UserBean userBean) {
        // The type argument only selects the statistics event, 0 for the popup and anything else
        // for the float. Both then share the routing switch below.
        if (type == 0) {
            StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_tanchuan_xiangqing");
        }else{
            StatsConfig.getInstance().onCountEvrnt(mContext, "shouye-xuanfurukou");
        }
        // The ad type sets the destination: 1 course, 2 book, 3 info, 4 web, 5 VIP centre, 6 VIP
        // resources, 7 mock exam, 8 mini program, 9 daily practice, 10 book tab, 11 music VIP.
        // Other values do nothing.
        switch (info.getData().getType()) {
            case 1://跳转课程
                CoursesBean bean = new CoursesBean();
                // Course ads carry the course type as a number; CoursesBean stores it as a string.
                bean.type = String.valueOf(info.getData().getCourse_type());
                bean.id = info.getData().getId();
                CourseDetailsActivity.goCourseDetail(mContext, bean);

                break;
            case 2://书籍
                Intent intent2 = new Intent(mContext, BookDetailActivity.class);
                intent2.putExtra("book_id", String.valueOf(info.getData().getId()));
                startActivity(intent2);
                break;
            case 3://信息

                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(info.getData().getId())));

                break;
            case 4://跳转web
                jumpToWebPage(info.getData().getUrl(), "");

                break;
            case 5://跳转vip
                Intent intentVIP = new Intent(mContext, MemberCenterActivity.class);
                startActivity(intentVIP);
                break;
            case 6://跳转VIP资源库
                Intent intentResouse = new Intent(mContext, VipResouseActivity.class);
                startActivity(intentResouse);
                break;
            case 7://跳转阶段模拟考试
                ActivityUtils.startActivity(MockExamActivity.class);

                break;

            case 8://跳转小程序

                // Mini-program ads need a logged-in user, because the user id goes into the path.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }

                // jump_type 0 launches the mini program directly with "?id=" plus the user id. Any
                // other value first claims the new-user gift course through getNewsGif.
                if(info.getData().getJump_type()==0){
                    //直接跳
                    if (!Util.isWxAppInstalled(App.CONTEXT)) {
                        showToast("未安装微信");
                        return;
                    }

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = info.getData().getWx_id(); // 填小程序原始id
                    req.path = info.getData().getWx_path() + "?id=" + getUserId();       // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }else{
                    getNewsGif(info);
                }


                break;
            case 9://跳转每日一练
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                Intent intent9 = new Intent(mContext, DayTiDetailActivity.class);

                // For daily-practice ads the course_type value serves as the mr_id extra.
                intent9.putExtra("mr_id", String.valueOf(info.getData().getCourse_type()));
                intent9.putExtra("jc_title", info.getData().getTitle());
                startActivity(intent9);
                break;
            case 10://跳转书城
                ((MainActivity) mContext).setSelectorBookTab();
                break;
            case 11://音乐VIP
                ActivityUtils.startActivity(BookVipDetailActivity.class);
                break;

            default:
                break;


        }
    }

    /*领取新人礼课程，成功后跳转到课程详情*/
    private void getNewsGif(AdBean info) {
        // Posts is_new_gift=1 so the course is added as the new-user gift.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("course_id", String.valueOf(info.getData().getCourse_id()));
        params.put("type", info.getData().getCourse_type());
        params.put("is_new_gift", "1");
        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);
        PostRequest request = OkGo.post(Url.GK_ADD).params(params).tag(this);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // On success the message is shown and the course detail opens. Unlike ad type 1,
                // which uses the ad's id, this uses the ad's course_id.
                if (mode.status == 1) {
                    showToast(mode.msg);
                    CoursesBean bean = new CoursesBean();
                    bean.type = String.valueOf(info.getData().getCourse_type());
                    bean.id = info.getData().getCourse_id();

                    CourseDetailsActivity.goCourseDetail(mContext, bean);
                } else {
                    showToast(mode.msg);
                }
            }
        });

    }

    /**
     * 获取区域信息
     */
    private HashMap<String, String> getNewHomeParams() {
        // Area and city ids come from the user's selection in HomeLocation; show_ai is always sent
        // as "1". getData merges these into the common request parameters.
        HomeLocation home = HomeLocation.getInstance();

        home.getAreaLevel();
        String area = home.getCheckedAreaId();
        String city = home.getCheckedCityId();

        HashMap<String, String> params = new HashMap<>();
        params.put("area_id", area);
        params.put("city_id", city);
        params.put("show_ai","1");
        return params;
    }

    /**
     * 获取首页数据
     */
    public void getData() {
        HashMap<String, String> params = ParamsUtils.getRequestParams(getContext(), getNewHomeParams());
        PostRequest request = OkGo.post(Url.UP_NEW_HOME).tag(this);
        request.params(params);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                // The refresh spinner is closed before the status is parsed, so it stops whatever
                // the result.
                smartRefreshLayout.finishRefresh();

                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");

                    if (status == 1) {

                        // The anonymous TypeToken subclass keeps the generic type so Gson can
                        // parse the nested HomeOriginalNewDataBean.
                        Type type = new TypeToken<BaseBean<HomeOriginalNewDataBean>>() {
                        }.getType();
                        BaseBean<HomeOriginalNewDataBean> dataBaseBean = GsonFactory.getSingletonGson().fromJson(s, type);

                        // The new response shape is converted to the older HomeBean.DataBean that
                        // setData and the section views work with.
                        homeBean = HomeOriginalNewDataBean.getOldDataBean(dataBaseBean.data);


                        //计算倒计时
                        if(homeBean.gk_course!=null){
                            if(homeBean.gk_course.list!=null){
                                List<HomeBean.DataBean.GkCourseBean.ListBean> list = homeBean.gk_course.list;

                                // down_time arrives as seconds remaining and is turned into an
                                // absolute end time in milliseconds. Sixty seconds remaining at
                                // time now becomes now + 60000.
                                for(int i = 0 ; i < list.size() ; i ++){
                                    long down_time = list.get(i).down_time;
                                    list.get(i).down_time = System.currentTimeMillis() + down_time * 1000L;
                                }

                            }

                        }



                        // class_status 1 means a class is live. The MainActivity animation plays
                        // at most once a day: a stored time of 0 or one from an earlier day
                        // triggers it and stores the current time. Any other status clears the
                        // animation.
                        if (homeBean.class_status == 1) {
                            //有课开课啦
                            long time = SharePrefenceUtils.with(mContext).readLong("course_time_today", 0);
                            if (time == 0 || !TimeUtils.IsToday(time)) {
                                //记录当天
                                SharePrefenceUtils.with(mContext).writeLong("course_time_today", System.currentTimeMillis());
                                ((MainActivity) mContext).startAnimation();
                            }
                        } else {
                            ((MainActivity) mContext).clearAnimation();
                        }


                        // setData also resets the load layout to SUCCESS, replacing the ERROR
                        // state from an earlier failed load.
                        setData(homeBean);

                    } else {
                        //显示页面显示错误
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }

                } catch (JSONException e) {
                    // A parse failure is logged and, like a non-1 status, shows the error page.
                    e.printStackTrace();
                    //显示页面显示错误
                    ldl.setStatus(LoadDataLayout.ERROR);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures also close the spinner and show the error page, whose reload
                // listener retries.
                smartRefreshLayout.finishRefresh();
                //显示页面显示错误
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    private void getRedDotStatus() {
        // Sends only the common base parameters. setData calls this each time, so every render
        // also refreshes the menu red dot.
        OkGo.<String>post(Url.BENEFIT_RED_DOT).tag(this)
                .params(ParamsUtils.getBaseParams(getContext()))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        String msg = baseMode.msg;
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<BenefitRedDotBean>>() {
                            }.getType();
                            BaseBean<BenefitRedDotBean> dataBaseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                            BenefitRedDotBean data = dataBaseBean.data;

                            // Passes the red_dot value from the response to the menu grid.
                            buttonsPage.setRedDotStatus(data.red_dot);


                        } else {
                            showToast(msg);
                        }
                    }
                });
    }

    //上报红点点击
    private void clickBenefitRedDot() {
        // Called from menu case 23 before the benefits hub opens, to report that the red dot was
        // clicked.
        OkGo.<String>post(Url.RED_DOT_REPORT).tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new DialogCallback(mContext, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        String msg = baseMode.msg;
                        if (baseMode.status == 1) {
                            PraiseBean praiseBean = GsonFactory.getSingletonGson().fromJson(s, PraiseBean.class);
                            int is = praiseBean.getData().getIs();
                            // When the server replies is == 1, the home data is reloaded. setData
                            // then runs getRedDotStatus again, so the grid shows the new dot
                            // state.
                            if (is == 1) {
                                //点亮成功
                                getData();
                            }

                        } else {
                            showToast(msg);
                        }
                    }
                });


    }


    /**
     * 设置首页页面信息
     */
    private void setData(HomeBean.DataBean homeBean) {

        // Returns before touching anything if the views are not bound.
        if(null == ldl) return;

        // Switches the load layout to SUCCESS before the sections are filled.
        ldl.setStatus(LoadDataLayout.SUCCESS);
        //banner
        setBannerData(homeBean.banner_list);
        //功能页区域
        buttonsPage.setMenuData(homeBean.menu, bean -> jumpActivity(bean));

        // With no entries the chip row is hidden, and chipItemsData keeps its earlier contents.
        if (homeBean.enter == null || homeBean.enter.size() == 0) {
            llChip.setVisibility(View.GONE);

        } else {

            // Only the first type-4 (AI) entry is removed, and the removal changes homeBean.enter
            // itself, so the chip lambdas and chipClickAction never see that entry.
            for (int i = 0; i < homeBean.enter.size(); i++) {
                if (homeBean.enter.get(i).type == 4) {
                    //过滤掉AI逻辑处理
                    homeBean.enter.remove(i);
                    break;
                }
            }


            llChip.setVisibility(View.VISIBLE);
            chipItemsData.clear();
            // Copied after the removal so chip indices match the list setChipData receives.
            chipItemsData.addAll(homeBean.enter);

            setChipData(homeBean.enter);
        }

        // Each section is hidden when its block is null or its list is empty. When it is shown,
        // its click listener (where set) and data are attached.
        if (homeBean.gk_course == null || homeBean.gk_course.list.size() == 0) {
            divFreeCourse.setVisibility(View.GONE);
        } else {
            divFreeCourse.setVisibility(View.VISIBLE);
            // This replaces the free-course listener from initView, so the child buttons (study,
            // watch live, book) reach FreeCourseClickListener.
            divFreeCourse.setDivClickListener(new FreeCourseClickListener());
            divFreeCourse.setData(homeBean.gk_course);
            String s = GsonFactory.getSingletonGson().toJson(homeBean.gk_course.list);


        }

        if (homeBean.rm_article == null || homeBean.rm_article.list.size() == 0) {
            divRecommend.setVisibility(View.GONE);
        } else {
            divRecommend.setVisibility(View.VISIBLE);
            divRecommend.setData(homeBean.rm_article);
        }

        if (homeBean.rq_course == null || homeBean.rq_course.list.size() == 0) {
            divHotCourse.setVisibility(View.GONE);
        } else {
            divHotCourse.setVisibility(View.VISIBLE);
            divHotCourse.setRqCourseBean(homeBean.rq_course);

        }

        if (homeBean.book == null || homeBean.book.list.size() == 0) {
            divBookCity.setVisibility(View.GONE);
        } else {
            divBookCity.setVisibility(View.VISIBLE);
            divBookCity.setDivClickListener(new BookCityClickListener());
            divBookCity.setData(homeBean.book);

        }


        // Runs last, so the red-dot request goes out only after the menu has its new data.
        getRedDotStatus();

    }

    /**
     * Copy of the chip list most recently passed to setChipData.
     */
    private List<HomeBean.DataBean.EnterBean> enterData =  new ArrayList<>();

    public void setChipData(List<HomeBean.DataBean.EnterBean> chipData) {
        // getChildFragmentManager needs an attached fragment, so nothing happens until it is
        // added.
        if(!isAdded()) return;
        // The two chip images load only when there are three or more entries. With one or two
        // entries the images are left unchanged.
        if (chipData != null && chipData.size() > 2) {
            GlideUtils.glideLoader(mContext, chipData.get(0).img_url, ivChipOne);
            GlideUtils.glideLoader(mContext, chipData.get(1).img_url, ivChipTwo);
        }
        List<HomeReportFragment> fragments = new ArrayList<>();
        // The first type-5 entry with a non-null books list supplies the report pages, one
        // HomeReportFragment per book, and the indicator is sized to that count. With no such
        // entry the pager gets an empty adapter.
        for (HomeBean.DataBean.EnterBean enterBean : chipData) {
            if (enterBean.type == 5) {
                if (enterBean.books != null) {
                    for (int j = 0; j < enterBean.books.size(); j++) {
                        fragments.add(HomeReportFragment.getInstance(enterBean.books.get(j), enterBean.title));
                    }

                    indicator_view.setSize(enterBean.books.size());

                    break;
                }
            }
        }

        MyPageAdapter pageAdapter = new MyPageAdapter(getChildFragmentManager(), fragments);
        vpReport.setAdapter(pageAdapter);

        // The offscreen limit follows the chip count rather than the page count, so pages beyond
        // the visible one stay in memory.
        vpReport.setOffscreenPageLimit(chipData.size());
        indicator_view.setWithViewPager(vpReport);

        enterData.clear();
        enterData.addAll(chipData);

    }


    /**
     * FragmentStatePagerAdapter over a fixed list built in setChipData. getItem returns the
     * existing fragment at the given position instead of making a new one.
     */
    private static class MyPageAdapter extends FragmentStatePagerAdapter {

        List<HomeReportFragment> reportViews;

        public MyPageAdapter(@NonNull FragmentManager fm, List<HomeReportFragment> reportViews) {
            super(fm);
            this.reportViews = reportViews;
        }

        @Override
        public int getCount() {
            return reportViews.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return reportViews.get(position);
        }
    }

    /**
     * 设置首页banner信息
     */
    private void setBannerData(BannerResponse.DataBean bannerData) {
        // Cleared first so an empty response leaves no stale images.
        bannerImg1.clear();

        // Without banners the list becomes null, the banner block is hidden and autoplay stops.
        // setScrollUI and onHiddenChanged then return early.
        if (bannerData == null || bannerData.list == null || bannerData.list.isEmpty()) {
            bannerBeanList = null;
            clBanner.setVisibility(View.GONE);
            homeXbBanner.stopLoop();
            return;
        }

        bannerBeanList = bannerData.list;

        // Reset so the colour lookup cannot index past a shorter new list. A stale page 4 against
        // a new list of 2 banners would be out of range.
        mCurrentPage = 0;
        for (BannerResponse.DataBean.BannerBean banner : bannerBeanList) {
            bannerImg1.add(banner.banner_url);
        }
        clBanner.setVisibility(View.VISIBLE);
        setBanner();

        // A visible fragment tints the header from the first banner. An invisible one only stops
        // the carousel and leaves the header to the parent.
        if (isVisibleToUser) {
            setHeadBg(bannerBeanList.get(0).color);
        } else {
            homeXbBanner.stopLoop();
        }
    }

    /**
     * 轮播下拉后设置背景色
     */
    private void setHeadBg(String color) {

        // Once the banner has scrolled above the top the header stays plain, so a page change does
        // not re-tint it.
        if (scrollTopPosition > clBanner.getBottom()) {

            return;
        }


        try {
            // A colour that fails isValidColorString gives a white header with a bg6 search box
            // and dark icons. A valid one gives a top-to-bottom gradient from that colour to
            // endColor, with light icons and a bg7 search box.
            if (!isValidColorString(color)) {

                HomeMainFragment parentFragment = (HomeMainFragment) getParentFragment();

                if (parentFragment == null) {
                    return;
                }

                parentFragment.setHeadBgColor(mContext.getColor(R.color.white));
                parentFragment.setSearchbgColor(mContext.getColor(R.color.bg6));

                parentFragment.setSlideMenuDark();
                parentFragment.setDarkIcon();
            } else {
                HomeMainFragment parentFragment = (HomeMainFragment) getParentFragment();
                if (parentFragment == null) {
                    return;
                }

                // Color.parseColor throws IllegalArgumentException for strings it cannot read. The
                // catch below logs it and leaves the header as it was.
                int topColor = Color.parseColor(color);
                int endColor = Util.getColorWithAlpha(0f, topColor);

                int[] cors = new int[2];
                cors[0] = topColor;
                cors[1] = endColor;

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cors);//创建drawable
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                parentFragment.setHeadGradient(gd);

                parentFragment.setSearchbgColor(mContext.getColor(R.color.bg7));


                parentFragment.setSlideMenuWhite();
                parentFragment.setLightIcon();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证颜色字符串是否为合法的十六进制颜色
     */
    public static boolean isValidColorString(String colorString) {
        // Accepts an optional leading "#", then exactly 6 or 8 characters that Integer.parseInt
        // reads in base 16. For example, " #3366FF " is trimmed, loses its "#", has 6 characters
        // and parses, so it is valid; "#FFF" fails the length check.
        if (colorString == null) {
            return false;
        }

        // 去除字符串两端的空格
        colorString = colorString.trim();

        // 验证是否以 # 开头
        if (colorString.startsWith("#")) {
            colorString = colorString.substring(1); // 去除井号
        }

        // 验证字符串长度
        if (colorString.length() != 6 && colorString.length() != 8) {
            return false;
        }

        try {
            // 尝试解析字符串为十六进制数值
            Integer.parseInt(colorString, 16);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * 设置轮播
     */
    private void setBanner() {

        // Shows the placeholder image while loading. The lifecycle is passed so the utility can
        // tie the carousel to this fragment's lifecycle.
        xBannerUtils.setBanner(homeXbBanner, getLifecycle(), bannerImg1,
                R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {
                    @Override
                    public void OnChangeListener(int index) {

                        // Tracks the page on screen so the header colour logic reads the matching
                        // bannerBeanList entry.
                        mCurrentPage = index;

                    }

                    @Override
                    public void OnItemClick(BannerViewPager bannerViewPager, Object model, View view, int position) {

                        // The bean is built only to supply the id recorded in the banner
                        // statistics. Navigation is left to BannerEventUtil, which gets this
                        // fragment for mini-program callbacks.
                        CoursesBean bean = new CoursesBean();
                        bean.id = bannerBeanList.get(position).behavior_id;
                        bean.type = bannerBeanList.get(position).behavior_type;


                        QTPointUtil.getInstance().firPgBanner(String.valueOf(bean.id));


                        new BannerEventUtil(mContext, getUserId())
                                .clickBannerItem(bannerBeanList.get(position), HomeFirstFragment.this);
                    }

                    @Override
                    public void onViewPagerScroll(int position, float positionOffset, int positionOffsetPixels) {

                    }

                });
    }

    /**
     * 跳转微信小程序
     *
     * @param userName 微信小程序id
     * @param path     拉起小程序页面的可带参路径 ，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果
     */
    @Override
    public void jumpMiniprogram(String userName, String path) {
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }


        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // The user id is appended with "?" or "&" depending on whether the path already has a
        // query. "/pages/a" becomes "/pages/a?id=U" and "/pages/a?x=1" becomes
        // "/pages/a?x=1&id=U".
        if (!path.contains("?")) {
            req.path = String.format("%s?id=%s", path, getUserId());
        } else {
            req.path = String.format("%s&id=%s", path, getUserId());
        }


        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    private void jumpMiniprogram(String userName, String path,String wxType) {
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }


        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id

        // 拉起小程序页面的可带参路径
        req.path = String.format("%s?id=%s&wx_type=%s", path, getUserId(),wxType);


        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 跳转页面
     */
    private void jumpActivity(HomeBean.DataBean.MenuBean menuBean) {


        // Every menu tap is recorded under its title before the switch, including ids that match
        // no case.
        QTPointUtil.getInstance().firPgMenu(menuBean.title);

        Intent intent = null;
        //跳转逻辑

        //1.每日一题 2.题库 3.北辰课程 4.北辰书城
        switch (menuBean.id) {
            // menuBean.id chooses the destination. Several cases (10, 11, 26) send a user without
            // a login to one-tap login first, and ids with no case only record the tap.
            case 1:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_01");
                intent = new Intent(mContext, DayTiHomeActivity.class);
                intent.putExtra(DayTiHomeActivity.Companion.getTITLE(), menuBean.title);
                startActivity(intent);
                break;
            case 2:
                //打点
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_02");
                //练习题库
                startActivity(new Intent(mContext, TiKuActivity.class)
                        .putExtra("title", menuBean.title));
                break;
            case 3:
                PointRecordUtil.homeBeichenCourse();
                //北辰课程
                intent = new Intent(mContext, HomeCourseActivity.class);
                intent.putExtra("title", menuBean.title);
                startActivity(intent);
                break;
            case 4:
                //北辰书城
                PointRecordUtil.homeBeichenShucheng();
                intent = new Intent(mContext, HomeBookCityActivity.class);
                intent.putExtra("title", menuBean.title);
                startActivity(intent);
                break;

            case 9:
                //主观题
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_09");
                startActivity(new Intent(mContext, SubjectTitleListActivity.class)
                        .putExtra("title", menuBean.title));
                break;

            case 10:
                //每日一练

                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }

                // Without an mr_id there is no practice to open, so the tap stops here after the
                // login check.
                if (TextUtils.isEmpty(menuBean.mr_id)) {
                    return;
                }

                StatsConfig.getInstance().onCountEvrnt(getActivity(), Util.isEmptyString(menuBean.point_id));

                Intent intent9 = new Intent(mContext, DayTiDetailActivity.class);
                intent9.putExtra("mr_id", String.valueOf(menuBean.mr_id));
                intent9.putExtra("jc_title", menuBean.title);
                startActivity(intent9);
                break;
            case 11://跳VIP中心
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                // Menu type 1 opens the member centre on tab index 1; any other type opens its
                // default tab.
                if (menuBean.type == 1) {
                    intent = new Intent(mContext, MemberCenterActivity.class).putExtra("tab_index", 1);
                } else {
                    intent = new Intent(mContext, MemberCenterActivity.class);

                }
                startActivity(intent);
                break;

            case 12://阶段模拟考试
                PointRecordUtil.homeMokaoDasai();
                ActivityUtils.startActivity(new Intent(mContext, MockExamActivity.class).putExtra("type", 2));
                break;

            case 13://历年真题
                PointRecordUtil.homeLinXuanTiku();
                ((MainActivity) mContext).setSelectorStudyTab();
                break;
            case 14:
                //热门公告
                gonggaoPageAction(menuBean);
                break;

            case 15://进阶打卡
                StatsConfig.getInstance().onCountEvrnt(getActivity(), Util.isEmptyString(menuBean.point_id));

                // Case 15 converts MenuBean to MrDkBean with a Gson round trip, which copies the
                // fields whose JSON names match.
                String toJson = GsonFactory.getSingletonGson().toJson(menuBean);

                StudyHomeBean.DataBean.MrDkBean mrDkBean = GsonFactory.getSingletonGson().fromJson(toJson, StudyHomeBean.DataBean.MrDkBean.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mrDkBean);
                ActivityUtils.startActivity(bundle,JinjuDkActivity.class);

                break;
            case 16://不能不学
                String title = menuBean.title;
                startActivity(new Intent(mContext, HaveToStudyActivity.class)
                        .putExtra("page_title", title));
                break;

            case 17://考试日历
                startActivity(new Intent(mContext, CalendarOfExamActivity.class));
                break;
            case 18:

                //弹出小程序APP
                if (TextUtils.isEmpty(menuBean.wx_id) || TextUtils.isEmpty(menuBean.wx_path)) {
                    showToast("目前参数为空, 无法进入该小程序");
                    return;
                }
                jumpMiniprogram(menuBean.wx_id, menuBean.wx_path);

                break;

            case 19://AI助手
                aiAsssitantTab();
                break;

            case 20://教育公益
                String temp = Util.isEmptyString(menuBean.title);
                if ("北辰公益".equals(temp)) {
                    jumpToWebPage(menuBean.url, "北辰公益");
                } else {
                    jumpToWebPage(menuBean.url, "");
                }
                break;

            case 21://VIP跳转
                // Cases 21 and 22 both use isMiAudit to choose between a fixed mini program and
                // the in-app screen.
                if(isMiAudit()){
                    jumpMiniprogram("gh_placeholder", "/pages/home/index");
                }else{
                    ActivityUtils.startActivity(BookVipDetailActivity.class);
                }

                break;

            case 22://音乐图书
                if(isMiAudit()){
                    jumpMiniprogram("gh_placeholder", "/pages/home/index");
                }else{
                    ((MainActivity) getActivity()).setSelectorBookTab();

                }

                break;

            case 23: {
                //福利中心
                clickBenefitRedDot();
                Intent intent23 = new Intent(mContext, BenefitsHubActivity.class);
                intent23.putExtra("index", 1);
                ActivityUtils.startActivity(intent23);
                break;
            }
            case 24: {
                // 完成任务
                Intent taskIntent = new Intent(mContext, TaskHubActivity.class);
                ActivityUtils.startActivity(taskIntent);
                break;
            }

            case 25:
                //积分商城
                jumpToPointMall();
                break;

            case 26:

                //面试宝
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }

                // After the login check, the interview page opens through BannerEventUtil so it
                // shares the banner navigation logic.
                new BannerEventUtil(mContext, getUserId()).intoInterviewPage();

                break;
        }

    }


    /**
     * 跳转北辰课程详情
     */
    private void goStudy(HomeBean.DataBean.GkCourseBean.ListBean listBean) {

        // Free-course items open course detail with just their type and id, the same way as the
        // click listener in initView.
        CoursesBean bean = new CoursesBean();
        bean.type = listBean.type;
        bean.id = listBean.id;

        CourseDetailsActivity.goCourseDetail(mContext, bean);
    }

    /**
     * 热门公告item点击
     */
    private void gonggaoPageAction(HomeBean.DataBean.MenuBean menu) {
        // Records the announcement entry, then has the parent HomeMainFragment switch to its news
        // tab with the menu's category and special values.
        PointRecordUtil.homeLinXuanGonggao();

        ((HomeMainFragment) getParentFragment()).changeToNewsTab(menu.cat_id, menu.special);
    }

    /**
     * Ai助手
     */
    private void aiAsssitantTab() {
        ((HomeMainFragment) getParentFragment()).changeToAITab();
    }


    /**
     * 隐藏悬浮窗
     */
    private void hideFloatImage() {
        // Slides the float 70dp right when docked right or 60dp left otherwise. The delete icon
        // stays visible only in the right-docked case.
        isShowFloatImage = false;
        touchLinearLayout.setIsHide(true);
        if (touchLinearLayout.getIsRight()) {
            ivDeleteFloatView.setVisibility(View.VISIBLE);
        } else {
            ivDeleteFloatView.setVisibility(View.INVISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(touchLinearLayout, "translationX",
                touchLinearLayout.getIsRight() ? ConvertUtils.dp2px(70) : -ConvertUtils.dp2px(60f));
        animator.setDuration(400);
        animator.start();


    }

    /**
     * 显示悬浮窗
     */
    private void showFloatImage() {
        ivDeleteFloatView.setVisibility(View.VISIBLE);
        isShowFloatImage = true;
        touchLinearLayout.setIsHide(false);
        // Both branches animate back to translationX 0, undoing the slide from hideFloatImage.
        ObjectAnimator animator = ObjectAnimator.ofFloat(touchLinearLayout, "translationX", touchLinearLayout.getIsRight() ? 0 : 0);
        animator.setDuration(400);
        animator.start();
    }


    private boolean isMiAudit() {

        // The result decides, in menu cases 21 and 22, whether a fixed mini program opens instead
        // of the in-app screen.
        String platform = Util.isEmptyString("oppo");
        return platform.equals("xiaomi");
    }

    @Subscribe
    public void refreshAdrdess(String refereshArea) {
        // An area change triggers a refresh; getNewHomeParams then reads the newly selected area
        // and city. With no threadMode this runs on the posting thread, unlike RefreshFromWx.
        if ("home_area_message".equals(refereshArea)) {
            smartRefreshLayout.autoRefresh();
        }
    }


    private class HotCourseClickListener implements HomeDivClickListener<HomeBean.DataBean.RqCourseBean.ListBean> {
        @Override
        public void headMoreClick() {

        }

        @Override
        public void listItemClick(int position, HomeBean.DataBean.RqCourseBean.ListBean listBean) {

            // Study-camp items skip course detail and open the member centre on tab index 1.
            if(listBean.isStudyCamp() ){
                //假如是学训营

                QTPointUtil.getInstance().homeRqcourseXlCampPictureClick();
                startActivity(new Intent(mContext, MemberCenterActivity.class).putExtra("tab_index", 1));
                return;
            }

            //未开课和直播和点播 逻辑判断
            CoursesBean bean = new CoursesBean();

            // Records the course type and id before the detail screen opens.
            QTPointUtil.getInstance().firPgHotCourseItem(listBean.type, String.valueOf(listBean.id));

            bean.id = listBean.id;
            bean.type = listBean.type;
            CourseDetailsActivity.goCourseDetail(mContext, bean);
        }
    }

    private class HotRecommendClickListener implements HomeDivClickListener<HomeBean.DataBean.RmArticleBean.ListBean> {
        @Override
        public void headMoreClick() {
            QTPointUtil.getInstance().firPgArticleMore();
            ((HomeMainFragment) getParentFragment()).changeToNewsTab();
        }

        @Override
        public void listItemClick(int position, HomeBean.DataBean.RmArticleBean.ListBean listBean) {
            // The first three positions each have their own statistics event; later positions
            // record none here.
            switch (position) {
                case 0:
                    PointRecordUtil.homeHotRecommend1();
                    break;
                case 1:
                    PointRecordUtil.homeHotRecommend2();
                    break;
                case 2:
                    PointRecordUtil.homeHotRecommend3();
                    break;
                default:
                    break;
            }


            // The position statistics above are already recorded, but without a link nothing
            // opens.
            if (TextUtils.isEmpty(listBean.link)) {
                showToast("链接为空, 无法跳转");
                return;
            }

            QTPointUtil.getInstance().firPgArticle(listBean.special, String.valueOf(listBean.id));
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            // Prefixing an empty string turns the numeric id into the String extra the news screen
            // reads.
            intent.putExtra("news_id", "" + listBean.id);
            intent.putExtra("title", listBean.title);
            intent.putExtra("spec", listBean.special);
            intent.putExtra("article_link", listBean.link);

            startActivity(intent);
        }
    }

    private class FreeCourseClickListener implements HomeDivFreeCourse.FreeCourseDivListener<HomeBean.DataBean.GkCourseBean.ListBean> {
        @Override
        public void headMoreClick() {
            PointRecordUtil.homeFreeClassMore();
            QTPointUtil.getInstance().firPgFreeCourseMore();
            Intent intent = new Intent(mContext, HomeCourseActivity.class);
            intent.putExtra("title", "北辰课程");
            startActivity(intent);
        }

        @Override
        public void listItemClick(int position, HomeBean.DataBean.GkCourseBean.ListBean listBean) {

            goStudy(listBean);
        }

        @Override
        public void childViewClick(int pos, View view, HomeBean.DataBean.GkCourseBean.ListBean itemBean) {
            String courseId = String.valueOf(itemBean.id);
            String type = itemBean.type;
            // The child button id picks the action: study opens course detail, watch live calls
            // getLiveData, and book calls courseReservation, each after its own statistics point.
            switch (view.getId()) {
                case R.id.card_go_study:


                    QTPointUtil.getInstance().firPgFreeCourseStudy(courseId, type);

                    goStudy(itemBean);
                    break;
                case R.id.card_watch_live:

                    String zb_type = itemBean.zb_type;
                    String jie_id = itemBean.zb_section_id;


                    QTPointUtil.getInstance().firPgFreeCourseLookLive(courseId, type, zb_type, jie_id);
                    // The live section id and live type go in with from = 1, which getLiveData
                    // sends to the server as "from".
                    getLiveData(itemBean.zb_section_id, itemBean.zb_type, 1);


                    break;
                case R.id.card_go_order:


                    zb_type = itemBean.zb_type;
                    jie_id = itemBean.zb_section_id;

                    QTPointUtil.getInstance().firPgFreeCoursePrebook(courseId, type, zb_type, jie_id);
                    courseReservation(itemBean);
                    break;
            }
        }

    }

    private class BookCityClickListener implements HomeDivClickListener<HomeBean.DataBean.BookBean.ListBean> {
        @Override
        public void headMoreClick() {
            PointRecordUtil.homeHotBookMore();
            Intent intent = new Intent(mContext, HomeBookCityActivity.class);
            intent.putExtra("title", "北辰书城");
            startActivity(intent);
        }

        @Override
        public void listItemClick(int position, HomeBean.DataBean.BookBean.ListBean listBean) {
            // Records the book id, then opens book detail with the id and cover image URL.
            QTPointUtil.getInstance().firPgBookCityItem(String.valueOf(listBean.id));

            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("book_id", String.valueOf(listBean.id));
            intent.putExtra("imgUrl", listBean.photo);
            ActivityUtils.startActivity(intent);
        }
    }

}
