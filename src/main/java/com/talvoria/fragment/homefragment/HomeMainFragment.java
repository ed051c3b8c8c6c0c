/*
 * Builds the home screen: a ViewPager whose tabs come from the server, a search bar with rolling
 * hints, an area picker in a locked left drawer, and a chain of start-up pop-ups. init binds the
 * views and calls getUseInfos, which connects the IM client and fetches the profile; on success it
 * calls getData and then getPopAd. getData fills homeBean and only then calls getColumnData, which
 * builds one child fragment per column, so homeBean must exist before the column response is
 * handled. getPopAd passes its ad to getRemind, which shows the ad dialog and then walks the
 * reminder list through showExpaid. The fragments list, mTitle and column are shared by the
 * adapter, the page-change listener and the tab-switch helpers, and pageTypeShowHistory drives the
 * page start and stop tracking calls.
 */
package com.talvoria.fragment.homefragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.SearchBookActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.home.TaskHubActivity;
import com.talvoria.activity.mine.BenefitsHubActivity;
import com.talvoria.activity.mine.PointMallActivity;
import com.talvoria.activity.mine.QuestionnaireActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mine.vip.VipResouseActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.activity.search.SearchActivity;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.fragment.AreaChooseFragment;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.CourseList1Fragment;
import com.talvoria.fragment.book.HomeBookCityFragment;
import com.talvoria.fragment.book.HomeCourseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.fragment.homefragment.bean.HomeColumnBean;
import com.talvoria.fragment.homefragment.bean.HomeOriginalNewDataBean;
import com.talvoria.fragment.homefragment.view.AIAssistantFragment;
import com.talvoria.fragment.homefragment.view.HomeFirstFragment;
import com.talvoria.fragment.homefragment.view.HomeNewsFragment;
import com.talvoria.fragment.homefragment.view.TeachMaterialFragment;
import com.talvoria.mode.AdBean;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.RemindBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.utils.CustomerServiceUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.HomeAdRemindDialog;
import com.talvoria.widget.HomeNotificationPermissionDialog;
import com.talvoria.widget.ImageAdMessageDialog;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.marqueview.MarqueeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import es.dmoral.prefs.Prefs;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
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

public class HomeMainFragment extends BaseFragment {

