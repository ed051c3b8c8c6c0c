/*
 * Builds the app's home screen. Once a signed user-info request succeeds, it loads a banner
 * carousel, a menu grid, course and book grids, a rotating notice line, a pop-up ad, expiry
 * reminders, an update check and a floating ad icon, each through a signed form POST tagged with
 * this fragment. Banner colours drive the head gradient and the status-bar text, and the scroll
 * offset decides between that colour and a white head; the two share bannerBeanList, mCurrentPager
 * and scrollTopPosition. Taps on menu items, banners, ads and reminders route to other screens by
 * numeric or string type codes. Returning from a WeChat mini program opened by a reservation
 * reloads the sections through an EventBus string.
 */
package com.talvoria.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.TiKuActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiHomeActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.home.LXResouseActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mine.vip.VipResouseActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.news.GongGaoActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.activity.subjective.SubjectTitleListActivity;
import com.talvoria.adapter.GvChooseProvinceAdapter;
import com.talvoria.adapter.HomeMenuAdapter;
import com.talvoria.adapter.NewHomeGoodLSAdapter;
import com.talvoria.adapter.NewHomeHotBookAdapter;
import com.talvoria.bookmusic.customview.CustomFloatView;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.mode.AdBean;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.NewHomeResponse;
import com.talvoria.mode.RemindBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.HomeAdRemindDialog;
import com.talvoria.widget.ImageAdMessageDialog;
import com.talvoria.widget.ScrollListenerView;
import com.talvoria.widget.floatview.TouchLinearLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.verticalscrolltextview.AutoVerticalScrollTextView;
import com.talvoria.widget.verticalscrolltextview.AutoVerticalScrollTextViewUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;
import com.zj.easyfloat.floatingview.FloatingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import listener.OnBtnClickListener;

import model.UiConfig;
import model.UpdateConfig;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