    /**
     * Load-state overlay. It is set to LOADING in init, on reload and on the web_set_userId event,
     * to ERROR when the profile or home-data request fails, and to SUCCESS when getData parses a
     * status-1 response. Its reload listener re-runs getUseInfos.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Rolls through homeBean.data.select_titles. showColum shows it on the recommend tab; the
     * course and book tabs hide it in favour of tvSearchHint.
     */
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R.id.img_kefu)
    ImageView imgKefu;

    /**
     * Bound to viewPager with mTitle in getColumnData. Its select listener indexes mTitle by
     * position, so mTitle must match the adapter's page count.
     */
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.cd)
    CardView cd;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Locked closed in init, so it cannot be swiped open. Only the ll_province click opens it, and
     * the area chooser's cancel and confirm callbacks close it.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_signin)
    ImageView ivSignin;
    @BindView(R.id.flKefu)
    FrameLayout flKefu;

    /**
     * Opens the area drawer. onPageSelected hides it on most course-list tabs and on book tabs,
     * and shows it again on every other page selection.
     */
    @BindView(R.id.ll_province)
    LinearLayout ll_province;

    /**
     * Unlike ll_province, this opens ReadyExamAreaActivity through selectLocationLaunch, and only
     * after login.
     */
    @BindView(R.id.ll_location)
    LinearLayout llPosition;

    /**
     * Shown by getUseInfos when the server has no area for the user and the tip was not closed
     * within the last 30 days. Hidden when closed or when an area is picked successfully.
     */
    @BindView(R.id.ll_location_tip)
    View locationTip;

    @BindView(R.id.iv_location_tip_close)
    ImageView ivLocationTipClose;

    @BindView(R.id.tv_province)
    TextView tv_province;

    /**
     * Child pages in tab order, rebuilt by getColumnData. Index i must match column.get(i) and
     * mTitle[i], because onPageSelected, the search-hint click and MyAdapter all index the three
     * in parallel.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private static final String TAG = "HomeMainFragment";
    /**
     * 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. This exceeds
     * Integer.MAX_VALUE (2,147,483,647), which is why every factor carries the L suffix and the
     * product is computed in long.
     */
    private static final long LOCATION_TIP_DISMISS_INTERVAL_MILLIS = 30L * 24L * 60L * 60L * 1000L;
    /**
     * Same 30-day span, used to space out the notification-permission dialog.
     */
    private static final long NOTIFICATION_DIALOG_INTERVAL_MILLIS = 30L * 24L * 60L * 60L * 1000L;
    /**
     * Tab titles filled in getColumnData. It stays null until the first column response, and the
     * tab listeners and getPageTitle index it directly.
     */
    private String[] mTitle;
    private MyAdapter pageAdapter;
    /**
     * Created and registered in init with the app's WeChat id, then used in jumpToAdDetail to open
     * a mini program.
     */
    private IWXAPI api;

    @BindView(R.id.bgMain)
    View bgMain;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tvSearchHint)
    TextView tvSearchHint;
    /**
     * Prefs key holding the area name confirmed in the drawer. getData compares it with the
     * default area name to decide whether to send the stored area.
     */
    public static final String HOME_AREA = "home_area";
    public static final String HOME_AREA_POSITION = "home_area_position";
    /**
     * EventBus message posted after an area is confirmed. This fragment's own refreshLocation also
     * handles it and refreshes the child pages and the area label.
     */
    public static final String HOME_AREA_MESSAGE = "home_area_message";
    /**
     * Column type names. GK, BS and MS course tabs keep the area selector visible, while YDY and
     * ZX build CourseList1Fragment pages with the selector hidden.
     */
    public static final String HOME_TYPE = "home";
    /**
     * Compared in onPageSelected against the column title, not the type name, to skip the tracking
     * event for the first tab.
     */
    public static final String BOOK_TYPE = "book";
    public static final String GK_TYPE = "gk";
    public static final String BS_TYPE = "bs";
    public static final String MS_TYPE = "ms";
    public static final String YDY_TYPE = "ydy";
    public static final String ZX_TYPE = "zx";

    /**
     * When true, launchQuestionnaireIfNeeded opens the questionnaire regardless of question_showed
     * and then resets this flag to false.
     */
    public static boolean is_long_term_inactive;
    /**
     * Overwritten from the profile response on each successful getUseInfos.
     */
    public static String bkjh_course_type;


    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;

    /**
     * Embedded in frameLayout inside the drawer; its listener updates the label and prefs.
     */
    private AreaChooseFragment areaChooseFragment;
    /**
     * Registered in init. intoSelectAreaPage launches it, and SelectAreaResultCallback handles the
     * returned result.
     */
    ActivityResultLauncher<Intent> selectLocationLaunch;
    /**
     * Profile from MINE_HOME. It is null until the first successful load, and
     * refreshCurrentRongUserInfo and jumpToAdDetail case 6 check for that.
     */
    private UserResponse userResponse;

    /**
     * Server column list. onPageSelected reads it by page position, so it must have as many
     * entries as fragments.
     */
    List<HomeBean.DataBean.ColumnBean> column;
    /**
     * Built by getData before getColumnData runs. getColumnData then writes column and
     * select_titles into it, and the recommend page receives its data object.
     */
    HomeBean homeBean;
    /**
     * Set once the permission check passes its view and activity guards, so later getRemind
     * responses skip the check for this fragment instance.
     */
    private boolean homeNotificationCheckCompleted;
    /**
     * Set by the web_set_userId event and consumed after the next successful profile load, so the
     * questionnaire decision uses fresh user data.
     */
    private boolean pendingQuestionnaire;
    /**
     * Read from the to_login argument with a default of true when the bundle lacks the key. It
     * stays false when the fragment has no arguments at all.
     */
    private boolean toLogin;//如果是从登陆页过来的true
    /**
     * Installed version, set in init before checkUpdateVersion compares it with the server's
     * latest_version.
     */
    private String appVersionName;
    /**
     * Fills pageLocation for tracking. Area level 1 records the city id and name, and any other
     * level records the province name; province_id is recorded in both cases. The label ends up
     * showing getCheckedAreaName, because that setText runs last.
     */
    private void initLocationInfo() {
        locationLevel = HomeLocation.getInstance().getAreaLevel();
        pageLocation.put("province_id",HomeLocation.getInstance().getProvinceId());
        if (locationLevel == 1){
            pageLocation.put("city_id",HomeLocation.getInstance().getCityId());
            pageLocation.put("city_name",HomeLocation.getInstance().getCityName());
            tv_province.setText(HomeLocation.getInstance().getCityName());
        }else {
            pageLocation.put("province_name",HomeLocation.getInstance().getProvinceName());
            tv_province.setText(HomeLocation.getInstance().getProvinceName());
        }
        tv_province.setText(HomeLocation.getInstance().getCheckedAreaName());
    }
    /**
     * Update payload passed in the "data" argument. When it is absent, checkUpdateVersion does
     * nothing.
     */
    private CheckUpdateResponse.DataBean data;

    /**
     * Area level from HomeLocation; the value 1 selects the city branch in initLocationInfo.
     */
    int locationLevel;
    /**
     * Pop-up ad dialog. getRemind creates it, the update dialog's cancel button can show it, and
     * jumpToAdDetail and getNewsGif dismiss it after navigating.
     */
    private ImageAdMessageDialog imageAdMessageDialog;
    /**
     * Cursor into the reminder list. It is reset to 0 before each walk, and showExpaid's dialog
     * callback advances it.
     */
    private int adIndex;

    /**
     * Delegates to setDarkIcon, so callers asking for light or dark icons get the same result.
     */
    public void setLightIcon() {
        //修改状态栏图标
        setDarkIcon();
    }

    /**
     * Sets the service icon and switches the status-bar text to dark through the inherited
     * immersion helper.
     */
    public void setDarkIcon() {
        imgKefu.setImageResource(R.drawable.icon_first_service);
        setImmersionBarStatusTextDark();
    }

    /**
     * Delegates to setSlideMenuDark, so both variants apply the same tab and area-label colours.
     */
    public void setSlideMenuWhite() {
        setSlideMenuDark();
    }

    /**
     * Selected tab text and indicator use tv5, unselected tabs use tv0, and the area label gets
     * dark text with the blue location icon.
     */
    public void setSlideMenuDark() {
        slidingTabLayout.setTextSelectColor(mContext.getColor(R.color.tv5));
        slidingTabLayout.setTextUnselectColor(mContext.getColor(R.color.tv0));
        slidingTabLayout.setIndicatorColor(mContext.getColor(R.color.tv5));
        tv_province.setTextColor(mContext.getColor(R.color.c1A1A1A));
        iv_arrow.setImageResource(R.mipmap.ic_local_logo_blue);
    }

    /**
     * White area label and white icon; setProvinceDark restores the blue pair.
     */
    public void setProvinceLight() {
        tv_province.setTextColor(mContext.getColor(R.color.ffffff));
        iv_arrow.setImageResource(R.mipmap.ic_local_logo_white);
    }

    public void setProvinceDark() {
        tv_province.setTextColor(mContext.getColor(R.color.c1A1A1A));
        iv_arrow.setImageResource(R.mipmap.ic_local_logo_blue);
    }

    public void setHeadBgColor(int color) {
    }

    public void setHeadGradient(GradientDrawable gradientDrawable) {
    }

    public void setSearchbgColor(int searchbgColor) {
        cd.setCardBackgroundColor(searchbgColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }


    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Order matters. initLocationInfo needs the bound tv_province, data and appVersionName must be
     * set before checkUpdateVersion reads them, and getUseInfos starts the network chain that
     * later fills the ViewPager.
     */
    @Override
    protected void init() {
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.registerApp(App.wxAppID);
        initLocationInfo();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The update payload is optional; without it the update check is skipped.
            data = (CheckUpdateResponse.DataBean) arguments.get("data");
        }
        if (arguments!=null){
            toLogin = arguments.getBoolean("to_login", true);
        }
        appVersionName = Util.getAppVersionName(mContext);
        // 显示加载状态
        ldl.setStatus(LoadDataLayout.LOADING);

        // im_user_id is written only by the IM connect success in loginRongcloud. While it is
        // empty, every init takes the branch below.
        String imUserId = SharePrefenceUtils.with(mContext).readString("im_user_id", "");
        // This branch runs on the first launch without a user id, or whenever no IM user id has
        // been stored yet. It wipes local prefs through loginOut and opens the login flow.
        if ((App.firstApp && TextUtils.isEmpty(getUserId())) || TextUtils.isEmpty(imUserId)) {
            loginOut();
            OneLoginUtils.getInstance().toLogin(false, false);
            // Clearing firstApp stops a later init from taking the first-launch half of the
            // condition again.
            App.firstApp = false;
        }
        // 版本更新
        checkUpdateVersion();

        // Started before the drawer and listeners are set up, but its callbacks run later on the
        // main thread, after init has finished.
        getUseInfos();
        // The drawer is locked closed, so the only way to open it is the ll_province click below.
        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The area chooser is added to the drawer's frameLayout as a child fragment, so its
        // lifecycle follows this fragment.
        areaChooseFragment = AreaChooseFragment.newInstance(0);
        getChildFragmentManager().beginTransaction()
                .add(R.id.frameLayout, areaChooseFragment)
                .commit();

        areaChooseFragment.setOprateListener(new AreaChooseFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }

            @Override
            public void confired(String provides, int id, int position) {
                tv_province.setText(provides);
                Prefs.with(mContext).write(HOME_AREA, provides);
                Prefs.with(mContext).writeInt(HOME_AREA_POSITION, position);
                EventBus.getDefault().post(HOME_AREA_MESSAGE);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointRecordUtil.homeSelectArea();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        ivLocationTipClose.setOnClickListener(view -> {
            // Stores the close time; isLocationTipDismissedRecently then hides the tip for 30 days
            // after it.
            SharePrefenceUtils.with(mContext).writeLong("home_location_tip_dismiss_time", System.currentTimeMillis());
            locationTip.setVisibility(View.GONE);
        });
        // Retrying runs the whole chain again: IM connect, profile, home data and pop-ups.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getUseInfos();
            }
        });
        selectLocationLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectAreaResultCallback());
        // Select and reselect both send the same tracking event with the tab title. The positions
        // come from tabs built out of mTitle, so the index is within range.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String title = mTitle[position];
                //一级中导航点击点位
                QTPointUtil.getInstance().firPgCateClick(title);
            }

            @Override
            public void onTabReselect(int position) {
                String title = mTitle[position];
                //一级中导航点击点位
                QTPointUtil.getInstance().firPgCateClick(title);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        execPageResumeLog();
    }

    @Override
    public void onPause() {
        super.onPause();
        execPagePauseLog();
    }

    /**
     * clear() runs first because writing the flags before it would wipe them. Setting
     * question_showed to true means only the long-term-inactive flag can open the questionnaire
     * until it is reset.
     */
    private void loginOut() {
        Prefs.with(mContext).clear();
        Prefs.with(mContext).writeBoolean("loginOut", true);
        Prefs.with(mContext).writeBoolean("ifFirst", false);
        Prefs.with(mContext).writeBoolean("question_showed", true);
        Prefs.with(mContext).writeBoolean("isClear", true);
        Prefs.with(mContext).writeBoolean("isTk", false);
    }

    /**
     * Receives String events on the main thread. location_refresh and HOME_AREA_MESSAGE refresh
     * the child pages and the label. web_set_userId restarts the profile load, marks the
     * questionnaire as pending and binds the push alias to the current user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocation(String msg) {
        if ("location_refresh".equals(msg) || HOME_AREA_MESSAGE.equals(msg)) {
            checkLocation();
        } else if (msg.equals("web_set_userId")) {
            ldl.setStatus(LoadDataLayout.LOADING);
            getUseInfos();
            intoQuestionnairePage();
            // The push alias is the user id under the alias type "user_id"; the callback only
            // logs.
            PushAgent.getInstance(mContext).setAlias(getUserId(), "user_id", new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.i("fagus", "友盟别名绑定");
                }
            });
        }

    }

    /**
     * Only sets a flag; the questionnaire opens from getUseInfos' success path, once the profile
     * has loaded.
     */
    private void intoQuestionnairePage() {
        pendingQuestionnaire = true;
    }

    /**
     * The flag is cleared before the attachment check, so a request made while the fragment is
     * detached is dropped. question_showed is re-read from Prefs into App.questionShowed. The page
     * opens when the inactive flag is set, or when it has not been shown and a user is logged in.
     */
    private void launchQuestionnaireIfNeeded() {
        if (!pendingQuestionnaire) {
            return;
        }
        pendingQuestionnaire = false;
        if (!isAdded() || mActivity == null) {
            return;
        }
        App.questionShowed = Prefs.with(mContext).readBoolean("question_showed", false);
        if (is_long_term_inactive || (!App.questionShowed && !TextUtils.isEmpty(getUserId()))) {
            is_long_term_inactive = false;
            startActivity(new Intent(mActivity, QuestionnaireActivity.class));
        }
    }

    /**
     * Child pages reload for the new area first, then the label shows HomeLocation's checked area
     * name.
     */
    private void checkLocation() {
        refreshChildFragments();
        String checkedAreaName = HomeLocation.getInstance().getCheckedAreaName();
        tv_province.setText(checkedAreaName);
    }

    /**
     * A positive compareVersion result is treated as the server version being newer, and it opens
     * the custom update dialog, forced when is_coerce is 1. Otherwise the ad dialog is shown.
     * imageAdMessageDialog is assigned only in getRemind's network callback, so these show calls
     * act only if that dialog already exists.
     */
    private void checkUpdateVersion() {
        if (data != null && data.latest_version != null) {
            if (Util.compareVersion(data.latest_version, appVersionName) > 0) {
                UpdateConfig updateConfig = new UpdateConfig();
                if (data.is_coerce == 1) {
                    updateConfig.setForce(true);
                }
                updateConfig.setNotifyImgRes(R.mipmap.ic_logo);
                UiConfig uiConfig = new UiConfig();
                uiConfig.setCustomLayoutId(R.layout.layout_update_app);
                uiConfig.setUiType("CUSTOM");

                // The builder takes the APK url, the custom layout, title, content, update type
                // and an optional link. Empty title and content are passed through
                // Util.isEmptyString, and a missing link becomes "".
                UpdateAppUtils.getInstance()
                        .apkUrl(data.url)
                        .updateConfig(updateConfig)
                        .uiConfig(uiConfig)
                        .updateTitle(Util.isEmptyString(data.title))
                        .update_type(data.update_type)
                        .link(TextUtils.isEmpty(data.link) ? "" : data.link)
                        .updateContent(Util.isEmptyString(data.content))
                        .setCancelBtnClickListener(new OnBtnClickListener() {
                            @Override
                            public boolean onClick() {
                                if (imageAdMessageDialog != null) {
                                    imageAdMessageDialog.show();
                                }
                                return false;
                            }
                        })
                        .update();
            } else {
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.show();
                }
            }
        }
    }


    @Override
    protected void addListeners() {
        // The tapped hint text becomes hint_title for the announcement search, with "" when the
        // text is null. A search tracking event is also counted.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Bundle bundle = new Bundle();
                if (textView.getText() != null) {
                    bundle.putString("hint_title", Util.isEmptyString(textView.getText().toString()));
                } else {
                    bundle.putString("hint_title", "");
                }
                ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
                StatsConfig.getInstance().onCountEvrnt(mContext, "shouye_sousuo");
            }
        });
        // Without a user id this opens login instead of the area page.
        llPosition.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserId())) {
                OneLoginUtils.getInstance().toLogin(false, false);
            } else {
                intoSelectAreaPage();
            }

        });
        // FastClickUtil drops rapid repeat taps, so a double tap opens the search page once.
        ivSearch.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            intoSearchPage();
        });
        // Opens course search on a CourseList1Fragment tab and book search on a
        // TeachMaterialFragment tab. Other tabs, or a stale index beyond the fragment count, do
        // nothing.
        tvSearchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.size() > 0 && viewPager != null) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem >= fragments.size()) return;
                    if (fragments.get(currentItem) instanceof CourseList1Fragment) {
                        startActivity(new Intent(mContext, SearchActivity.class));
                    } else if (fragments.get(currentItem) instanceof TeachMaterialFragment) {
                        startActivity(new Intent(mContext, SearchBookActivity.class));
                    }
                }


            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 教材 intro点位不上报
                if (!(position == 0 && BOOK_TYPE.equals(column.get(position).title)) && !TextUtils.isEmpty(column.get(position).point_id)) {
                    StatsConfig.getInstance().onCountEvrnt(mContext, column.get(position).point_id);
                }

                String type_name = column.get(position).type_name;
                if (!pageTypeShowHistory.isEmpty() && !type_name.equals(pageTypeShowHistory.get(pageTypeShowHistory.size() - 1))) {
                    execPagePauseLog();
                }
                pageTypeShowHistory.add(type_name);
                // The selector is shown first and then hidden per page type. A CourseList1Fragment
                // of type gk, bs or ms keeps it; ydy, zx, other or empty types hide it, and so do
                // book-material pages.
                ll_province.setVisibility(View.VISIBLE);
                // The recommend page refreshes its banner and background and brings back the
                // rolling hints.
                if (fragments.get(position) instanceof HomeFirstFragment) {
                    ((HomeFirstFragment) fragments.get(position)).bannerAndBg();
                    showColum();

                } else if (fragments.get(position) instanceof CourseList1Fragment) {
                    CourseList1Fragment courseList1Fragment = (CourseList1Fragment) fragments.get(position);
                    if (TextUtils.isEmpty(courseList1Fragment.type) || !(courseList1Fragment.type.equals(GK_TYPE) || courseList1Fragment.type.equals(BS_TYPE) || courseList1Fragment.type.equals(MS_TYPE))) {
                        ll_province.setVisibility(View.GONE);
                    }
                    showSearchCourse();
                } else if (fragments.get(position) instanceof TeachMaterialFragment) {
                    showSearchBook();
                    ll_province.setVisibility(View.GONE);
                }
                // The main background view is visible only while the AI assistant page is
                // selected.
                bgMain.setVisibility(fragments.get(position) instanceof AIAssistantFragment ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sends a tracking event, then opens the customer-service conversation for the current
        // user id.
        flKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一级页顶部客服点击点位
                QTPointUtil.getInstance().firPgTopService();
                CustomerServiceUtils.openConversation(mContext, HomeMainFragment.this, getUserId());
            }
        });

        // Without a user id this opens login; otherwise it opens the task hub and sends the
        // sign-in tracking event.
        ivSignin.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserId())) {
                OneLoginUtils.getInstance().toLogin(false, false);
            } else {
                ActivityUtils.startActivity(TaskHubActivity.class);
                QTPointUtil.getInstance().homeTaskSignin();

            }
        });


    }

    /**
     * Launched through the result launcher so SelectAreaResultCallback can refresh the location
     * when the user confirms.
     */
    private void intoSelectAreaPage() {
        Intent intent = new Intent(getActivity(), ReadyExamAreaActivity.class);
        selectLocationLaunch.launch(intent);
    }

    private void intoSearchPage() {
        Bundle bundle = new Bundle();
        bundle.putString("hint_title", "");
        ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
    }

    /**
     * Only RESULT_OK hides the location tip and refreshes the children and label; a cancelled pick
     * leaves both as they were.
     */
    private class SelectAreaResultCallback implements ActivityResultCallback<ActivityResult> {

        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                locationTip.setVisibility(View.GONE);
                checkLocation();
            }
        }
    }

    /**
     * Shows a points-expiry reminder and counts its exposure right after show(). A detail tap
     * opens the points mall; a close sends the close event. Both use the reminder id for tracking.
     */
    private void showPointExpireDialog(RemindBean.DataBean remindBean) {
        String id = String.valueOf(remindBean.getId());

        HomeAdRemindDialog remindDialog2 = new HomeAdRemindDialog(mContext, remindBean, new HomeAdRemindDialog.OprateListener() {
            @Override
            public void iKnow(RemindBean.DataBean remindBean, boolean isDetail) {
                if (isDetail) {
                    startActivity(new Intent(mContext, PointMallActivity.class));
                    QTPointUtil.getInstance().homeAlertRemindPointJump(id);
                } else {
                    QTPointUtil.getInstance().homeAlertRemindPointClose(id);

                }
            }
        });
        remindDialog2.show();
        QTPointUtil.getInstance().homeAlertRemindPoint(id);
    }

    /**
     * Skips the connection when the IM kicked-offline flag is set or no token is stored. On
     * success it stores the IM user id under im_user_id, the key init checks before forcing login.
     * getUseInfos calls this before its profile request, and either callback may finish last, so
     * both call refreshCurrentRongUserInfo, which returns early until profile and connection are
     * both ready.
     */
    private void loginRongcloud() {
        if (SharePrefenceUtils.with(mActivity).isImKickedOffline()) return;
        String s = SharePrefenceUtils.with(mActivity).readString("im_token", "");
        if (TextUtils.isEmpty(s)) return;
        IMCenter.getInstance().connect(s, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("fagus", "onsuccess:" + s);
                SharePrefenceUtils.with(App.CONTEXT).writeString("im_user_id", s);
                refreshCurrentRongUserInfo();
                // The conversation list result is only logged, and errors are ignored.
                RongCoreClient.getInstance().getConversationList(new IRongCoreCallback.SyncCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        Log.i("fagus", "getConversationList");
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                String s1 = connectionErrorCode.name();
                Log.i("fagus", "onerror:" + s1);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                String s1 = databaseOpenStatus.name();
                Log.i("fagus", "onDatabaseOpened:" + s1);
            }
        });
    }

    /**
     * Entry point of the load chain, called from init, from reload and from the web_set_userId
     * event. Each call reconnects the IM client and re-requests the profile.
     */
    private void getUseInfos() {
        //初始化融云
        loginRongcloud();

        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("user_id", getUserId());
        // The sign is computed over the params collected so far, so it must be put last; anything
        // added after it would not be covered.
        pramas.put("sign", com.talvoria.utils.SignUtil.sign(pramas, mContext));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(pramas).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        // status is checked on the raw JSON before full parsing, so a failed
                        // response never reaches the Gson model.
                        userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);

                        refreshCurrentRongUserInfo();
                        // Stores the reading-card reminder text, with "" when it is empty, for the
                        // book VIP reminder dialog elsewhere.
                        SharePrefenceUtils.with(App.CONTEXT).writeString("book_vip_remind_dialog_text", Util.isEmptyString(userResponse.data.read_card.alter_content));
                        // 位置提示框：bkjh_area 为空且近期未关闭时才显示
                        boolean areaInfoNotEmpty = userResponse.data.bkjh_area != null && !userResponse.data.bkjh_area.isEmpty();
                        // HomeLocation takes the server area first, so the label on the next line
                        // reads the synced value.
                        HomeLocation.getInstance().syncRemoteLocation(userResponse.data.bkjh_area);
                        bkjh_course_type = userResponse.data.bkjh_course_type;
                        tv_province.setText(HomeLocation.getInstance().getCheckedAreaName());
                        // The tip shows only when the server area is empty and the tip is not
                        // closed recently. For example, a tip closed 40 days ago with no server
                        // area becomes visible again.
                        locationTip.setVisibility(areaInfoNotEmpty || isLocationTipDismissedRecently() ? View.GONE : View.VISIBLE);
                        // Runs any pending questionnaire before starting the home-data and pop-up
                        // requests, which run alongside each other.
                        launchQuestionnaireIfNeeded();
                        getData();
                        // 加载推送弹窗
                        getPopAd();
                    } else {
                        // Every failure path sets ERROR, and only a successful home data load
                        // sets SUCCESS.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                } catch (JSONException e) {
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
     * Pushes the profile's nickname and avatar into the IM user cache. It does nothing until the
     * profile is loaded, the IM client is CONNECTED and has a current user id.
     */
    private void refreshCurrentRongUserInfo() {
        String rongUserId = RongIMClient.getInstance().getCurrentUserId();
        if (userResponse == null || userResponse.data == null
                || RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || TextUtils.isEmpty(rongUserId)) {
            return;
        }
        // An empty avatar gives a null portrait URI instead of parsing an empty string.
        Uri portraitUri = TextUtils.isEmpty(userResponse.data.avatar) ? null : Uri.parse(userResponse.data.avatar);
        UserInfo userInfo = new UserInfo(rongUserId, userResponse.data.nickname, portraitUri);
        io.rong.imkit.userinfo.RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * 0 means the tip was never closed. For example, a close five days ago gives 432,000,000 ms,
     * which is below 2,592,000,000, so this returns true and the tip stays hidden.
     */
    private boolean isLocationTipDismissedRecently() {
        long dismissTime = SharePrefenceUtils.with(mContext).readLong("home_location_tip_dismiss_time", 0L);
        return dismissTime > 0L && System.currentTimeMillis() - dismissTime < LOCATION_TIP_DISMISS_INTERVAL_MILLIS;
    }

    /**
     * rdats is a one-element array so the anonymous callbacks can replace the reminder list after
     * the response. Logged-out users see the ad at most once per day. Logged-in users see the ad
     * first and start the reminders after tapping or closing it, or right away when there is no ad
     * image. When an ad exists but was already handled today, a logged-in user sees neither the ad
     * nor the reminders.
     */
    private void getRemind(AdBean adBean) {
        final List<RemindBean.DataBean>[] rdats = new List[]{new ArrayList()};
        HashMap<String, String> pramas = new HashMap<>();
        // ver "2" is sent with the user id and, like them, covered by the sign computed next.
        pramas.put("ver", "2");
        pramas.put("user_id", getUserId());
        pramas.put("sign", com.talvoria.utils.SignUtil.sign(pramas, getActivity()));
        OkGo.<String>post(Url.REMIND).tag(this).params(pramas).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                boolean isAd;
                try {
                    RemindBean remindBean = GsonFactory.getSingletonGson().fromJson(response, RemindBean.class);
                    // A null parse result ends the chain without any dialog.
                    if (remindBean == null) {
                        return;
                    }
                    if (remindBean.getData() == null) {
                        rdats[0] = new ArrayList<>();
                    } else {
                        rdats[0] = remindBean.getData();
                    }

                    // Counts as an ad only when the pop-up response carries a non-empty image url.
                    isAd = adBean != null && adBean.getData() != null && !TextUtils.isEmpty(adBean.getData().getImg_url());
                    if (remindBean.getStatus() == 1) {
                        // A hidden fragment skips everything below, including the
                        // notification-permission check.
                        if (isHidden()) return;
                        showHomeNotificationPermissionDialogIfNeeded();
                        // ad_time holds the last tap or close time of the ad dialog; 0 means it
                        // has never been handled.
                        long adTime = SharePrefenceUtils.with(mContext).readLong("ad_time", 0);
                        // This block is for logged-out users only. For example, ad_time from
                        // yesterday is not today, so an existing ad image is shown and its gift or
                        // ad exposure is counted.
                        if ((adTime == 0 || !TimeUtils.IsToday(adTime)) && isAd && TextUtils.isEmpty(getUserId())) {
                            imageAdMessageDialog = new ImageAdMessageDialog(mContext,
                                    adBean.getData().getImg_url(),
                                    adBean.getData().getType() == 8);
                            imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                                @Override
                                public void imageClickListener() {
                                    // Writing ad_time on tap or close is what blocks the ad until
                                    // the next day.
                                    SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                    // closePop gets position 1 for a tap and 2 for the close
                                    // button; the type-8 check marks a gift pop-up.
                                    closePop(adBean.getData().getType() == 8, 1);
                                    jumpToAdDetail(adBean, 0);
                                }

                                @Override
                                public void closeClickListener() {
                                    SharePrefenceUtils.with(mContext).writeLong("ad_time", System.currentTimeMillis());
                                    closePop(adBean.getData().getType() == 8, 2);
                                    if (adBean.getData().getType() == 8) {
                                        QTPointUtil.getInstance().homeAlertGiftClose(String.valueOf(adBean.getData().getId()));
                                    } else {
                                        QTPointUtil.getInstance().homeAlertAdClose(String.valueOf(adBean.getData().getId()));
                                    }
                                    imageAdMessageDialog.dismiss();
                                }
                            });
                            if (imageAdMessageDialog != null) {
                                imageAdMessageDialog.show();
                                if (adBean.getData().getType() == 8) {
                                    QTPointUtil.getInstance().homeAlertGift(String.valueOf(adBean.getData().getId()));
                                } else {
                                    QTPointUtil.getInstance().homeAlertAd(String.valueOf(adBean.getData().getId()));
                                }
                            }
                        }
                        // Logged-out users stop here, so reminders are fetched but not shown to
                        // them.
                        if (TextUtils.isEmpty(getUserId())) {
                            return;
                        }
                        // 已登录：先展示广告弹窗，关闭或点击后再依次展示到期提醒
                        if (isAd) {
                            if (adTime == 0 || !TimeUtils.IsToday(adTime)) {
                                // A dialog left from an earlier getRemind call is dismissed before
                                // the field is replaced, so it cannot stay on screen without a
                                // reference.
                                if (imageAdMessageDialog != null && imageAdMessageDialog.isShowing()) {
                                    imageAdMessageDialog.dismiss();
                                    imageAdMessageDialog = null;
                                }
                                imageAdMessageDialog = new ImageAdMessageDialog(mContext, adBean.getData().getImg_url(),
                                        adBean.getData().getType() == 8);
                                imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                                    @Override
                                    public void imageClickListener() {
                                        SharePrefenceUtils.with(App.CONTEXT).writeLong("ad_time", System.currentTimeMillis());
                                        closePop(adBean.getData().getType() == 8, 1);

                                        jumpToAdDetail(adBean, 0);
                                        // After the ad is handled, the reminder walk starts from
                                        // index 0 if there are reminders.
                                        if (rdats[0].size() <= 0) {
                                            return;
                                        }
                                        adIndex = 0;
                                        showExpaid(rdats[0]);
                                    }

                                    @Override
                                    public void closeClickListener() {
                                        SharePrefenceUtils.with(App.CONTEXT).writeLong("ad_time", System.currentTimeMillis());
                                        closePop(adBean.getData().getType() == 8, 2);

                                        StatsConfig.getInstance().onCountEvrnt(mContext, "shouye_tanchuan_shanchu");

                                        imageAdMessageDialog.dismiss();
                                        if (rdats[0].size() <= 0) {
                                            return;
                                        }
                                        adIndex = 0;
                                        showExpaid(rdats[0]);
                                    }
                                });
                                imageAdMessageDialog.show();
                            }
                        } else {
                            // With no ad image, the reminders start at once.
                            if (rdats[0].size() <= 0) {
                                return;
                            }
                            adIndex = 0;
                            showExpaid(rdats[0]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the reminder at adIndex. Its dialog callback records it with addPopupTwo, advances
     * adIndex and calls this method again, which stops once adIndex reaches the list size. For
     * example, three reminders show indices 0, 1 and 2; after the third, adIndex is 3, and 3 > 3
     * is false, so nothing more shows.
     */
    private void showExpaid(@Nullable List<RemindBean.DataBean> rd) {
        if (rd != null) {
            if (rd.size() > adIndex) {
                // due_soon and expired reminders are course reminders and use the course tracking
                // events; others use the VIP events.
                boolean isCourse = "due_soon".equals(rd.get(adIndex).getType()) || "expired".equals(rd.get(adIndex).getType());
                HomeAdRemindDialog remindDialog = new HomeAdRemindDialog(mContext, rd.get(adIndex), new HomeAdRemindDialog.OprateListener() {
                    @Override
                    public void iKnow(RemindBean.DataBean remindBean, boolean isDetail) {
                        if (isDetail) {
                            // tz_type 1 opens the course detail built from the reminder's course
                            // type and id, 2 the member centre, 3 the benefits hub on tab 1, and 4
                            // the points mall.
                            if (remindBean.getTz_type() == 1) {
                                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                                coursesBean.type = String.valueOf(remindBean.getCourse_type());
                                coursesBean.id = remindBean.getCourse_id();
                                QTPointUtil.getInstance().homeAlertRemindJump(coursesBean.type, String.valueOf(coursesBean.id));
                                CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                            } else if (remindBean.getTz_type() == 2) {
                                startActivity(new Intent(mContext, MemberCenterActivity.class));
                                QTPointUtil.getInstance().homeAlertRemindVipJump(String.valueOf(remindBean.getId()));
                            } else if (remindBean.getTz_type() == 3) {
                                // 跳转到任务页
                                Intent intent1 = new Intent(mContext, BenefitsHubActivity.class);
                                intent1.putExtra("index", 1);
                                ActivityUtils.startActivity(intent1);
                            } else if (remindBean.getTz_type() == 4) {
                                // 跳转到积分页
                                startActivity(new Intent(mContext, PointMallActivity.class));
                                QTPointUtil.getInstance().homeAlertRemindPointJump(String.valueOf(remindBean.getCourse_id()));
                            }

                            // After a detail tap, the record and the next dialog run 80 ms later
                            // on tv_province's handler, after the detail page start has been
                            // requested.
                            tv_province.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addPopupTwo(remindBean, rd);
                                    adIndex++;
                                    showExpaid(rd);
                                }
                            }, 80L);

                        } else {
                            // A plain close records and advances at once. The close event depends
                            // on type: point, course, or VIP; tz_type 3 sends none.
                            addPopupTwo(remindBean, rd);
                            adIndex++;
                            showExpaid(rd);
                            if ("point".equals(remindBean.getType())) {
                                QTPointUtil.getInstance().homeAlertRemindPointClose(String.valueOf(remindBean.getCourse_id()));
                            } else if (remindBean.getTz_type() != 3) {
                                if (isCourse) {
                                    QTPointUtil.getInstance().homeAlertRemindClose(remindBean.getType(), String.valueOf(remindBean.getId()));
                                } else {
                                    QTPointUtil.getInstance().homeAlertRemindVipClose(String.valueOf(remindBean.getId()));
                                }
                            }
                        }
                    }
                });
                remindDialog.show();
                // adIndex still points at this reminder here, because it only advances inside the
                // dialog callback. tz_type 3 counts a file exposure, and course and VIP reminders
                // count their own events.
                if (rd.get(adIndex).getTz_type() == 3) {
                    QTPointUtil.getInstance().homeAlertFileExposure();
                } else if (isCourse) {
                    QTPointUtil.getInstance().homeAlertRemind(String.valueOf(rd.get(adIndex).getType()), String.valueOf(rd.get(adIndex).getId()));
                } else {
                    QTPointUtil.getInstance().homeAlertRemindVip(String.valueOf(rd.get(adIndex).getId()));
                }
            }
        }
    }

    /**
     * The guards skip the check while the fragment is detached, hidden, viewless or its activity
     * is finishing or destroyed. isDestroyed needs API 17.
     */
    private void showHomeNotificationPermissionDialogIfNeeded() {
        if (homeNotificationCheckCompleted || !isAdded() || isHidden() || getView() == null || getActivity() == null || getActivity().isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
            return;
        }
        // The flag is set before the permission check, so an enabled-notifications result also
        // ends checking for this fragment instance.
        homeNotificationCheckCompleted = true;
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            return;
        }

        long now = System.currentTimeMillis();
        long lastShowTime = SharePrefenceUtils.with(mContext)
                .readLong("home_notification_permission_dialog_time", 0L);
        // For example, a dialog shown 10 days ago gives 864,000,000 ms, below the 30-day span, so
        // it is not shown again.
        if (lastShowTime > 0L && now - lastShowTime < NOTIFICATION_DIALOG_INTERVAL_MILLIS) {
            return;
        }

        new HomeNotificationPermissionDialog(mContext, this::openAppNotificationSettings).show();
        // The time is stored when the dialog is shown, whatever the user then does.
        SharePrefenceUtils.with(mContext).writeLong("home_notification_permission_dialog_time", now);
    }

    /**
     * Android O and later get the package through Settings.EXTRA_APP_PACKAGE; older versions get
     * app_package and app_uid extras. If no activity handles the intent, the app-details settings
     * screen for this package opens instead.
     */
    private void openAppNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            fallbackIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivity(fallbackIntent);
        }
    }

    /**
     * Reports a shown reminder to the server. Course id and type are added only for due_soon and
     * expired reminders, and the sign covers every param put before it. The response is ignored.
     */
    private void addPopupTwo(RemindBean.DataBean dataBean, List<RemindBean.DataBean> rd) {
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("user_id", getUserId());
        if (dataBean.getType().equals("due_soon") || dataBean.getType().equals("expired")) {
            pramas.put("course_id", String.valueOf(dataBean.getCourse_id()));
            pramas.put("course_type", dataBean.getCourse_type());
        }
        pramas.put("expiretime", dataBean.getExpiretime());
        pramas.put("type", dataBean.getType());
        pramas.put("sign", com.talvoria.utils.SignUtil.sign(pramas, getActivity()));
        OkGo.<String>post(Url.ADD_POP_UP_TWO).tag(this).params(pramas).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
            }
        });
    }

    /**
     * 弹出广告
     */
    public void getPopAd() {
        // bc_uuid is a device id generated once and persisted; later calls reuse the stored value,
        // and closePop sends the same value for gift pop-ups.
        String uuid = SharePrefenceUtils.with(mContext).readString("bc_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharePrefenceUtils.with(mContext).writeString("bc_uuid", uuid);
        }
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("user_id", getUserId());
        pramas.put("uuid", SharePrefenceUtils.with(mContext).readString("bc_uuid", ""));
        pramas.put("sign", com.talvoria.utils.SignUtil.sign(pramas, mContext));
        OkGo.<String>post(Url.POP_UP).tag(this).params(pramas).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    // status is read through the BaseMode model first. Reminders are fetched only
                    // when the pop-up request returns status 1, even if the AdBean has no image.
                    BaseMode baseBeans = new Gson().fromJson(s, BaseMode.class);

                    if (baseBeans != null) {
                        if (baseBeans.status == 1) {
                            AdBean adBean = GsonFactory.getSingletonGson().fromJson(s, AdBean.class);
                            getRemind(adBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /*
    type: 1课程 2书籍 3书籍介绍 4网址 5vip会员中心
     */

    private void jumpToAdDetail(AdBean adBean, int pos) {
        // 弹窗广告点击点位
        if (adBean.getData().getType() == 8) {
            // Gift pop-ups (type 8) are tracked by ad id; other types are tracked by the type
            // number.
            QTPointUtil.getInstance().homeAlertGiftJump(String.valueOf(adBean.getData().getId()));
        } else {
            QTPointUtil.getInstance().homeAlertAdJump(String.valueOf(adBean.getData().getType()));
        }
        Intent intent;
        // Routes by ad type and dismisses the ad dialog after navigating. 6 opens VIP resources
        // once a profile is loaded, 7 mock exams, 8 a WeChat mini program or a course sign-up, 9
        // daily practice, 10 the book tab of MainActivity, and 11 the book VIP page. Any other
        // type only sends the tracking event.
        switch (adBean.getData().getType()) {
            case 1:
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.type = String.valueOf(adBean.getData().getCourse_type());
                // Here the ad's own id is used as the course id, while getNewsGif uses
                // getCourse_id.
                coursesBean.id = adBean.getData().getId();
                CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 2:
                intent = new Intent(mContext, BookDetailActivity.class);
                intent.putExtra("book_id", String.valueOf(adBean.getData().getId()));
                startActivity(intent);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 3:
                intent = new Intent(mContext, InfoActivity.class);
                intent.putExtra("book_id", String.valueOf(adBean.getData().getId()));
                startActivity(intent);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 4:
                HashMap<String, String> pramas = new HashMap<>();
                pramas.put("user_id", getUserId());
                String sign = com.talvoria.utils.SignUtil.sign(pramas, mContext);
                // The web page opens only when the ad has a url; the user id and sign are merged
                // into it by WebViewActivity.urlHasParans.
                if (!TextUtils.isEmpty(adBean.getData().getUrl())) {
                    startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("url", WebViewActivity.urlHasParans(getUserId(), adBean.getData().getUrl(), sign))
                            .putExtra("title", ""));
                }
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 5:
                startActivity(new Intent(mContext, MemberCenterActivity.class));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 6:
                // Without a loaded profile this shows a toast and returns, leaving the ad dialog
                // open.
                if (userResponse == null) {
                    showToast("请刷新数据");
                    return;
                }
                startActivity(new Intent(mContext, VipResouseActivity.class));
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 7:
                // 跳转模考
                ActivityUtils.startActivity(MockExamActivity.class);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
            case 8:
                // Gift pop-ups need a logged-in user because the user id goes into the
                // mini-program path or the sign-up request.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                // 跳小程序
                if (adBean.getData().getJump_type() == 0) {
                    // Without WeChat installed, a toast is shown and the ad dialog stays open.
                    if (!Util.isWxAppInstalled(App.CONTEXT)) {
                        showToast("未安装微信");
                        return;
                    }
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = adBean.getData().getWx_id(); // 填小程序原始id
                    // The user id is appended to the configured page path as an id query
                    // parameter.
                    req.path = adBean.getData().getWx_path() + "?id=" + getUserId();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = 0;// 正式版
                    api.sendReq(req);
                    if (imageAdMessageDialog != null) {
                        imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                    }
                } else {
                    // 非小程序时调用报名接口
                    getNewsGif(adBean);
                }
                break;
            case 9:
                // 跳转每日一练 马上学习
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                intent = new Intent(mContext, DayTiDetailActivity.class);
                // The course_type field is passed as mr_id and the ad title as jc_title for the
                // practice page.
                intent.putExtra("mr_id", String.valueOf(adBean.getData().getCourse_type()));
                intent.putExtra("jc_title", adBean.getData().getTitle());
                startActivity(intent);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 10:
                ((MainActivity) mContext).setSelectorBookTab();
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss();
                }
                break;
            case 11:
                ActivityUtils.startActivity(BookVipDetailActivity.class);
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                break;
        }
    }


    /**
     * Signs the user up for the ad's course as a new-user gift. On status 1 it toasts the server
     * message and opens the course detail by course_id; otherwise it only toasts. The ad dialog is
     * dismissed as soon as any response arrives.
     */
    private void getNewsGif(AdBean adBean) {
        // The loading dialog is shown before the request and passed to the callback.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("course_id", String.valueOf(adBean.getData().getCourse_id()));
        map.put("type", adBean.getData().getCourse_type());
        map.put("is_new_gift", "1");
        map.put("sign", com.talvoria.utils.SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.GK_ADD).params(map).tag(this).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (imageAdMessageDialog != null) {
                    imageAdMessageDialog.dismiss(); //跳转之前先关闭弹窗
                }
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // 报名成功跳详情
                    showToast(baseMode.msg);

                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.type = String.valueOf(adBean.getData().getCourse_type());
                    coursesBean.id = adBean.getData().getCourse_id();
                    CourseDetailsActivity.goCourseDetail(mContext, coursesBean);

                } else {
                    showToast(baseMode.msg);
                }

            }
        });
    }

    /**
     * Tells the server the pop-up was tapped or closed. Gift pop-ups also send the device uuid,
     * type 8 and the position. It uses a plain StringCallback, so no loading dialog appears, and
     * the response is ignored.
     */
    private void closePop(boolean isH5Gift, int pos) {
//        {user_id, uuid来自接口请求的参数, wz 点击位置 1叉叉外（有点则为点) 2叉叉}
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        if (isH5Gift) {
            String uuid = SharePrefenceUtils.with(mContext).readString("bc_uuid", "");
            map.put("uuid", uuid);
            map.put("type", String.valueOf(8));
            map.put("wz", String.valueOf(pos));
        }
        map.put("sign", com.talvoria.utils.SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.POP_UP_CLOSE).params(map).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }


    /**
     * Reads the shared fragments and mTitle directly, so both must describe the same tab set while
     * it is attached. getColumnData rebuilds them and then installs a new adapter.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    /**
     * Must run after getData has set homeBean, because the response handler writes into
     * homeBean.data. getData calls it only after a status-1 parse.
     */
    private void getColumnData() {
        // 获取头部板块
        OkGo.<String>post(Url.COMMON_HEAD)
                .tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A response arriving after the fragment is detached is ignored, so no
                        // views or child fragment manager are touched.
                        if (!HomeMainFragment.this.isAdded()) {
                            return;
                        }
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (mode.status == 1) {

                            Type ty = new TypeToken<BaseBean<HomeColumnBean>>() {
                            }.getType();
                            BaseBean<HomeColumnBean> columnBean = GsonFactory.getSingletonGson().fromJson(s, ty);
                            column = columnBean.data.list;
                            homeBean.data.column = column;
                            if (columnBean.data.select_titles != null) {
                                homeBean.data.select_titles = columnBean.data.select_titles;
                            }

                            // The rolling hints start from the column response's select_titles, or
                            // from those in the home data when the column response has none.
                            marqueeView.startWithList(homeBean.data.select_titles);
                            mTitle = new String[column.size()];


                            fragments.clear();
                            // The first column's type seeds the tracking history only when it is
                            // empty, so a reload keeps the last recorded page.
                            if (pageTypeShowHistory.isEmpty()) {
                                pageTypeShowHistory.add(column.get(0).type_name);
                            }
                            // Maps each column type to a page. recommend gets HomeFirstFragment
                            // with the home data; gk, bs, ms, ydy, zx and unknown types get
                            // CourseList1Fragment; books, news, ai_assistant and courses get their
                            // own fragments, with courses flagged from_home.
                            for (int i = 0; i < column.size(); i++) {
                                mTitle[i] = column.get(i).title;
                                String type_name = column.get(i).type_name;
                                if ("recommend".equals(type_name)) {
                                    mTitle[i] = column.get(i).title;
                                    fragments.add(HomeFirstFragment.getInstance(homeBean.data));
                                } else if (GK_TYPE.equals(type_name)
                                        || BS_TYPE.equals(type_name)
                                        || MS_TYPE.equals(type_name)
                                        || YDY_TYPE.equals(type_name)
                                        || ZX_TYPE.equals(type_name)) {
                                    mTitle[i] = column.get(i).title;
                                    fragments.add(CourseList1Fragment.getInstance(type_name, true));
                                } else if ("books".equals(type_name)) {
                                    mTitle[i] = column.get(i).title;
                                    fragments.add(new HomeBookCityFragment());
                                } else if ("news".equals(type_name)) {
                                    fragments.add(new HomeNewsFragment());
                                } else if ("ai_assistant".equals(type_name)) {
                                    fragments.add(new AIAssistantFragment());
                                } else if ("courses".equals(type_name)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("from_home", true);
                                    HomeCourseFragment homeCourseFragment = new HomeCourseFragment();
                                    homeCourseFragment.setArguments(bundle);
                                    fragments.add(homeCourseFragment);
                                } else {
                                    fragments.add(CourseList1Fragment.getInstance(type_name, true));
                                }
                            }
                            // A fresh adapter is installed for each column load, and the tab strip
                            // is rebound with the new titles.
                            viewPager.setAdapter(pageAdapter = new MyAdapter(getChildFragmentManager()));
                            slidingTabLayout.setViewPager(viewPager, mTitle);
                            // The limit equals the page count, so every page stays alive; with six
                            // columns the limit is six.
                            viewPager.setOffscreenPageLimit(fragments.size());

                        } else {
                            String msg = mode.msg;
                            showToast(msg);
                        }
                    }
                });
    }

    //获取首页精选课程
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        // The stored area is sent only when HOME_AREA differs from the default area name. area_id
        // and city_id from HomeLocation are sent in every case.
        if (!Prefs.with(App.CONTEXT).read(HOME_AREA, "全国").equals("全国")) {
            map.put("area", Prefs.with(mContext).read("area"));
        }
        String provinceId = HomeLocation.getInstance().getCheckedAreaId();
        String cityId = HomeLocation.getInstance().getCheckedCityId();
        map.put("area_id", provinceId);
        map.put("city_id", cityId);
        String sign = com.talvoria.utils.SignUtil.sign(map, mContext);
        // show_ai is added after the sign is computed, so it is sent but not covered by the
        // signature; moving it above the sign call changes the signed set.
        map.put("show_ai", "1");
        map.put("sign", sign);

        OkGo.<String>post(Url.UP_NEW_HOME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                Type type = new TypeToken<BaseBean<HomeOriginalNewDataBean>>() {
                                }.getType();
                                BaseBean<HomeOriginalNewDataBean> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                                // The new response shape is converted into the older HomeBean that
                                // the child pages and getColumnData use.
                                homeBean = HomeOriginalNewDataBean.getOldBean(baseBean);
                                if (homeBean.data != null && homeBean.data.gk_course != null && homeBean.data.gk_course.list != null) {
                                    List<HomeBean.DataBean.GkCourseBean.ListBean> list = homeBean.data.gk_course.list;
                                    for (int i = 0; i < list.size(); i++) {
                                        // down_time is treated as a seconds offset and becomes an
                                        // absolute millisecond deadline. For example, 3600 becomes
                                        // now + 3,600,000.
                                        list.get(i).down_time = System.currentTimeMillis() + list.get(i).down_time * 1000L;
                                    }
                                }

                                // With class_status 1, MainActivity's animation starts at most
                                // once per calendar day, tracked by course_time_today; any other
                                // status clears it.
                                if (homeBean.data.class_status == 1) {
                                    long dur = SharePrefenceUtils.with(mContext).readLong("course_time_today", 0L);
                                    if (dur == 0 || !TimeUtils.IsToday(dur)) {
                                        SharePrefenceUtils.with(mContext).writeLong("course_time_today", System.currentTimeMillis());
                                        ((MainActivity) mContext).startAnimation();
                                    }
                                } else {
                                    ((MainActivity) mContext).clearAnimation();
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ldl.setStatus(LoadDataLayout.ERROR);
                            return;
                        }

                        // Reached only after a successful parse, so homeBean is set when the
                        // column response arrives.
                        getColumnData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Switches back to rolling hints only once columns have loaded and both views are bound.
     */
    public void showColum() {
        if (column != null)
            if (marqueeView != null && tvSearchHint != null) {
                marqueeView.setVisibility(View.VISIBLE);
                tvSearchHint.setVisibility(View.GONE);
            }
    }

    /**
     * Replaces the rolling hints with a static course-search prompt; its click handler picks the
     * search page from the current tab.
     */
    public void showSearchCourse() {
        if (marqueeView != null && tvSearchHint != null) {
            marqueeView.setVisibility(View.GONE);
            tvSearchHint.setVisibility(View.VISIBLE);
            tvSearchHint.setText("请输入您要搜索的课程");
        }
    }

    public void showSearchBook() {
        if (marqueeView != null && tvSearchHint != null) {
            marqueeView.setVisibility(View.GONE);
            tvSearchHint.setVisibility(View.VISIBLE);
            tvSearchHint.setText("请输入您要搜索的书籍");
        }
    }

    ////////////////////////////////////////  埋点部分  ////////////////////////////////////////
    private List<String> pageTypeShowHistory = new ArrayList<>(); // 已展示的tab的模块类型列表。用于在切换tab时需要暂停上一个tab的页面
    /**
     * Filled by initLocationInfo with province_id plus either city_id and city_name or
     * province_name.
     */
    Map<String, String> pageLocation = new HashMap<>(); // 定位的位置信息

    /**
     * Uses the last recorded tab type. recommend, books, news, ai_assistant and courses each have
     * a start event; course-list types send nothing.
     */
    public void execPageResumeLog() {
        if (!pageTypeShowHistory.isEmpty()) {
            String pageType = pageTypeShowHistory.get(pageTypeShowHistory.size() - 1);
            if ("recommend".equals(pageType)) {
                QTPointUtil.firPgStart();
            } else if ("books".equals(pageType)) {
                QTPointUtil.homeBkPgStart();
            } else if ("news".equals(pageType)) {
                QTPointUtil.homeNewsPgStart();
            } else if ("ai_assistant".equals(pageType)) {
                QTPointUtil.homeAIPgStart();
            } else if ("courses".equals(pageType)) {
                QTPointUtil.homeCoursePgStart();
            }
        }
    }

    /**
     * Mirrors execPageResumeLog with stop events. onPageSelected also calls it when the tab type
     * changes.
     */
    public void execPagePauseLog() {
        if (!pageTypeShowHistory.isEmpty()) {
            String pageType = pageTypeShowHistory.get(pageTypeShowHistory.size() - 1);
            if ("recommend".equals(pageType)) {
                QTPointUtil.firPgStop();
            } else if ("books".equals(pageType)) {
                QTPointUtil.homeBkPgStop();
            } else if ("news".equals(pageType)) {
                QTPointUtil.homeNewsPgStop();
            } else if ("ai_assistant".equals(pageType)) {
                QTPointUtil.homeAIPgStop();
            } else if ("courses".equals(pageType)) {
                QTPointUtil.homeCoursePgStop();
            }

        }
    }
///////////////////////////////////////////////////////////////////////////////////////


    public void refreshChildFragments() {
        // Only the recommend, course, book-city and news pages are refreshed; course-list and AI
        // pages are left as they are.
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeFirstFragment) {
                ((HomeFirstFragment) fragment).refreshData();
            } else if (fragment instanceof HomeCourseFragment) {
                ((HomeCourseFragment) fragment).refreshData();
            } else if (fragment instanceof HomeBookCityFragment) {
                ((HomeBookCityFragment) fragment).refreshData();
            } else if (fragment instanceof HomeNewsFragment) {
                ((HomeNewsFragment) fragment).refreshData();
            }
        }
    }

    public void changeToNewsTab() {
        changeToNewsTab("", "");
    }

    /**
     * Switches to the news page if one exists. A non-empty id also selects that sub-tab; with
     * several news pages, the last one is selected.
     */
    public void changeToNewsTab(String id, String title) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeNewsFragment) {
                viewPager.setCurrentItem(i);
                if (!"".equals(id)) {
                    ((HomeNewsFragment) fragments.get(i)).selectTab(id, title);
                }
            }
        }
    }

    /**
     * Switches to the AI assistant page if present; nothing happens when the columns have none.
     */
    public void changeToAITab() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AIAssistantFragment) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    public void applySkin() {
    }
}