/**
 * Acts as the click listener for the two "more" links and the two floating-icon views. Its fields
 * hold the bound views, the adapters and the request replies that later taps read back.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private GvChooseProvinceAdapter gvChooseProvinceAdapter;
    /**
     * The menu, course and book adapters start empty in initHomeBtn and initRecyclerView. Each
     * successful getTabTitles reply refills them with replaceData, so they are created once and
     * never rebuilt.
     */
    private HomeMenuAdapter homeMenuAdapter;
    private NewHomeGoodLSAdapter newHomeGoodLSAdapter;
    private NewHomeHotBookAdapter newHomeHotBookAdapter;
    @BindView(R.id.tv_hotdbook_more)
    TextView tv_hotdbook_more;

    @BindView(R.id.rv_hotBook_recyclerView)
    RecyclerView rv_hotBook_recyclerView;

    @BindView(R.id.tv_goodls_more)
    TextView tv_goodls_more;
    @BindView(R.id.rv_good_lsrecyclerView)
    RecyclerView rv_good_lsrecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.img_banner)
    ImageView img_banner;

    private boolean isref = false;
    /**
     * Argument key read in init. When arguments exist and the key is absent it defaults to true,
     * so a signed-out user is sent to login. A fragment created without arguments leaves toLogin
     * false and never prompts.
     */
    public static final String TOLOGIN = "to_login";
    @BindView(R.id.img_kefu)
    ImageView imgKefu;
    @BindView(R.id.cd)
    CardView cd;
    /**
     * 公告
     */
    @BindView(R.id.et_gonggao)
    AutoVerticalScrollTextView etGonggao;

    /**
     * Rotates the titles held in list through etGonggao. It is built once in init and restarted by
     * getTabTitles after each refill. Resume, pause, show, hide and destroy start or stop it.
     */
    private AutoVerticalScrollTextViewUtil aUtil;
    private static final String TAG = "HomeFragment";
    /**
     * Reply of the floating-icon request, assigned whatever its status. An ivFloatView tap needs
     * it to be non-null, and getUseInfo later hands it to jumpToAdDetail with type 1.
     */
    private AdBean adBean;
    /**
     * 广告图片的对象
     */
    private AdBean adImageBean;

    @BindView(R.id.iv_hot_book)
    ImageView iv_hot_book;
    @BindView(R.id.iv_goodls)
    ImageView iv_goodls;
    @BindView(R.id.home_xb_banner)
    BannerViewPager homeXbBanner;
    @BindView(R.id.sc_home)
    ScrollListenerView sc_home;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_title_ls)
    LinearLayout ll_title_ls;
    @BindView(R.id.ll_title_book)
    LinearLayout ll_title_book;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.llHead)
    LinearLayout llHead;

    @BindView(R.id.iv_good_ls)
    ImageView iv_good_ls;
    @BindView(R.id.iv_good_book)
    ImageView iv_good_book;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.touchLinearLayout)
    TouchLinearLayout touchLinearLayout;
    @BindView(R.id.ivFloatView)
    ImageView ivFloatView;
    @BindView(R.id.ivDeleteFloatView)
    ImageView ivDeleteFloatView;
    @BindView(R.id.rlFloat)
    RelativeLayout rlFloat;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Last successful sections reply. Before the course grid receives its items, each course
     * down_time in it is rewritten from seconds remaining to an absolute epoch time in
     * milliseconds.
     */
    private NewHomeResponse newHomeResponse;

    /**
     * True while the floating icon sits fully on screen. hideFloatImage clears it and
     * showFloatImage sets it. While it is false, an ivFloatView tap only slides the icon back
     * instead of opening the ad.
     */
    private boolean isShowFloatImage = true;

    private GestureDetector gestureDetector;

    /**
     * WeChat API handle registered in init with App.wxAppID. Reservations and type 8 ads use it to
     * launch mini programs.
     */
    private IWXAPI api;
    /**
     * EventBus payload that onResume posts after a reservation launched a mini program, matched by
     * RefreshFromWx to reload the sections.
     */
    public static final String REFRESH_FROM_WX = "refresh_from_wx";

    private String appVersionName;

    /**
     * Update info taken from the arguments under "data". checkUpdateVersion returns at once while
     * this is null, and in that case it shows no ad dialog either.
     */
    private CheckUpdateResponse.DataBean data;
    private boolean toLogin;

    /**
     * Single slot for the image ad dialog, replaced by getPopAd or getRemind. checkUpdateVersion
     * and jumpToAdDetail show or dismiss whichever instance is stored here at the moment they run,
     * and do nothing while it is null.
     */
    private ImageAdMessageDialog imageAdMessageDialog;

    /**
     * Receives the String events posted on the default EventBus, on the main thread. Only
     * REFRESH_FROM_WX reloads the sections; any other string, such as "close_pip", is ignored by
     * this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFromWx(String refresh) {
        if (REFRESH_FROM_WX.equals(refresh)) getTabTitles();//关闭界面刷新
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * When the fragment is shown again, picks the status-bar text from the painted banner page.
     * Dark text is used when that page has no colour or the page is scrolled past cl's bottom;
     * light text is used otherwise. It then resumes the banner loop and the notice scroller.
     * Hiding stops both.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // bannerBeanList stays null until the first banner reply, so a show or hide before
            // then returns without touching the status bar, the banner loop or the scroller.
            if (bannerBeanList == null) return;
            // mCurrentPager is the page whose colour was last painted. getBanner resets it to 0
            // and setIndiactorView moves it, so it stays within the list that was current when it
            // was set.
            if (!bannerBeanList.isEmpty() && !TextUtils.isEmpty(bannerBeanList.get(mCurrentPager).color)) {
                if (scrollTopPosition > cl.getBottom()) {
                    setImmersionBarStatusTextDark();
                } else {
                    setImmersionBarStatusTextDay();
                }
            } else {
                setImmersionBarStatusTextDark();
            }
            if (homeXbBanner != null) homeXbBanner.startLoop();
            if (aUtil != null) aUtil.start();
        } else {
            if (homeXbBanner != null) homeXbBanner.stopLoop();
            if (aUtil != null) {
                aUtil.stop();
            }
        }
    }

    /**
     * Restarts the notice scroller on every resume, and restarts the banner loop only while the
     * fragment is visible. If a reservation opened a mini program, it posts REFRESH_FROM_WX once
     * and clears the flag, so coming back from WeChat reloads the sections a single time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (aUtil != null) {
            aUtil.start();
        }
        //刷新暂停时间
        if (homeXbBanner != null && !isHidden())
            homeXbBanner.startLoopNow();

        // fromWXRefresh is set only inside courseReservation's success reply, after api.sendReq.
        // An ordinary resume therefore posts nothing.
        if (fromWXRefresh) {
            EventBus.getDefault().post(REFRESH_FROM_WX);
            fromWXRefresh = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (aUtil != null) aUtil.stop();
        //刷新暂停时间
        if (homeXbBanner != null && !isHidden()) {
            homeXbBanner.stopLoop();
        }
    }

    /**
     * Setup order matters. initHomeBtn and initRecyclerView create the adapters and listeners
     * before getUseInfos is fired. getUseInfos only sends a request, and its reply, which reaches
     * getTabTitles and uses list and aUtil, arrives later through a callback.
     */
    @Override
    protected void init() {

        // The same app id is used to create and register the handle. Mini program requests sent
        // through api later depend on this registration.
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.registerApp(App.wxAppID);

        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (CheckUpdateResponse.DataBean) bundle.get("data");
        }

        // getBoolean falls back to true only when arguments exist, so any caller that passes
        // arguments must set TOLOGIN to false explicitly to skip the login prompt.
        if (bundle != null) {
            toLogin = bundle.getBoolean(TOLOGIN, true);
        }

        // FloatingView is a process-wide singleton. The custom float view is added only when none
        // exists, so re-creating this fragment does not stack a second copy.
        if (FloatingView.get().getView() == null) {
            FloatingView.get()
                    .customView(new CustomFloatView(mContext, null))
                    .layoutParams(FloatingView.get().getInitLayout())
                    .add();
        }

        // The login screen opens only when toLogin is true and no user id is stored. A signed-in
        // user goes straight on to the page load.
        if (toLogin) {
            if (TextUtils.isEmpty(getUserId())) {
                OneLoginUtils.getInstance().toLogin(false, false);
            }
        }
        ivFloatView.setOnClickListener(this);
        ivDeleteFloatView.setOnClickListener(this);

        appVersionName = Util.getAppVersionName(mContext);
        // Keeps the keyboard from popping up over the home screen, then hides any keyboard already
        // open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//遮盖输入框
        Util.hideSoftInput(getActivity());
        xBannerUtils = new XBannerUtils(getActivity());
        initHomeBtn();
        initRecyclerView();
        getUseInfos();


        // list is shared by reference with aUtil. getTabTitles clears and refills this same list
        // instead of replacing it, which is how the scroller sees the new titles.
        list = new ArrayList<>();
        aUtil = new AutoVerticalScrollTextViewUtil(etGonggao, list);
        // Each branch opens the notice search screen with the same stats event; only the hint
        // differs. With one title the hint is that title, with none it is empty, and with several
        // it is the tapped title passed through Util.isEmptyString. A null list opens nothing.
        aUtil.setOnMyClickListener(new AutoVerticalScrollTextViewUtil.OnMyClickListener() {
            @Override
            public void onMyClickListener(int position, CharSequence title) {
                if (list != null && list.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hint_title", list.get(0).toString());
                    ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
                    StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_sousuo");
                } else if (list != null && list.size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hint_title", "");
                    ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
                    StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_sousuo");
                } else {
                    if (list != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("hint_title", title != null ? Util.isEmptyString(title.toString()) : "");
                        ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
                        StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_sousuo");
                    }
                }
            }
        });

        // Dragging the floating container against a screen edge brings a hidden icon back. The
        // isRight argument goes unused here because showFloatImage asks touchLinearLayout for the
        // side itself.
        touchLinearLayout.setOpenFloatListener(new TouchLinearLayout.OpenFloatListener() {
            @Override
            public void openFloatView(boolean isRight) {

                //滑动到边缘打开悬浮窗
                showFloatImage();

            }
        });


    }

    /**
     * Sets up the two two-column grids with 10 dp spacing, plus their taps. A course card opens
     * course details with a shared-element image, its cdLook button enters a live room or books a
     * reservation, and a book card opens book details. The "more" links go to onClick.
     */
    private void initRecyclerView() {
        tv_goodls_more.setOnClickListener(this);
        tv_hotdbook_more.setOnClickListener(this);
        rv_good_lsrecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        newHomeGoodLSAdapter = new NewHomeGoodLSAdapter(R.layout.item_shopping_course_list, new ArrayList<>(), mContext);
        // Only cdLook is registered, so onItemChildClick below fires for that view and for no
        // other view in the course item.
        newHomeGoodLSAdapter.addChildClickViewIds(R.id.cdLook);
        rv_good_lsrecyclerView.setAdapter(newHomeGoodLSAdapter);
        rv_good_lsrecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), false));
        rv_hotBook_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        newHomeHotBookAdapter = new NewHomeHotBookAdapter(R.layout.item_gv_bookhome, new ArrayList<>(), mContext);
        rv_hotBook_recyclerView.setAdapter(newHomeHotBookAdapter);
        rv_hotBook_recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), false));
        newHomeGoodLSAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A fresh CoursesBean carrying only id and type is all CourseDetailsActivity
                // receives here. The photo URL and the iv_img view are passed separately for the
                // transition.
                NewHomeResponse.DataBean.CourseBean.ListBean listBean = (NewHomeResponse.DataBean.CourseBean.ListBean) adapter.getData().get(position);
                String type = listBean.getType();
                CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();//空的
                course.id = listBean.getId();
                course.type = listBean.getType();
                CourseDetailsActivity.goCourseDetailWithAnimal(mActivity, view.findViewById(R.id.iv_img), newHomeGoodLSAdapter.getData().get(position).getPhoto(), course);

            }
        });

        newHomeGoodLSAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops repeated taps, so one tap cannot send two live-data or reservation
                // requests.
                if (FastClickUtil.isFastClick()) return;
                NewHomeResponse.DataBean.CourseBean.ListBean listBean = newHomeGoodLSAdapter.getData().get(position);
                // The countdown view is read from the row on screen. Its remaining time, in
                // milliseconds, decides whether a scheduled lesson is close enough to enter.
                CountdownView tv_couseDownTime = (CountdownView) newHomeGoodLSAdapter.getViewByPosition(position, R.id.tv_couseDownTime);
                // Enters when live_state is 1, or when it is 2 and the countdown is positive and
                // below enter_lead_time in milliseconds. With enter_lead_time 600 the window is
                // 600000 ms, so 300000 ms left enters and 900000 ms left does not. In every other
                // case only prebook 2 sends a reservation; any other prebook does nothing.
                if (listBean.getLive_state() == 1 || (listBean.getLive_state() == 2 && tv_couseDownTime.getRemainTime() > 0 && tv_couseDownTime.getRemainTime() < listBean.getEnter_lead_time() * 1000)) {
                    // The course grid always passes from as 1. Section id and zb_type are taken
                    // from the same row.
                    getLiveData(newHomeGoodLSAdapter.getData().get(position).getZb_section_id(), newHomeGoodLSAdapter.getData().get(position).getZb_type(), 1);
                } else {
                    if (listBean.getPrebook() == 2) {
                        courseReservation(listBean);
                    }
                }
            }
        });
        newHomeHotBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewHomeResponse.DataBean.BookBean.ListBean listBean = (NewHomeResponse.DataBean.BookBean.ListBean) adapter.getData().get(position);
                BookDetailActivity.goBookDetail(mActivity, view.findViewById(R.id.iv_photo), listBean.getPhoto(), String.valueOf(listBean.getId()));
            }
        });
    }

    /**
     * Posts the signed reservation. On status 1, a reply prebook of 2 opens a WeChat mini program
     * and marks fromWXRefresh. Any other reply prebook shows the confirmation dialog and reloads
     * the sections at once. Any other status shows the server's message.
     */
    private void courseReservation(NewHomeResponse.DataBean.CourseBean.ListBean listBean) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_type", listBean.getType());
        map.put("course_id", String.valueOf(listBean.getId()));
        map.put("jie_id", listBean.getZb_section_id());
        map.put("zb_type", listBean.getZb_type());
        // The sign is computed over the other parameters first and added afterwards, so it never
        // covers itself. Every request in this class builds its map in that order.
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);

        OkGo.<String>post(Url.COURSE_RESERVATION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        CourseReservationBean courseReservationBean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean.class);
                        if (courseReservationBean.status == 1) {
                            if (courseReservationBean.data.prebook == 2) {
                                // Without WeChat installed the method stops after the toast, so
                                // fromWXRefresh stays false and no reload follows.
                                if (!Util.isWxAppInstalled(App.CONTEXT)) {
                                    showToast("未安装微信");
                                    return;
                                }
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = courseReservationBean.data.wx_id;
                                // The query repeats the reservation's own fields. With wx_path P,
                                // user U, type T, id 5, section S and zb_type Z the path becomes
                                // P?id=U&course_type=T&course_id=5&jie_id=S&zb_type=Z.
                                req.path = courseReservationBean.data.wx_path + "?id=" + getUserId() + "&course_type=" + listBean.getType() + "&course_id=" + listBean.getId() + "&jie_id=" + listBean.getZb_section_id() + "&zb_type=" + listBean.getZb_type();
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                                // Set only after the request has been sent. onResume sees it when
                                // the user returns from WeChat and triggers exactly one sections
                                // reload.
                                fromWXRefresh = true;
                            } else {
                                CourseReservationDialog courseReservationDialog = new CourseReservationDialog(mContext);
                                courseReservationDialog.show();
                                // The non-WeChat branch reloads straight away, so the reserved
                                // card's state updates while the confirmation dialog is still
                                // open.
                                getTabTitles();
                            }
                        } else {
                            showToast(courseReservationBean.msg);
                        }
                    }
                });

    }

    private boolean fromWXRefresh;

    /**
     * Fetches room credentials for a lesson and enters the room. The from value is sent unchanged.
     * A status of 1 with live_data enters a room, and 1 without live_data does nothing. Any other
     * status shows msg, and a malformed reply is only printed.
     */
    public void getLiveData(String sectionId, String type, int from) {
        loadingDialog.show();
        Map<String, String> lmap = new HashMap<>();
        lmap.put("user_id", getUserId());
        lmap.put("type", type);
        lmap.put("from", String.valueOf(from));
        lmap.put("section_id", sectionId);
        String sign = SignUtil.sign(lmap, mContext);
        lmap.put("sign", sign);
        OkGo.<String>post(Url.GET_LIVE_DATA)
                .tag(this)
                .params(lmap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading dialog is dismissed as soon as the reply arrives, before
                        // parsing, so it also closes when the reply turns out malformed.
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                if (liveOrHfResponse.data.live_data != null) {
                                    //进到直播页面则释放画中画。
                                    EventBus.getDefault().post("close_pip");
                                    LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = liveOrHfResponse.data.live_data;
                                    // The sign-in model is built from live_data by
                                    // ZhiboConfigUtils. bj_type 2 then selects the interactive
                                    // class UI, and any other value selects the standard live UI.
                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);
                                    if (liveDataBean.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(mContext, lpSignEnterRoomModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(mContext, lpSignEnterRoomModel);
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
     * Four-column menu grid with 5 dp spacing. Items come from the sections reply, and a tap hands
     * the item to jumpActivity.
     */
    private void initHomeBtn() {
        //一行四个
        recyclerViewMenu.setLayoutManager(new GridLayoutManager(mContext, 4));
        homeMenuAdapter = new HomeMenuAdapter(new ArrayList<>(), mContext);
        recyclerViewMenu.setAdapter(homeMenuAdapter);
        recyclerViewMenu.addItemDecoration(new GridSpacingItemDecoration(4, ConvertUtils.dp2px(5), false));
        homeMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewHomeResponse.DataBean.MenuBean menuBean = (NewHomeResponse.DataBean.MenuBean) adapter.getData().get(position);
                jumpActivity(menuBean);
            }
        });

    }

    /**
     * Routes a menu tap by its server-given id, from 1 to 12; any other id does nothing. Ids 3 and
     * 4 open the same list screen under different titles. Ids 5 and 6 open the notice list with
     * pageType 1, while 7 leaves pageType out. Id 12 counts no stats event.
     */
    private void jumpActivity(NewHomeResponse.DataBean.MenuBean o) {
        switch (o.getId()) {
            case 1:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_01");
                startActivity(new Intent(mContext, DayTiHomeActivity.class).putExtra(DayTiHomeActivity.Companion.getTITLE(), o.getTitle()));
                break;
            case 2:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_02");
                startActivity(new Intent(mContext, TiKuActivity.class).putExtra("title", o.getTitle()));
                break;
            case 3:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_03");
                Intent intent = new Intent(mContext, HomeCouseBookActivity.class);
                intent.putExtra("title", o.getTitle());
                startActivity(intent);
                break;
            case 4:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_04");
                Intent intent1 = new Intent(mContext, HomeCouseBookActivity.class);
                intent1.putExtra("title", o.getTitle());
                startActivity(intent1);
                break;
            case 5:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_05");
                // cat_id, special and title are passed on unchanged as the extras type, spec and
                // name.
                startActivity(new Intent(mContext, GongGaoActivity.class).
                        putExtra("type", o != null ? o.getCat_id() : 0).
                        putExtra("pageType", 1).
                        putExtra("spec", o == null ? "" : o.getSpecial()).
                        putExtra("name", o != null ? o.getTitle() : ""));
                break;
            case 6:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_06");
                startActivity(new Intent(mContext, GongGaoActivity.class).
                        putExtra("type", o != null ? o.getCat_id() : 0).
                        putExtra("spec", o == null ? "" : o.getSpecial()).
                        putExtra("pageType", 1).
                        putExtra("name", o != null ? o.getTitle() : ""));
                break;
            case 7:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_07");
                startActivity(new Intent(mContext, GongGaoActivity.class).
                        putExtra("type", o != null ? o.getCat_id() : 0).
                        putExtra("name", o == null ? "" : o.getTitle()).
                        putExtra("spec", o != null ? o.getSpecial() : ""));
                break;
            case 8:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_08");
                startActivity(new Intent(mContext, LXResouseActivity.class).putExtra("title", o.getTitle()));
                break;
            case 9:
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_09");
                startActivity(new Intent(mContext, SubjectTitleListActivity.class).putExtra("title", o.getTitle()));
                break;
            case 10:
                // Id 10 needs a signed-in user and a non-empty mr_id. Otherwise it either opens
                // login or returns silently, without counting anything.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                if (TextUtils.isEmpty(o.getMr_id())) {
                    return;
                }
                //每日一练统计
                StatsConfig.getInstance().onCountEvrnt(getActivity(), Util.isEmptyString(o.getPoint_id()));
                Intent intent10 = new Intent(mContext, DayTiDetailActivity.class);
                intent10.putExtra("mr_id", String.valueOf(o.getMr_id()));
                intent10.putExtra("jc_title", o.getTitle());
                startActivity(intent10);
                break;
            case 11:
                //Vip会员
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_13");
                startActivity(new Intent(mContext, MemberCenterActivity.class));
                break;
            case 12:
                ActivityUtils.startActivity(new Intent(mContext, MockExamActivity.class).putExtra("type", 2));
                break;
        }

    }

    /**
     * Loads the menu, the course and book grids, the section header images and the notice titles
     * from one reply. Course down_time arrives as seconds remaining and becomes an absolute time:
     * 90 received at time T becomes T + 90000 ms. Any exception while applying the reply is only
     * printed, leaving earlier content and the load state as they were.
     */
    private void getTabTitles() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);

        OkGo.<String>post(Url.NEW_HONE)
                .params(map)
                .tag(this)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The pull-to-refresh spinner stops as soon as any reply arrives, before
                        // the status check; onError stops it too.
                        srl.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                newHomeResponse = GsonFactory.getSingletonGson().fromJson(s, NewHomeResponse.class);
                                if (newHomeResponse.getData().getMenu() != null) {
                                    // replaceData swaps the whole item list, so a menu removed on
                                    // the server disappears from the grid.
                                    homeMenuAdapter.replaceData(newHomeResponse.getData().getMenu());
                                }
                                if (newHomeResponse.getData() != null && newHomeResponse.getData().getCourse() != null) {
                                    for (int i = 0; i < newHomeResponse.getData().getCourse().getList().size(); i++) {
                                        // Each item is rewritten in place before the adapter gets
                                        // the list. The countdown views therefore receive an end
                                        // time rather than a duration.
                                        newHomeResponse.getData().getCourse().getList().get(i).setDown_time(System.currentTimeMillis() + (newHomeResponse.getData().getCourse().getList().get(i).getDown_time() * 1000L));
                                    }
                                    newHomeGoodLSAdapter.replaceData(newHomeResponse.getData().getCourse().getList());
                                }
                                if (newHomeResponse.getData().getBook() != null) {
                                    newHomeHotBookAdapter.replaceData(newHomeResponse.getData().getBook().getList());
                                }

                                // The section picture is loaded only when a URL is present;
                                // otherwise the view keeps its previous image.
                                if (!TextUtils.isEmpty(newHomeResponse.getData().getCourse().getPicture_url())) {
                                    GlideUtils.glideLoader(mContext, newHomeResponse.getData().getCourse().getPicture_url(), iv_good_ls);
                                }
                                // The title images always load, with iv_hot_book as placeholder
                                // and error image, so an empty URL still shows the bundled
                                // picture.
                                GlideUtils.glideLoader(mContext, newHomeResponse.getData().getCourse().getTitle_url(), R.mipmap.iv_hot_book, R.mipmap.iv_hot_book, iv_goodls);
                                if (!TextUtils.isEmpty(newHomeResponse.getData().getBook().getPicture_url())) {
                                    GlideUtils.glideLoader(mContext, newHomeResponse.getData().getBook().getPicture_url(), iv_good_book);
                                }
                                GlideUtils.glideLoader(mContext, newHomeResponse.getData().getBook().getTitle_url(), R.mipmap.iv_hot_book, R.mipmap.iv_hot_book, iv_hot_book);
                                // The first title is set immediately, so the line is not blank
                                // before the scroller's first 3000 ms step.
                                etGonggao.setText(newHomeResponse.getData().getSelect_titles().size() > 0 ? newHomeResponse.getData().getSelect_titles().get(0) : "");
                                if (list != null) {
                                    list.clear();
                                }
                                list.addAll(newHomeResponse.getData().getSelect_titles());
                                // Stopping a running scroller before start lets it restart over
                                // the refilled list with the 3000 ms interval and the tv3 colour.
                                if (aUtil.getIsRunning()) aUtil.stop();
                                aUtil.setDuration(3000)
                                        .setTextColor(mContext.getColor(R.color.tv3))
                                        .start();
                                // Both section headings become visible only after a successful
                                // reply.
                                ll_title_book.setVisibility(View.VISIBLE);
                                ll_title_ls.setVisibility(View.VISIBLE);

                            } else {
                                // The same ERROR status is used on every failure path in this class.
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * 检查app版本更新
     */
    private void checkUpdateVersion() {
        // When the server version is newer, shows the custom update dialog, forced when is_coerce
        // is 1, and shows the ad dialog only after Cancel. When it is not newer, shows the ad
        // dialog straight away. Either way an ad appears only if imageAdMessageDialog is already
        // set when this runs or when Cancel is pressed.
        if (data == null) return;
        String latest_version = data.latest_version;
        if (latest_version == null) return;
        // Versions are compared part by part as numbers, for example "2.10.0" is newer than "2.9.0".
        if (Util.compareVersion(latest_version, appVersionName) > 0) {
            UpdateConfig updateConfig = new UpdateConfig();
            if (data.is_coerce == 1) {//判断是否是强制跟新
                updateConfig.setForce(true);
            }
            //通知栏图标
            updateConfig.setNotifyImgRes(R.mipmap.ic_logo);
            UiConfig uiConfig = new UiConfig();
            // The update dialog uses the app's own layout_update_app layout, selected through the
            // CUSTOM UI type.
            uiConfig.setCustomLayoutId(R.layout.layout_update_app);
            uiConfig.setUiType("CUSTOM");
            UpdateAppUtils.getInstance()
                    .apkUrl(data.url)
                    .updateConfig(updateConfig)
                    .uiConfig(uiConfig)
                    .updateTitle(Util.isEmptyString(data.title))
                    .updateContent(Util.isEmptyString(data.content))
                    .setCancelBtnClickListener(new OnBtnClickListener() {
                        @Override
                        public boolean onClick() {
                            if (imageAdMessageDialog != null)
                                imageAdMessageDialog.show();
                            return false;
                        }
                    })
                    .update();
        } else {
            if (imageAdMessageDialog != null)
                imageAdMessageDialog.show();
        }
    }

    /**
     * 弹窗广告请求
     */
    private void getPopAd() {
        // Creates a random per-install id under bc_uuid on first use and sends it with the user
        // id. The ad dialog is built only when status is 1, no ad was closed or tapped today, the
        // ad has an image URL, the fragment is visible and no user is signed in. Signed-in users
        // get the ad through getRemind instead.
        if (TextUtils.isEmpty(SharePrefenceUtils.with(mContext).readString("bc_uuid", ""))) {
            SharePrefenceUtils.with(mContext).writeString("bc_uuid", UUID.randomUUID().toString());
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("uuid", SharePrefenceUtils.with(mContext).readString("bc_uuid", ""));
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.<String>post(Url.POP_UP)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = new Gson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            adImageBean = GsonFactory.getSingletonGson().fromJson(s, AdBean.class);
                            // ad_time holds the epoch milliseconds of the last tap or close. A
                            // value of 0 means never, so the ad is eligible; any time today
                            // suppresses it until the next day.
                            long time = SharePrefenceUtils.with(mContext).readLong("ad_time", 0);
                            if (time == 0 || !TimeUtils.IsToday(time)) {
                                if (adImageBean.getData() == null || TextUtils.isEmpty(adImageBean.getData().getImg_url()))
                                    return;
                            } else {
                                return;
                            }

                            if (isHidden()) return;
                            // The early return leaves adImageBean set, so getRemind can still use
                            // it for a signed-in user.
                            if (!TextUtils.isEmpty(getUserId())) return;
                            // Ad type 8 turns on the dialog's second flag. The same test picks the
                            // gift form of closePop.
                            imageAdMessageDialog = new ImageAdMessageDialog(mContext, adImageBean.getData().getImg_url(), adImageBean.getData().getType() == 8 ? true : false);
                            imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                                @Override
                                public void imageClickListener() {
                                    // The day mark is written before the tap is handled, so the ad
                                    // does not return today even if the navigation that follows
                                    // fails.
                                    SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                    closePop(adImageBean.getData().getType() == 8 ? true : false, 1);
                                    jumpToAdDetail(adImageBean, 0);
                                }

                                @Override
                                public void closeClickListener() {
                                    SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                    closePop(adImageBean.getData().getType() == 8 ? true : false, 2);
                                    StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_tanchuan_shanchu");
                                    imageAdMessageDialog.dismiss();
                                }
                            });
                            // Shown 50 ms later through etGonggao's handler rather than at once.
                            // The null check runs at that moment.
                            etGonggao.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageAdMessageDialog != null)
                                        imageAdMessageDialog.show();
                                }
                            }, 50);
                        } else {
                            // Clearing adImageBean on any other status makes getRemind go straight
                            // to the reminder chain.
                            adImageBean = null;
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        adImageBean = null;
                    }
                });
    }

    /**
     * 小图标数据请求
     */
    private void getSuspension() {
        // Loads the floating icon. A usable image shows touchLinearLayout with that image. A
        // status 1 reply without one makes it invisible, which keeps its layout space. Any other
        // status leaves it as it was, while adBean still keeps the reply for later taps.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.<String>post(Url.SUSPENSION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        adBean = GsonFactory.getSingletonGson().fromJson(s, AdBean.class);
                        if (adBean.getStatus() == 1) {
                            if (adBean.getData() == null || TextUtils.isEmpty(adBean.getData().getImg_url())) {
                                touchLinearLayout.setVisibility(View.INVISIBLE);
                            } else {
                                Glide.with(mActivity).load(adBean.getData().getImg_url()).into(ivFloatView);
                                touchLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Runs 500 ms after the user-info reply and acts only for a signed-in user with status 1.
     * adImageBean holds whatever getPopAd's reply set by then, or null. Without a usable ad image,
     * the reminder chain starts at once if there are reminders. With one, the image ad is shown if
     * not already handled today, and either of its buttons starts the chain.
     */
    private void getRemind() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);

        OkGo.<String>post(Url.REMIND)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            final RemindBean remindBean = GsonFactory.getSingletonGson().fromJson(s, RemindBean.class);
                            if (remindBean.getStatus() == 1) {
                                if (TextUtils.isEmpty(getUserId())) return;
                                if (adImageBean == null || adImageBean.getData() == null || TextUtils.isEmpty(adImageBean.getData().getImg_url())) {
                                    // Returning here means no dialog appears at all when the list
                                    // is empty.
                                    if (remindBean.getData().size() <= 0) return;
                                    adIndex = 0;
                                    showExpaid(remindBean.getData());
                                } else {
                                    if (isHidden()) return;
                                    long time = SharePrefenceUtils.with(mContext).readLong("ad_time", 0);
                                    // If the ad was already handled today, neither the ad nor the
                                    // reminder chain appears in this run.
                                    if (time == 0 || !TimeUtils.IsToday(time)) {
                                        imageAdMessageDialog = new ImageAdMessageDialog(mContext,
                                                adImageBean.getData().getImg_url(), adImageBean.getData().getType() == 8 ? true : false);
                                        imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                                            @Override
                                            public void imageClickListener() {
                                                SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                                closePop(adImageBean.getData().getType() == 8 ? true : false, 1);
                                                jumpToAdDetail(adImageBean, 0);
                                                // These returns leave only the listener. The ad has
                                                // already been recorded and routed.
                                                if (remindBean.getData().size() <= 0) return;
                                                adIndex = 0;
                                                showExpaid(remindBean.getData());
                                            }

                                            @Override
                                            public void closeClickListener() {
                                                SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                                closePop(adImageBean.getData().getType() == 8 ? true : false, 2);
                                                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_tanchuan_shanchu");
                                                imageAdMessageDialog.dismiss();
                                                if (remindBean.getData().size() <= 0) return;
                                                adIndex = 0;
                                                showExpaid(remindBean.getData());

                                            }
                                        });
                                        imageAdMessageDialog.show();
                                    }
                                }
                            }
                        } catch (Exception exception) {

                        }
                    }
                });
    }

    /**
     * Position in the reminder list for showExpaid. It is reset to 0 before each chain and
     * advanced after each dialog's button.
     */
    private int adIndex;

    /**
     * Shows one reminder at a time. Each button reports the reminder through addPopupTwo, advances
     * adIndex and calls this method again. With three reminders, indexes 0, 1 and 2 appear in turn
     * and the call at 3 returns. An index at or beyond the size ends the chain silently.
     */
    private void showExpaid(List<RemindBean.DataBean> data) {
        if (data.size() <= adIndex) return;
        HomeAdRemindDialog homeAdRemindDialog = new HomeAdRemindDialog(mContext, data.get(adIndex), new HomeAdRemindDialog.OprateListener() {
            @Override
            public void iKnow(RemindBean.DataBean dataBean, boolean isDetail) {
                if (isDetail) {//跳转到哪个页面
                    // due_soon and expired reminders open that course's details; any other type
                    // opens the member center.
                    if (dataBean.getType().equals("due_soon") || dataBean.getType().equals("expired")) {
                        CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();//空的
                        course.type = String.valueOf(dataBean.getCourse_type());
                        course.id = dataBean.getCourse_id();
                        CourseDetailsActivity.goCourseDetail(mContext, course);
                    } else {
                        //会员中心
                        startActivity(new Intent(mContext, MemberCenterActivity.class));
                    }
                    // After navigating, the report and the next dialog wait 80 ms on iv_goodls's
                    // handler. Without the detail button they run at once.
                    iv_goodls.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addPopupTwo(dataBean, data);//再次调用接口
                            adIndex++;
                            showExpaid(data);//显示下一个
                        }
                    }, 80);
                } else {
                    addPopupTwo(dataBean, data);//再次调用接口
                    adIndex++;
                    showExpaid(data);//显示下一个
                }


            }
        });
        homeAdRemindDialog.show();
    }

    /**
     * Tells the server a reminder was answered. Course id and type are sent only for due_soon and
     * expired. Expiry time and type are always sent, and the reply is ignored.
     */
    private void addPopupTwo(RemindBean.DataBean dataBean, List<RemindBean.DataBean> data) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());//用户id
        if (dataBean.getType().equals("due_soon") || dataBean.getType().equals("expired")) {
            map.put("course_id", String.valueOf(dataBean.getCourse_id()));//课程id
            map.put("course_type", dataBean.getCourse_type());//课程类型
        }
        map.put("expiretime", dataBean.getExpiretime());//过期时间
        map.put("type", dataBean.getType());//提醒类型

        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.<String>post(Url.ADD_POP_UP_TWO)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }


                });
    }


    /**
     * Set only by getUseInfo. Ad type 6 refuses to open until it is non-null.
     */
    private UserResponse.UserBean userBean;


    /**
     * Full page load, used by init, pull-to-refresh and reload. After a successful user-info reply
     * it fires the banner, sections, pop-up ad, reminders, update check and floating icon requests
     * in that order. Any failure shows ERROR.
     */
    private void getUseInfos() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                // Only read_card's alter_content is kept from this reply, stored
                                // for the book VIP dialog; userBean is not set here.
                                SharePrefenceUtils.with(App.CONTEXT).writeString("book_vip_remind_dialog_text", Util.isEmptyString(userResponse.data.read_card.alter_content));
                                getBanner();
                                getTabTitles();
                                getPopAd();
                                // getRemind waits 500 ms on img_banner's handler, while the
                                // banner, sections, pop-up ad, update check and floating icon
                                // requests go out immediately.
                                img_banner.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getRemind();
                                    }
                                }, 500);

                                checkUpdateVersion();
                                getSuspension();

                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            // A malformed reply shows the error state just like a non-1 status.
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Triggered by a floating-icon tap. It refreshes userBean, caches the user data as fastjson
     * text under use_info, then routes the icon's ad with type 1 so the float-entry event is
     * counted. A non-1 status or a parse failure only logs.
     */
    private void getUseInfo() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                userBean = userResponse.data;
                                SharePrefenceUtils.with(App.CONTEXT).writeString("use_info", JSON.toJSONString(userResponse.data));
                                jumpToAdDetail(adBean, 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Routes an ad by its data type, 1 to 11, and dismisses the image ad dialog if one exists. The
     * type argument only picks the stats event: 0 for a pop-up tap, anything else for the floating
     * icon. An unknown ad type only counts the event. Types 8 and 9 send signed-out users to
     * login, and type 6 without userBean shows a toast; those paths keep the dialog open.
     */
    private void jumpToAdDetail(AdBean adBean, int type) {
        if (type == 0) {
            //统计数据
            StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_tanchuan_xiangqing");
        } else {
            StatsConfig.getInstance().onCountEvrnt(mContext, "shouye-xuanfurukou");
        }
        switch (adBean.getData().getType()) {
            case 1://课程
                // As with the other course routes, only id and course_type are filled in;
                // CourseDetailsActivity gets nothing else.
                CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();//空的
                course.type = String.valueOf(adBean.getData().getCourse_type());
                course.id = adBean.getData().getId();
                CourseDetailsActivity.goCourseDetail(mContext, course);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 2://电子书
                Intent intent1 = new Intent(mContext, BookDetailActivity.class);
                intent1.putExtra("book_id", String.valueOf(adBean.getData().getId()));
                startActivity(intent1);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 3://听书
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(adBean.getData().getId())));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 4://web页
                // This sign covers only user_id and goes to WebViewActivity.urlHasParans together
                // with the user id. When the URL is empty nothing opens, but the dialog still
                // closes.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", getUserId());
                String sign = SignUtil.sign(map, mContext);
                if (!TextUtils.isEmpty(adBean.getData().getUrl()))
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", WebViewActivity.urlHasParans(getUserId(), adBean.getData().getUrl(), sign)).putExtra("title", ""));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 5: //会员中心
                startActivity(new Intent(mContext, MemberCenterActivity.class));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 6:
                if (userBean == null) {
                    showToast("请刷新数据");
                    return;
                }
                startActivity(new Intent(mContext, VipResouseActivity.class));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 7: //考试中心
                ActivityUtils.startActivity(MockExamActivity.class);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 8://微信小程序或新人礼包
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                if (adBean.getData().getJump_type() == 0) {
                    if (!Util.isWxAppInstalled(App.CONTEXT)) {
                        showToast("未安装微信");
                        return;
                    }
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = adBean.getData().getWx_id();
                    // The path gets only the user id as query, for example wx_path P and user U
                    // give P?id=U.
                    req.path = adBean.getData().getWx_path() + "?id=" + getUserId();
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    if (imageAdMessageDialog != null) {
                        imageAdMessageDialog.dismiss();
                    }
                } else {
                    // A non-zero jump_type claims the gift course through getNewsGif, which
                    // dismisses the dialog when its reply arrives.
                    getNewsGif(adBean);
                }
                break;
            case 9://每日一练
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                // The ad's course_type value is sent as mr_id, and title as jc_title.
                intent.putExtra("mr_id", String.valueOf(adBean.getData().getCourse_type()));
                intent.putExtra("jc_title", adBean.getData().getTitle());
                startActivity(intent);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            // The cast requires this fragment's context to be a MainActivity, whose book tab is
            // then selected.
            case 10://跳转到电子书城
                ((MainActivity) mContext).setSelectorBookTab();
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 11://电子书会员
                ActivityUtils.startActivity(BookVipDetailActivity.class);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;


        }
    }

    /**
     * Claims the new-user gift course for a type 8 ad, with is_new_gift set to 1. Any reply
     * dismisses the dialog first and shows the server's message. Status 1 also opens that course's
     * detail, built from course_id and course_type.
     */
    private void getNewsGif(AdBean adBean) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_id", String.valueOf(adBean.getData().getCourse_id()));
        map.put("type", adBean.getData().getCourse_type());
        map.put("is_new_gift", "1");
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.<String>post(Url.GK_ADD)
                .params(map)
                .tag(this)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (imageAdMessageDialog != null) {
                            imageAdMessageDialog.dismiss();
                        }
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast(baseMode.msg);
                            CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();//空的
                            course.type = String.valueOf(adBean.getData().getCourse_type());
                            course.id = adBean.getData().getCourse_id();
                            CourseDetailsActivity.goCourseDetail(mContext, course);
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }


    /**
     * Reports that the pop-up was tapped or closed; callers pass wz as 1 from the image tap and 2
     * from close. For a gift ad it adds the bc_uuid, type 8 and wz; for any other ad only the
     * signed user id goes out. No loading dialog is used and the reply is ignored.
     */
    private void closePop(boolean isH5Gift, int wz) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        if (isH5Gift) {
            map.put("uuid", SharePrefenceUtils.with(mContext).readString("bc_uuid", ""));//新人礼包需要传入uuid
            map.put("type", String.valueOf(8));
            map.put("wz", String.valueOf(wz));//1:点击图片  2:关闭
        }

        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);

        OkGo.<String>post(Url.POP_UP_CLOSE)
                .params(map)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }


    /**
     * Backing list for aUtil, created in init and refilled in place by getTabTitles.
     */
    private ArrayList<CharSequence> list;
    /**
     * Latest vertical offset from sc_home. setHeadBg and setHeadBottomBg do nothing while it
     * exceeds cl's bottom, and onHiddenChanged uses it to choose the status-bar text.
     */
    private int scrollTopPosition;

    /**
     * Repaints both gradients from mCurrentPage, the page last tracked by onViewPagerScroll. It
     * does nothing before the views are bound or while no banners are loaded.
     */
    public void updata() {
        if (llHead != null) {
            if (bannerBeanList != null && !bannerBeanList.isEmpty()) {
                setHeadBg(bannerBeanList.get(mCurrentPage).color, DEFAULTDIVIDE);
                setHeadBottomBg(bannerBeanList.get(mCurrentPage).color, 0.2f);
            }
        }
    }

    private List<BannerResponse.DataBean.BannerBean> bannerBeanList;
    private XBannerUtils xBannerUtils;

    /**
     * mCurrentPage follows the page being dragged and is stepped in place by setIndiactorView.
     * mCurrentPager records the page whose colour was painted, which onScroll and onHiddenChanged
     * read.
     */
    private int mCurrentPage;
    private int mCurrentPager;
    /**
     * Latches that make each half of a swipe repaint only once. Below an offset of 0.5 the current
     * page is painted once, above it the neighbour once, and crossing back flips them.
     * isSmallToBig starts true because getBanner paints page 0.
     */
    private boolean isSmallToBig = true;//初始值颜色是0号
    private boolean isBigToSmall = false;
    /**
     * Previous positionOffsetPixels. Starting at -1, the first non-zero scroll with any
     * non-negative pixel value counts as isLeft.
     */
    private int lastValue = -1;

    /**
     * On status 1, stores the list, resets to page 0 and paints its colour. It then shows the
     * carousel, or the static img_banner when the list is empty. Taps route by behavior_type, and
     * unknown types open link in the web view when it is not empty. A non-1 status, a malformed
     * reply or a network error leaves the banner and the load state as they were.
     */
    private void getBanner() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.<String>post(Url.BANNER_LIST)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                BannerResponse bannerResponse = GsonFactory.getSingletonGson().fromJson(s, BannerResponse.class);
                                // Reassigned as a whole, so readers such as onScroll and
                                // onHiddenChanged switch to the new list at once; mCurrentPager is
                                // reset just below only when it is non-empty.
                                bannerBeanList = bannerResponse.data.list;
                                if (bannerBeanList.size() > 0) {
                                    mCurrentPager = 0;
                                    setHeadBg(bannerBeanList.get(0).color, DEFAULTDIVIDE);
                                    setHeadBottomBg(bannerBeanList.get(0).color, 0.2f);
                                }
                                List<String> tempList = new ArrayList<>();
                                for (int i = 0; i < bannerResponse.data.list.size(); i++) {
                                    tempList.add(bannerResponse.data.list.get(i).banner_url);
                                }
                                // An empty list hides the carousel and shows img_banner, yet
                                // setBanner below still runs with the empty list.
                                if (tempList.size() > 0) {
                                    img_banner.setVisibility(View.GONE);
                                    homeXbBanner.setVisibility(View.VISIBLE);
                                } else {
                                    img_banner.setVisibility(View.VISIBLE);
                                    homeXbBanner.setVisibility(View.GONE);
                                }
                                xBannerUtils.setBanner(homeXbBanner, getLifecycle(), tempList, R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {
                                    @Override
                                    public void OnItemClick(@Nullable BannerViewPager banner, @Nullable Object model, @NonNull View itemView, int position) {
                                        StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_banner");
                                        CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();
                                        // behavior_id and behavior_type fill a CoursesBean first,
                                        // which the course-type branch passes on; the other
                                        // branches read only the id or nothing.
                                        course.id = bannerResponse.data.list.get(position).behavior_id;
                                        course.type = bannerResponse.data.list.get(position).behavior_type;
                                        if ("book".equals(course.type)) {//点击banner跳转电子书
                                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                                            intent.putExtra("book_id", "" + bannerResponse.data.list.get(position).behavior_id);
                                            startActivity(intent);
                                        } else if ("listen_book".equals(course.type)) {
                                            startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(bannerResponse.data.list.get(position).behavior_id)));
                                        } else if ("vip".equals(course.type)) {
                                            startActivity(new Intent(mContext, MemberCenterActivity.class));
                                        } else if ("ydy".equals(course.type) || "ms".equals(course.type) || "zx".equals(course.type) || "bs".equals(course.type) || "gk".equals(course.type)) {
                                            CourseDetailsActivity.goCourseDetail(mContext, course);
                                        } else if ("mock".equals(course.type)) {
                                            ActivityUtils.startActivity(MockExamActivity.class);
                                        } else if ("dk".equals(course.type)) {
                                            Intent intent7 = new Intent(mContext, DayTiDetailActivity.class);
                                            intent7.putExtra("mr_id", String.valueOf(bannerResponse.data.list.get(position).behavior_id));
                                            intent7.putExtra("jc_title", Util.isEmptyString(bannerResponse.data.list.get(position).title));
                                            startActivity(intent7);
                                        } else if ("ds_home".equals(course.type)) {
                                            ((MainActivity) mContext).setSelectorBookTab();
                                        } else if ("ds_vip".equals(course.type)) {
                                            ActivityUtils.startActivity(BookVipDetailActivity.class);
                                        } else {
                                            // The web view gets the sign computed for the banner
                                            // request, which covers user_id only.
                                            String link = bannerResponse.data.list.get(position).link;
                                            if (!TextUtils.isEmpty(link))
                                                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", WebViewActivity.urlHasParans(getUserId(), link, sign)).putExtra("title", ""));
                                        }
                                    }


                                    @Override
                                    public void onViewPagerScroll(int position, float positionOffset, int positionOffsetPixels) {
                                        if (bannerBeanList == null) return;
//                                        从左往右滑动positionOffset是：0-1逐渐增大。从右往左-划动positionOffset：1-0逐级变小
                                        if (!(positionOffset == 0)) {
                                            mCurrentPage = position;
                                            // Growing pixel values mean the drag is moving toward
                                            // the next page.
                                            boolean isLeft = lastValue < positionOffsetPixels;
                                            setIndiactorView(positionOffset, isLeft);
                                        }
                                        lastValue = positionOffsetPixels;
                                    }

                                    // Worked case with three banners: dragging forward from index
                                    // 2, the offset passes 0.5 with isLeft true and mCurrentPage
                                    // at the last index, so page 0's colour is painted. Dragging
                                    // back from index 0 paints index 2. Dragging forward from
                                    // index 0 makes mCurrentPage 1 and paints it.
                                    private void setIndiactorView(float positionOffset, boolean isLeft) {
                                        if (positionOffset <= 0.5 && !isSmallToBig) {
                                            setHeadBg(bannerBeanList.get(mCurrentPage).color, DEFAULTDIVIDE);
                                            setHeadBottomBg(bannerBeanList.get(mCurrentPage).color, 0.2f);
                                            mCurrentPager = mCurrentPage;
                                            isSmallToBig = true;
                                            isBigToSmall = false;
                                        } else if (positionOffset > 0.5 && !isBigToSmall) {
                                            int currentP;
                                            if (isLeft) {
                                                //判断页面划动为从左往右的时候。也就是手指动的方向是从右往左。
                                                if (mCurrentPage < bannerBeanList.size() - 1) {//从左滑动切右边的下一个图片是 mCurrentPage=mCurrentPage+1;
                                                    // mCurrentPage is stepped here as well as read, so
                                                    // it already points at the neighbour before the next
                                                    // scroll callback sets it back to position.
                                                    currentP = ++mCurrentPage;
                                                } else if (mCurrentPage == bannerBeanList.size() - 1) {
                                                    // 在最后一张图片满足postion==imgaes.size-1的时候。
                                                    currentP = 0;
                                                } else {
                                                    currentP = 0;
                                                }
                                            } else {
                                                //表示页面从左往右划动，即手指动的方向是从左往右。
                                                if (!(mCurrentPage == 0)) {
                                                    // Stepping back also moves mCurrentPage itself,
                                                    // mirroring the forward branch.
                                                    currentP = --mCurrentPage;
                                                } else {
                                                    currentP = bannerBeanList.size() - 1;
                                                }
                                            }
                                            // Recording the painted page lets onScroll and
                                            // onHiddenChanged reuse this colour later.
                                            mCurrentPager = currentP;
                                            setHeadBg(bannerBeanList.get(currentP).color, DEFAULTDIVIDE);
                                            setHeadBottomBg(bannerBeanList.get(currentP).color, 0.2f);
                                            isBigToSmall = true;
                                            isSmallToBig = false;
                                        }
                                    }


                                    @Override
                                    public void OnChangeListener(int currentPage) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Alpha for the head gradient's end and for the bottom strip's top. onScroll's 0.00216667 per
     * pixel reaches about this value at 300 px, since 300 × 0.00216667 ≈ 0.65.
     */
    private static final float DEFAULTDIVIDE = 0.65f;
    /**
     * Reused buffers holding the two gradient stops for llHead and bg; each paint overwrites both
     * entries before building a new drawable.
     */
    private int[] color = new int[2];
    private int[] bottonColor = new int[2];


    /**
     * Paints llHead with a top-to-bottom gradient from the banner colour to that colour at alpha
     * alp. The icon and status-bar text go white-and-light unless the top colour is exactly white.
     * An empty colour uses bg0 for both ends and bg6 for cd. A parse failure lands in the catch,
     * which sets bg0, bg6 and the dark icon without touching the status bar.
     */
    private void setHeadBg(String colorS, float alp) {
        if (scrollTopPosition > cl.getBottom()) return;
        int topColor = mContext.getColor(R.color.bg0);
        int endColor = mContext.getColor(R.color.bg0);
        try {
            if (!TextUtils.isEmpty(colorS)) {
                topColor = Color.parseColor(colorS);
                endColor = Util.getColorWithAlpha(alp, topColor);
            }
            color[0] = topColor;
            color[1] = endColor;
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            llHead.setBackground(gradientDrawable);
            // The comparison uses the exact white resource value, so any near-white banner colour
            // still gets the white icon.
            if (!(topColor == mContext.getColor(R.color.white))) {
                imgKefu.setImageResource(R.mipmap.ic_kefu_white);
                setImmersionBarStatusTextDay();
            } else {
                imgKefu.setImageResource(R.mipmap.ic_kefu);
                setImmersionBarStatusTextDark();
            }
            if (TextUtils.isEmpty(colorS)) {
                cd.setCardBackgroundColor(mContext.getColor(R.color.bg6));
            } else {
                cd.setCardBackgroundColor(mContext.getColor(R.color.ffffff));
            }
        } catch (Exception e) {
            llHead.setBackgroundColor(mContext.getColor(R.color.bg0));
            cd.setCardBackgroundColor(mContext.getColor(R.color.bg6));
            imgKefu.setImageResource(R.mipmap.ic_kefu);
        }
    }

    /**
     * Paints bg with a gradient whose top is the banner colour at alpha DEFAULTDIVIDE and whose
     * bottom is that result at alpha alp. A colour without # gets one added before parsing. An
     * empty colour gives plain white at both ends, and a parse failure sets solid white.
     */
    private void setHeadBottomBg(String colorS, float alp) {
        if (scrollTopPosition > cl.getBottom()) return;
        try {
            int topColor = mContext.getColor(R.color.white);
            int endColor = mContext.getColor(R.color.white);
            if (!TextUtils.isEmpty(colorS)) {
//                底部灰
                topColor = Util.getColorWithAlpha(DEFAULTDIVIDE, Color.parseColor(colorS.contains("#") ? colorS : "#" + colorS));
//                底部淡
                endColor = Util.getColorWithAlpha(alp, topColor);
            }
            bottonColor[0] = topColor;
            bottonColor[1] = endColor;
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bottonColor);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            bg.setBackground(gradientDrawable);
        } catch (Exception e) {
            bg.setBackgroundColor(mContext.getColor(R.color.white));
        }
    }


    /**
     * Pull-to-refresh and the error layout's reload both rerun the full getUseInfos load;
     * load-more stays off.
     */
    @Override
    protected void addListeners() {
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isref = true;
                getUseInfos();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                isref = true;
                getUseInfos();
            }
        });

        imgKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // toZiXun on the hosting activity is called with 1, behind the same fast-tap guard
                // as the other buttons.
                mActivity.toZiXun(1);
                StatsConfig.getInstance().onCountEvrnt(getActivity(), "shouye_zixun");
            }
        });

        // Past cl's bottom the head turns white with the dark icon and text, but only when the
        // current banner has a colour. Above it, the banner colour is repainted and the bottom
        // strip's fade follows the scroll: t = 0 gives alpha 0, t = 150 about 0.33, t = 300 about
        // 0.65.
        sc_home.setOnScrollListener(new ScrollListenerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollListenerView view, int scrollState) {
            }

            @Override
            public void onScroll(ScrollListenerView view, boolean isTouchScroll, int
                    l, int t, int oldl, int oldt) {
                // Recorded before the early return, so setHeadBg's guard sees the offset even
                // while no banners are loaded.
                scrollTopPosition = t;
                if (bannerBeanList == null || bannerBeanList.isEmpty()) return;
                if (t >= cl.getBottom()) {
                    //cl已经被隐藏了
                    if (!TextUtils.isEmpty(bannerBeanList.get(mCurrentPager).color)) {
                        imgKefu.setImageResource(R.mipmap.ic_kefu);
                        setImmersionBarStatusTextDark();
                        llHead.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        cd.setCardBackgroundColor(mContext.getColor(R.color.bg6));
                    }
                } else {
                    //cl没有隐藏
                    if (!TextUtils.isEmpty(bannerBeanList.get(mCurrentPager).color)) {
                        // t is below cl's bottom here, so setHeadBg's own guard passes and the
                        // gradient is redrawn on every scroll event.
                        setHeadBg(bannerBeanList.get(mCurrentPager).color, DEFAULTDIVIDE);
                        imgKefu.setImageResource(R.mipmap.ic_kefu_white);
                        setHeadBottomBg(bannerBeanList.get(mCurrentPager).color, t * 0.00216667f);
                    } else {
                        imgKefu.setImageResource(R.mipmap.ic_kefu);
                    }
                }
            }
        });

    }

    /**
     * Both "more" links open the same list screen with different titles behind a fast-tap guard.
     * The delete view only hides a visible icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goodls_more:
                //避免过快点击
                if (FastClickUtil.isFastClick()) return;
                Intent intent1 = new Intent(mContext, HomeCouseBookActivity.class);
                intent1.putExtra("title", "星河课程");
                startActivity(intent1);
                break;
            case R.id.tv_hotdbook_more:
                //避免过快点击
                if (FastClickUtil.isFastClick()) return;
                Intent intent2 = new Intent(mContext, HomeCouseBookActivity.class);
                intent2.putExtra("title", "星河书城");
                startActivity(intent2);
                break;
            case R.id.ivDeleteFloatView:
                if (isShowFloatImage) {
                    hideFloatImage();
                }
                break;
            case R.id.ivFloatView:
                // Uses a 500 ms window instead of the default fast-tap check, so slide animations
                // cannot be retriggered mid-way.
                if (FastClickUtil.isFastClickTime(500)) return;
                if (!isShowFloatImage) {
                    showFloatImage();
                    return;
                }
                // Without a floating-icon reply there is nothing to route, so the user is asked to
                // refresh.
                if (adBean == null) {
                    showToast("请刷新数据");
                    return;
                }
                getUseInfo();
                break;
        }
    }


    /**
     * May be called before the views are bound; it then does nothing.
     */
    public void scrollToTop() {
        if (sc_home == null) return;
        sc_home.scrollTo(0, 0);
    }


    /**
     * Slides the icon mostly off its edge in 400 ms: 70 dp to the right on the right side, or 60
     * dp to the left on the left side. The delete view stays visible only on the right side.
     */
    private void hideFloatImage() {
        isShowFloatImage = false;
        // Tells touchLinearLayout the icon is tucked away, the same state showFloatImage clears
        // before sliding it back.
        touchLinearLayout.setIsHide(true);
        if (touchLinearLayout.getIsRight()) {
            ivDeleteFloatView.setVisibility(View.VISIBLE);
        } else {
            ivDeleteFloatView.setVisibility(View.INVISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(touchLinearLayout,
                "translationX", touchLinearLayout.getIsRight() ? ConvertUtils.dp2px(70) : -ConvertUtils.dp2px(60));
        animator.setDuration(400);
        animator.start();
    }

    private void showFloatImage() {
        ivDeleteFloatView.setVisibility(View.VISIBLE);
        isShowFloatImage = true;
        touchLinearLayout.setIsHide(false);
        // Both ternary branches give 0, so the icon returns to its laid-out position from either
        // side.
        ObjectAnimator animator = ObjectAnimator.ofFloat(touchLinearLayout, "translationX", touchLinearLayout.getIsRight() ? 0 : 0);
        animator.setDuration(400);
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the notice scroller is stopped here; the banner was already stopped in onPause.
        if (aUtil != null) aUtil.stop();
    }
}
