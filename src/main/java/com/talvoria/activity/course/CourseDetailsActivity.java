/*
 * Shows one course's detail screen: the course bean passed in the intent drives a signed detail
 * request, and dealViewWithData turns the response into tabs, price, badges and the labels of the
 * main action button. That label is state shared between dealViewWithData and the click handlers,
 * which read it to join, study, book, order or open the related-course dialog. Section playback
 * goes through setPlay and startPlay into the embedded Jzvd player, which moves into a draggable
 * small window when the header scrolls past cl and back when it returns. A one-second timer saves
 * progress and history, and a 30-second handler cycle reports watch time. toStudy and
 * toZhiboingFragment pick a tab, and toStudy also a section, by the latest start_time among
 * sections whose is_zhibo is "1".
 */
package com.talvoria.activity.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.BaseVideoActivity;
import com.talvoria.R;
import com.talvoria.activity.course.coursenotice.CourseNoticeDialog;
import com.talvoria.activity.course.explain.CourseExplainListActivity;
import com.talvoria.activity.course.history.PlayHistoryVideoActivity;
import com.talvoria.activity.course.interview.PunchClockActivity;
import com.talvoria.activity.mine.DownZhangJieActivity;
import com.talvoria.activity.mine.SetUserInfoActivity;
import com.talvoria.activity.mine.YuYueTimeActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.dialog.DownLoadDialog;
import com.talvoria.fragment.course.CourseDesFragment;
import com.talvoria.fragment.course.CourseGKZhiboFragment;
import com.talvoria.fragment.course.CourseLuboFragment;
import com.talvoria.fragment.course.CourseTaskFragment;
import com.talvoria.fragment.course.CourseYdyZhiboFragment;
import com.talvoria.fragment.course.CourseZhiboFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseNoticeBean;
import com.talvoria.mode.GenerateOrderBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.service.ALiveService;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.sqlite.room.ZhiboDatabase;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.JZMediaExo;
import com.talvoria.utils.NetworkUtils;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.JzvdStdSpeed;
import com.talvoria.widget.JzvdStdTinyWindow;
import com.talvoria.widget.MoveFrameLayout;
import com.talvoria.widget.ShareDialog;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.TextRemindDialog;
import com.talvoria.widget.YdyDownLoadDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页
 */
public class CourseDetailsActivity extends BaseVideoActivity {
    private static final String TAG = "CourseDetailsActivity";
    private static final String OPTION_IMAGE = "image";
    /**
     * The views below are bound by ButterKnife from R.layout.activity_couse_detail and can only be
     * used after binding. Several callbacks that may arrive late check one of them, such as
     * llError or cl, for null before touching the rest.
     */
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvkeshi)
    TextView tvkeshi;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tv_tag_renewable)
    TextView tvTagRenewable;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.jz_video)
    JzvdStdTinyWindow jzVideo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.moveFrameLayout)
    MoveFrameLayout moveFrameLayout;
    @BindView(R.id.flContral)
    FrameLayout flContral;
    @BindView(R.id.ivPause)
    ImageView ivPause;
    @BindView(R.id.ivFullScreen)
    ImageView ivFullScreen;
    @BindView(R.id.flVideoSmall)
    FrameLayout flVideoSmall;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.included)
    View included;
    @BindView(R.id.ivCollectStatus)
    ImageView ivCollectStatus;
    @BindView(R.id.ivDefaultImg)
    ImageView ivDefaultImg;
    @BindView(R.id.iv_receive)
    ImageView ivReceive;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.ll_bookMarks)
    LinearLayout llBookMarks;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.llError)
    LinearLayout llError;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.ll_check_course)
    LinearLayout ll_check_course;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.rlZypgRemind)
    RelativeLayout rlZypgRemind;
    @BindView(R.id.rl_course_explain)
    RelativeLayout rl_course_explain;
    @BindView(R.id.tv_course_download)
    TextView tvCourseDownLoad;
    @BindView(R.id.tv_go_buy)
    TextView tvGoBuy;
    @BindView(R.id.tvPunchClock)
    TextView tvPunchClock;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.view_course_explain_dot)
    View view_course_explain_dot;
    @BindView(R.id.view_zy_dot)
    View view_zy_dot;
    //------------------课程切换------------

    private TextRemindDialog build;
    /**
     * The adapter, tv_confirm, dialog_tv_title, dialog_tv_price and listView belong to the
     * course-switch dialog and stay null until showCourseType first runs. dealViewWithData checks
     * listView and tv_confirm for null before it refreshes that dialog, so a reload works whether
     * or not the dialog was ever opened.
     */
    private MyDilaogAdapter myDilaogAdapter;
    private TextView tv_confirm;
    private TextView dialog_tv_title;
    private TextView dialog_tv_price;
    /**
     * Rebuilt on every dealViewWithData. Position 0 is always a CourseDesFragment, and both
     * onBackPressed and the setData loop cast it without checking. MyPagerAdapter and the refresh
     * listener read this field directly, so replacing it also changes what they see.
     */
    private ArrayList<Fragment> mFragmentDatas;
    private ListView listView;
    private int index;
    /**
     * Copies of datas.is_buyed, is_buyed_course and open, taken in dealViewWithData. The gk and
     * default branches of the button logic, and showCourseType, read these copies. The ydy
     * branches read the same flags straight from datas.
     */
    private int is_buyed;
    private int is_buyed_course;
    private int open;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Tab titles kept parallel to mFragmentDatas, index for index. slidingTabLayout labels its
     * tabs from it, and its length also sets the ViewPager's offscreen limit.
     */
    private String[] mTitle;
    private float mLastY;
    private float mLastX;
    IWXAPI api;
    /**
     * Set by playZhibo when the player was paused for another screen. onResume resumes playback
     * once and clears it, so only that pause is undone automatically.
     */
    private boolean isPlayResume;
    private boolean isPause;
    /**
     * False only for the first load after the activity starts. Any reload (an EventBus refresh,
     * joining, or switching course) sets it. From then on the gk and default branches of
     * dealViewWithData no longer put the cover image back over the player.
     */
    private boolean isFresh;
    private boolean isDrug;
    /**
     * Absolute AppBarLayout offset in pixels from the last scroll callback. Both the scroll
     * listener and the player's play() callback compare it with cl.getBottom() to decide whether
     * the video belongs in the small window.
     */
    private int verticalOffset;
    private DownLoadDialog downLoadDialog;

    /**
     * Any message, whatever its what, hides the floating control overlay. Each sender first clears
     * pending messages, so the overlay hides 5 seconds after the last tap rather than after the
     * first.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            flContral.setVisibility(View.GONE);
        }
    };
    /**
     * Used only as the what of the hide message. handleMessage does not look at it, so any value
     * has the same effect.
     */
    private int MSG_HIDE_CONTROLS = 100;
    private String imgUrl;
    private int mSelectedPosition = 0;

    /**
     * Created once by initTime and started by the first startPlay. From then on the task ticks
     * every second for the rest of the activity's life, and onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The link and section last passed to setPlay. The timer saves progress under video_link and
     * history under section_id, and recordReport sends section_id.
     */
    private String video_link;
    private int section_id;
    /**
     * Guards timer.schedule so the single TimerTask is scheduled only once. java.util.Timer throws
     * IllegalStateException when a task that was already scheduled is scheduled again, and
     * startPlay runs for every section played.
     */
    private boolean initTime = true;
    private long secondCount = 0;
    private boolean videoPlaying = false;
    /**
     * Duration in milliseconds, captured when playback starts. recordReport divides it by 1000
     * before sending.
     */
    private long videoDuration = 0;
    private long currentTime;
    /**
     * Start, in epoch milliseconds, of the interval the next watch-time report covers. It is reset
     * on play, after each periodic report and on pause.
     */
    private long startTime;
    /**
     * Tracks whether connAlive is currently bound, so unBindAlive calls unbindService only once
     * per binding.
     */
    private boolean isBoundAlive;

    /**
     * chapters is the whole data block of the last successful detail response, and datas is its
     * course. Most click handlers and toStudy return early while either is still null, that is
     * before the first successful load.
     */
    private CourseDetailResponse.DataBean chapters;
    private CourseDetailResponse.DataBean.CourseBean datas;
    private String title;
    private YdyDownLoadDialog ydyDownLoadDialog;
    private int lastSectionId; //用来解决多次请求上报播放视频的接口
    private int expired;
    /**
     * Receives the ALiveService binder asynchronously after bindService. Until onServiceConnected
     * has run, aLiveService is null, and startPlay's delayed playMusic call expects it to be set
     * by then.
     */
    private ServiceConnection connAlive = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isBoundAlive = true;
            ALiveService.MyBinder binder = (ALiveService.MyBinder) iBinder;
            aLiveService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBoundAlive = false;
        }
    };
    private ALiveService aLiveService;

    /**
     * Drives the watch-time report cycle with message -2. The play() callback arms it, each firing
     * reports and re-arms itself, and the pause() callback reports once and disarms it.
     */
    private Handler reportHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -2) {
                //播放过程中30秒上报一次数据
                reportHandler.removeCallbacksAndMessages(null);
                // The next firing is queued before the report, so the cycle keeps a 30-second
                // rhythm. Resetting startTime afterwards makes each report cover only the time
                // since the previous one: a report at 30 s sends about 30, and the next one at 60
                // s sends about 30 again.
                reportHandler.sendEmptyMessageDelayed(-2, 30 * 1000L);
                recordReport();
                startTime = System.currentTimeMillis();
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });
    //-------------------- home传来的数据--------

    private CourseHomeListResponse.DataBean.CoursesBean courseBean;
    private String type;
    private int playParentIndex = 0;
    private int playIndex = 0;
    /**
     * Kept only when setLectureNoteStatus finds a non-empty wx_id. The iv_receive click reads it,
     * and that view is visible only in the same case.
     */
    private CourseDetailResponse.DataBean.SalesTeacherBean salesTeacherBean;
    private CourseHistoryDBController courseHistoryDBController;
    private String currentLink;

    /**
     * Runs on the main thread for every String posted on EventBus. playZhibo below also receives
     * every String, and each method ignores the strings it does not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String type) {
        // "refresh" and "refreshCourseDetail" are handled the same way: mark the load as a refresh
        // so a playing video is not covered, then fetch the details again.
        if ("refresh".equals(type)) {
            isFresh = true;
            getCourseDetail();
        } else if ("refreshCourseDetail".equals(type)) {
            isFresh = true;
            getCourseDetail();
        } else if ("close_pip".equals(type)) {
            // "close_pip" closes this screen outright, through the finish override.
            finish();
        }
    }

    /**
     * Reuses this instance for a different course. The player, texts and tabs are cleared before
     * initIntentData loads the new course.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // fromPip is cleared here. onBackPressed reads it to decide whether llError becomes
        // visible.
        fromPip = false;
        if (jzVideo != null) {
            jzVideo.reset();
        }
        ivImg.setVisibility(View.VISIBLE);
        jzVideo.setVisibility(View.GONE);
        tvTitle.setText("");
        tvkeshi.setText("");
        tvPrice.setText("");
        tvEndTime.setText("");
        // Sets SlidingTabLayout's private mIsFirstDraw field back to true by reflection, as for a
        // newly created tab strip. If the field is missing or inaccessible, only a stack trace is
        // printed and loading continues.
        try {
            Field mIsFirstDraw = slidingTabLayout.getClass().getDeclaredField("mIsFirstDraw");
            mIsFirstDraw.setAccessible(true);
            mIsFirstDraw.setBoolean(slidingTabLayout, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The adapter is dropped and the tabs hidden until dealViewWithData installs a new adapter
        // and makes slidingTabLayout visible again.
        viewPager.setAdapter(null);
        slidingTabLayout.setVisibility(View.INVISIBLE);
        initIntentData(intent);
    }

    /**
     * Wires pull-to-refresh and load-more to the homework fragment. Both stay disabled here, and
     * onPageSelected enables them only while a CourseTaskFragment page is selected.
     */
    @Override
    protected void viewsInit() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the first CourseTaskFragment in mFragmentDatas, whichever page is selected.
                // If the list holds none, the gesture is dropped and the layout's refresh state is
                // left to the fragment that never receives it.
                CourseTaskFragment courseTaskFragment = null;
                for (Fragment fragment : mFragmentDatas) {
                    if (fragment instanceof CourseTaskFragment) {
                        courseTaskFragment = (CourseTaskFragment) fragment;
                        break;
                    }
                }
                if (courseTaskFragment != null) {
                    courseTaskFragment.loadMoreData(refreshLayout);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same lookup as onLoadMore. The refresh call hands the layout to the fragment,
                // which is left to finish it.
                CourseTaskFragment courseTaskFragment = null;
                for (Fragment fragment : mFragmentDatas) {
                    if (fragment instanceof CourseTaskFragment) {
                        courseTaskFragment = (CourseTaskFragment) fragment;
                        break;
                    }
                }
                if (courseTaskFragment != null) {
                    courseTaskFragment.refreshData(refreshLayout);
                }
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_couse_detail;
    }

    /**
     * One-time setup. It creates the WeChat API used by jumpMiniprogram, binds ALiveService, reads
     * the intent and starts the detail request, creates the progress timer, and installs the
     * scroll and page listeners.
     */
    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        // The content stays hidden until getCourseDetail succeeds, so the screen never shows empty
        // course fields.
        coordinatorLayout.setVisibility(View.GONE);
        bindAliveService();
        // Sets the duration of the shared-element enter transition started by
        // goCourseDetailWithAnimal.
        getWindow().getEnterTransition().setDuration(500);
        view_divide.setVisibility(View.GONE);
        iv_rightimg.setImageDrawable(getDrawable(R.mipmap.ic_fenxiang));
        tvtitle.setText("课程详情");
        courseHistoryDBController = new CourseHistoryDBController();
        // The detail request is asynchronous, so initTime below still runs before any response can
        // call startPlay and use the timer.
        initIntentData(getIntent());
        initTime();
        // Moves the video into the small window when the header scrolls past cl and back out when
        // it returns. moveFrameLayout's visibility serves as the flag, so each crossing is handled
        // once.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offsets as zero or negative while collapsing, so the
                // absolute value is stored. For example, -640 becomes 640 and is compared with
                // cl.getBottom().
                CourseDetailsActivity.this.verticalOffset = Math.abs(verticalOffset);
                // Nothing moves while the player is idle, so scrolling before any video starts
                // leaves the small window hidden.
                if (jzVideo != null
                        && jzVideo.state != Jzvd.STATE_IDLE) {
                    if ((CourseDetailsActivity.this.verticalOffset) > (cl.getBottom())) {
                        try {
                            // Already in the small window, so later scroll events past the
                            // threshold do nothing.
                            if (moveFrameLayout.getVisibility() == View.VISIBLE)
                                return;
                            moveFrameLayout.setVisibility(View.VISIBLE);
                            // The frame is shown, but in these states there is no running video to
                            // move, so the player stays where it is.
                            if (jzVideo.state == Jzvd.STATE_NORMAL
                                    || jzVideo.state == Jzvd.STATE_ERROR
                                    || jzVideo.state == Jzvd.STATE_AUTO_COMPLETE
                            )
                                return;
                            // Matches the small pause button's icon to whether the video is
                            // playing or paused before it becomes visible.
                            setPlayOrPauseView();
                            if (jzVideo.screen == Jzvd.SCREEN_TINY)
                                return;
                            //开启小窗模式
                            jzVideo.gotoTinyScreen(new JzvdStdTinyWindow.AddViewListener() {
                                @Override
                                public void add(ViewGroup vp, JzvdStdTinyWindow jzvdStd) {
                                    // The player view is re-parented into flVideoSmall at 230 by
                                    // 121 dp, which dp2px converts to pixels for the device.
                                    flVideoSmall.addView(jzVideo, ConvertUtils.dp2px(230f), ConvertUtils.dp2px(121f));
                                    jzVideo.setScreenTiny();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // Already out of small-window mode, so scrolling back above the
                            // threshold again does nothing.
                            if (moveFrameLayout.getVisibility() == View.GONE)
                                return;
                            // While fullscreen, the small frame is left alone so scrolling behind
                            // the fullscreen view does not pull the player out.
                            if (jzVideo.screen == Jzvd.SCREEN_FULLSCREEN)
                                return;
                            moveFrameLayout.setVisibility(View.GONE);
                            flVideoSmall.removeAllViews();
                            flContral.setVisibility(View.GONE);
                            // The small frame and overlay are cleared in every case, but
                            // exitTinyWindow is only called when a video is actually loaded.
                            if (jzVideo.state == Jzvd.STATE_NORMAL || jzVideo.state == Jzvd.STATE_ERROR)
                                return;
                            jzVideo.exitTinyWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                //判断fragment是否可以下拉加载更多
                mSelectedPosition = position;
                // Pull-to-refresh and load-more serve only the homework tab. Every other page
                // turns both off, so the gestures never reach a fragment that cannot handle them.
                if (mFragmentDatas.get(mSelectedPosition) instanceof CourseTaskFragment) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    //统计课程详情页停留时长
    @Override
    protected void onPause() {
        // Ends the stay-time measurement that onResume starts with courseDetailPgStart, so each
        // visible period is counted separately.
        super.onPause();
        QTPointUtil.courseDetailPgStop();
    }

    /**
     * Reads the course bean and optional cover URL from the intent and starts loading the details.
     * Both initData and onNewIntent come through here.
     */
    private void initIntentData(Intent intent) {
        // The "courseBean" extra is required. Its type, index and expired are read below without a
        // null check, and every later request uses its id and type.
        courseBean = (CourseHomeListResponse.DataBean.CoursesBean) intent.getSerializableExtra("courseBean");
        imgUrl = intent.getStringExtra("imgUrl");
        // With a cover URL, the placeholder image is shown at once and named "image", the same
        // shared-element name that goCourseDetailWithAnimal passes to the transition.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(ivDefaultImg);
            ViewCompat.setTransitionName(ivDefaultImg, OPTION_IMAGE);
        }
        type = courseBean.type;
        index = courseBean.index;
        expired = courseBean.expired;
        getCourseDetail();
    }

    /**
     * Called from initData and again on each startPlay. BIND_AUTO_CREATE creates the service when
     * it is not running, and connAlive later receives the binder.
     */
    private void bindAliveService() {
        Intent intent = new Intent(this, ALiveService.class);
        bindService(intent, connAlive, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Hands the control overlay and its two buttons to the movable frame that hosts the small
        // video window.
        moveFrameLayout.setChildFramelayout(flContral, ivPause, ivFullScreen);
        // A tap on the small window shows the controls and restarts the 5-second hide countdown,
        // so repeated taps keep them visible.
        moveFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flContral.setVisibility(View.VISIBLE);
                hander.removeCallbacksAndMessages(null);
                hander.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
            }
        });
        // Toggles playback and also restarts the hide countdown, so the controls stay up for 5
        // seconds after the toggle.
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hander.removeCallbacksAndMessages(null);
                hander.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
                setPlayOrPause();
            }
        });
        // Does not enter fullscreen. It resets the app bar offset to 0 and scrolls the description
        // and section lists to the top. That brings verticalOffset below cl's bottom, so the
        // scroll listener takes the video back out of the small window.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams lp = appBarLayout.getLayoutParams();
                if (lp == null)
                    return;
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) lp;
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior != null) {
                    // Setting the behavior's offset to 0 expands the header directly instead of
                    // waiting for a user scroll.
                    behavior.setTopAndBottomOffset(0);
                }
                for (int i = 0; i < mFragmentDatas.size(); i++) {
                    Fragment fragment = mFragmentDatas.get(i);
                    if (fragment instanceof CourseDesFragment) {
                        ((CourseDesFragment) mFragmentDatas.get(i)).scrollTop();
                    } else if (fragment instanceof CourseZhiboFragment) {
                        ((CourseZhiboFragment) mFragmentDatas.get(i)).scrollTop();
                    } else if (fragment instanceof CourseLuboFragment) {
                        ((CourseLuboFragment) mFragmentDatas.get(i)).scrollTop();
                    }
                }
            }
        });
        // The error layout's retry shows the loading state and repeats the same detail request
        // with the current courseBean.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getCourseDetail();
            }
        });

    }

    //控制暂停播放
    private void setPlayOrPause() {
        // Toggles the small-window player. The icon shown while paused is ic_small_pause and the
        // one shown while playing is iv_small_play, the same pairing used by setPlayOrPauseView,
        // onResume and playZhibo. Resuming also hides the overlay at once. In any other state
        // nothing changes.
        if (jzVideo.state == Jzvd.STATE_PLAYING) {
            JzvdStdTinyWindow.goOnPlayOnPause();
            ivPause.setImageResource(R.mipmap.ic_small_pause);
        } else if (jzVideo.state == Jzvd.STATE_PAUSE) {
            JzvdStdTinyWindow.goOnPlayOnResume();
            ivPause.setImageResource(R.mipmap.iv_small_play);
            flContral.setVisibility(View.GONE);
        }
    }
    /**
     * Only updates the icon and overlay to match the current state without changing playback. The
     * scroll listener uses it when the small window appears.
     */
    private void setPlayOrPauseView() {
        if (jzVideo.state == Jzvd.STATE_PLAYING) {
            ivPause.setImageResource(R.mipmap.iv_small_play);
            flContral.setVisibility(View.GONE);
        } else if (jzVideo.state == Jzvd.STATE_PAUSE)
            ivPause.setImageResource(R.mipmap.ic_small_pause);
    }
    /**
     * One-way pause used after entering a live room from getLiveData. It does nothing unless the
     * video is playing.
     */
    public void setPause() {
        if (jzVideo.state == Jzvd.STATE_PLAYING) {
            JzvdStdTinyWindow.goOnPlayOnPause();
            ivPause.setImageResource(R.mipmap.ic_small_pause);
        }
    }

    /**
     * Lets the player handle back first, then clears the screen before leaving. Any exception
     * during this is only printed, so back may do nothing if one occurs.
     */
    @Override
    public void onBackPressed() {
        try {
            // In fullscreen, Jzvd.backPress() gets the press first. When it reports that it
            // handled the press, the activity stays open.
            if (jzVideo.screen == Jzvd.SCREEN_FULLSCREEN) {
                if (Jzvd.backPress()) {
                    return;
                }
            }
            // Outside the small window and in STATE_NORMAL, Jzvd gets another chance to consume
            // the press before the activity closes.
            if (jzVideo.screen != Jzvd.SCREEN_TINY
                    && jzVideo.state == Jzvd.STATE_NORMAL) {
                if (Jzvd.backPress()) {
                    return;
                }
            }
            // Clears the overlay and hides the first tab's content, the player and the coordinator
            // before the activity finishes, so no half-built detail view is drawn during the exit.
            flContral.removeAllViews();
            if (mFragmentDatas != null && mFragmentDatas.size() > 0)
                ((CourseDesFragment) mFragmentDatas.get(0)).setHide();
            coordinatorLayout.setVisibility(View.GONE);
            // llError is shown behind the finishing screen unless fromPip is set.
            if (fromPip) {
                llError.setVisibility(View.GONE);
            } else {
                llError.setVisibility(View.VISIBLE);
            }
            jzVideo.setVisibility(View.GONE);
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the pause flag and resumes only a video that playZhibo paused. A video the user
     * paused stays paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (isPlayResume) {
            JzvdStdTinyWindow.goOnPlayOnResume();
            isPlayResume = false;
            ivPause.setImageResource(R.mipmap.iv_small_play);
        }
        // Starts the stay-time measurement that onPause ends.
        QTPointUtil.courseDetailPgStart();
    }


    /**
     * Builds the timer and its task only if neither exists yet, so repeated calls reuse the same
     * pair. Scheduling happens later in startPlay.
     */
    private void initTime() {
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer threads are not the UI thread, and the player and history controller
                    // are touched here, so the work is posted back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (jzVideo == null) {
                                return;
                            }
                            // Saves only when the position in whole seconds is a multiple of 3 and
                            // both position and duration are non-zero. At 6500 ms, 6 % 3 == 0 and
                            // the progress is saved; at 7200 ms, 7 % 3 == 1 and the tick is
                            // skipped. Position 0 is excluded so a fresh start does not overwrite
                            // the saved point.
                            if (jzVideo.getCurrentPositionWhenPlaying() / 1000 % 3 == 0
                                    && jzVideo.getCurrentPositionWhenPlaying() != 0
                                    && jzVideo.getDuration() != 0) {
                                if (jzVideo.state == Jzvd.STATE_PLAYING) {
                                    // Progress is stored under video_link, the link last given to
                                    // setPlay.
                                    JZUtils.saveProgress(CourseDetailsActivity.this, video_link, jzVideo.getCurrentPositionWhenPlaying());

                                }
                                // Upserts the history row keyed by course id, section id and user
                                // id. An existing row gets the new position, duration, time and
                                // photo; otherwise a new row is added with the section title and
                                // course type.
                                if (jzVideo.state == Jzvd.STATE_PLAYING) {
                                    //存入课程历史数据库
                                    if (courseHistoryDBController.getHistoryItem(String.valueOf(datas.id), String.valueOf(section_id),
                                            getUserId_2()).size() > 0) {
                                        courseHistoryDBController.updateHistoryItem(String.valueOf(datas.id), String.valueOf(section_id),
                                                getUserId_2(), String.valueOf(jzVideo.getCurrentPositionWhenPlaying()),
                                                String.valueOf(jzVideo.getDuration()), String.valueOf(System.currentTimeMillis()), datas.photo);
                                    } else {
                                        courseHistoryDBController.addHistory(getUserId_2(), String.valueOf(datas.id), String.valueOf(section_id),
                                                String.valueOf(jzVideo.getCurrentPositionWhenPlaying()), String.valueOf(jzVideo.getDuration()),
                                                String.valueOf(2), title, datas.type, String.valueOf(System.currentTimeMillis()), datas.photo, "");
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
    }

    //课程切换
    public void showCourseType() {
        // Opens the bottom dialog that lists datas.relevance_course, with the current course
        // checked. Picking an item reloads this screen for that course. The confirm button's label
        // follows the same type and purchase rules as tvGoBuy in dealViewWithData.
        View view = getLayoutInflater().inflate(R.layout.dialog_check_course, null);
        Dialog dialog = DialogUtils.showBottomDialog(this, view);
        ImageView img_close = view.findViewById(R.id.img_close);
        dialog_tv_title = view.findViewById(R.id.tv_title);
        dialog_tv_price = view.findViewById(R.id.tv_price);
        listView = view.findViewById(R.id.lv);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        dialog_tv_title.setText(datas.title);
        Util.setShowMoney(this, dialog_tv_price, datas.money, Util.TEXT.SMALL);
        // gk: not joined shows "加入学习"; joined but not bought shows "加入学习" only when open is 1;
        // bought shows "立即学习". For example, is_buyed_course 1, is_buyed 0, open 0 hides the
        // button.
        if ("gk".equals(type)) {
            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        tv_confirm.setText("加入学习");
                        tv_confirm.setVisibility(View.VISIBLE);
                    } else {
                        tv_confirm.setVisibility(View.GONE);
                    }
                } else {
                    tv_confirm.setText("立即学习");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
            } else {
                tv_confirm.setText("加入学习");
                tv_confirm.setVisibility(View.VISIBLE);
            }
        } else if ("ydy".equals(type)) {
            // The ydy branch reads the flags from datas and sets a label only when is_buyed_course
            // is 1. Otherwise tv_confirm stays as inflated.
            if (datas.is_buyed_course == 1) {
                if (datas.is_buyed == 0) {
                    if (datas.open == 1) {
                        if (tv_confirm != null) {
                            tv_confirm.setText("重新购买");
                            tv_confirm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tv_confirm != null) {
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (tv_confirm != null) {
                        tv_confirm.setText("立即约课");
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Default types: is_buyed_course 0 gives "立即购买"; 1 with is_buyed 1 gives "立即学习"; 1
            // with is_buyed 0 gives "重新购买" when open is 1 and hides the button otherwise.
            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        tv_confirm.setText("重新购买");
                        tv_confirm.setVisibility(View.VISIBLE);
                    } else {
                        tv_confirm.setVisibility(View.GONE);
                    }
                } else {
                    tv_confirm.setText("立即学习");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
            } else {
                tv_confirm.setText("立即购买");
                tv_confirm.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is created with datas.relevance_course. Later reloads replace its contents
        // through updatas instead of creating a new adapter.
        myDilaogAdapter = new MyDilaogAdapter(datas.relevance_course);
        listView.setAdapter(myDilaogAdapter);
        // Checks the row whose id equals the current course, if any. getView reads the checked
        // state to highlight that row.
        for (int i = 0; i < datas.relevance_course.size(); i++) {
            if (datas.relevance_course.get(i).id == datas.id) {
                listView.setItemChecked(i, true);
                break;
            }
        }
        // Switching course rewrites courseBean's id and type and the type field in place, then
        // reloads. The dialog stays open, and dealViewWithData refreshes its title, price and list
        // because listView is no longer null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseDetailResponse.DataBean.CourseBean.CourseType courseType = datas.relevance_course.get(position);
                CourseHomeListResponse.DataBean.CoursesBean relevanceCourseItem = new CourseHomeListResponse.DataBean.CoursesBean();
                relevanceCourseItem.id = courseType.id;
                relevanceCourseItem.type = courseType.type;
                courseBean.id = courseType.id;
                courseBean.type = courseType.type;
                type = courseType.type;
                loadingDialog.show();
                isFresh = true;
                getCourseDetail();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The confirm button acts on the text of tvGoBuy, the main bar button, rather than on its
        // own label. Both are normally set together in dealViewWithData.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 100 ms of the previous one are dropped, so one press cannot start
                // two requests.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                if (datas == null) {
                    return;
                }
                String show_button = tvGoBuy.getText().toString().trim();
                if (show_button.equals("立即学习") || show_button.equals("加入学习")) {
                    if (show_button.equals("加入学习")) {
                        addMyCourse(false);
                    } else {
                        toStudy();
                    }
                    dialog.dismiss();
                } else if (show_button.equals("立即约课")) {
                    Intent intent1 = new Intent(CourseDetailsActivity.this, YuYueTimeActivity.class);
                    intent1.putExtra("order", datas);
                    startActivity(intent1);

                } else {
                    if (TextUtils.isEmpty(getUserId_2())) {
                        OneLoginUtils.getInstance().toLogin(true, false);
                        return;
                    }
                    if (datas == null) {
                        showToast("请刷新数据");
                        return;
                    }
                    // Any purchase label leads to the unpaid-order check, and the buy-now click is
                    // also recorded.
                    check();
                    PointRecordUtil.courseDetailBuyNow();
                }
            }
        });
    }

    //判断是否有未支付订单
    private void check() {
        // Asks the server whether the selected course already has an unpaid order. With an order
        // id it opens SureOrderActivity for that order; otherwise CourseConfireActivity for a new
        // order with datas. Status -1 shows a toast and closes this screen 1.5 s later.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // courseBean holds the course currently shown. After a switch in the course dialog it is
        // the chosen related course, not the one this screen opened with.
        params.put("course_id", courseBean.id + "");
        params.put("type", courseBean.type);
        // The signature is computed over the map as filled so far, so it must be the last entry. A
        // parameter added after this line would be sent without being covered by the sign.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.COURSE_ORDER_JUMP);
        request.params(params);
        request.tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //状态码  1：状态正常   -1 当前课程已下架
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        GenerateOrderBean generateOrderBean = GsonFactory.getSingletonGson().fromJson(s, GenerateOrderBean.class);
                        // An empty order_id means there is no pending order, so the flow starts a
                        // new one from the detail data.
                        if (!TextUtils.isEmpty(generateOrderBean.getData().getOrder_id())) {
                            Intent mIntent = new Intent(CourseDetailsActivity.this, SureOrderActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("order_id", generateOrderBean.getData().getOrder_id());
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        } else {
                            Intent intent = new Intent(CourseDetailsActivity.this, CourseConfireActivity.class);
                            intent.putExtra("order", datas);
                            startActivity(intent);
                        }
                    } else if (status == -1) {
                        showToast("当前课程已下架！");
                        // The delay gives the toast time to show before the screen closes. Using
                        // tvGoBuy's handler keeps the finish on the UI thread.
                        tvGoBuy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);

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
     * Joins the user to the course on the server. On status 1 it optionally jumps to study and
     * then reloads the details as a refresh, so the buttons switch to their joined labels. Any
     * other status shows the server's msg.
     */
    public void addMyCourse(boolean isToZhibo) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("course_id", courseBean.id + "");
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.GK_ADD);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        // With isToZhibo true, toStudy runs with the data loaded before the join,
                        // while the fresh details are still being requested.
                        if (isToZhibo) {
                            toStudy();
                        }
                        isFresh = true;
                        getCourseDetail();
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

    //获取课程详情
    public void getCourseDetail() {
        // Requests the course details and feeds a successful body to dealViewWithData. Any non-1
        // status, bad JSON or network failure leaves the error layout showing instead of the
        // content.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("course_id", courseBean.id + "");
        params.put("type", courseBean.type);
        // order_id is always sent, as "0" when there is none. The second put below writes the same
        // value again when it is non-zero.
        params.put("order_id", courseBean.order_id + "");
        // dh_id is included only when present. This also keeps it out of the signed set when
        // empty.
        if (!TextUtils.isEmpty(courseBean.dh_id)) {
            params.put("dh_id", courseBean.dh_id);
        }
        if (courseBean.order_id != 0) {
            params.put("order_id", String.valueOf(courseBean.order_id));
        }
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.COURSE_DETAIL);
        // DialogCallback receives loadingDialog, and the success path dismisses it itself before
        // parsing.
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null llError ends handling before any view is touched.
                if (llError == null)
                    return;
                // The content is shown before the status is read. The non-1 branch below hides it
                // again and shows the error layout.
                llError.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
                ldl.setStatus(LoadDataLayout.SUCCESS);
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) { //成功
                        dealViewWithData(s);
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        coordinatorLayout.setVisibility(View.GONE);
                        // The server's msg becomes the error text, passed through
                        // Util.isEmptyString before display.
                        ldl.setErrorText(Util.isEmptyString(msg));
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                } catch (JSONException e) {
                    // Malformed JSON only switches ldl to the error state. llError and the
                    // coordinator keep the visibility set above.
                    ldl.setStatus(LoadDataLayout.ERROR);
                    e.printStackTrace();
                }
            }

            // Network or HTTP failure hides the content and shows the retry layout, whose reload
            // calls this method again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                llError.setVisibility(View.VISIBLE);
                coordinatorLayout.setVisibility(View.GONE);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Parses the detail response and rebuilds the whole screen from it: cover, badges, tabs, price
     * and button labels. At the end it selects a tab and shows or hides the sales-teacher entry.
     * Every successful getCourseDetail comes through here, so everything set here is reset on each
     * reload.
     */
    private void dealViewWithData(String s) {
        CourseDetailResponse courseDetailResponse = GsonFactory.getSingletonGson().fromJson(s, CourseDetailResponse.class);
        // The order id from the incoming bean is copied into the parsed course, so objects passed
        // on from datas, such as to YuYueTimeActivity or CourseConfireActivity, carry it.
        courseDetailResponse.data.course.order_id = courseBean.order_id;
        chapters = courseDetailResponse.data;
        // Glide is not started once the activity is destroyed. The bitmap is re-encoded at quality
        // 50 and sized to 1000 by 528 pixels before it is shown.
        if (!isDestroyed()) {
            RequestOptions options = new RequestOptions().encodeQuality(50).override(1000, 528);
            Glide.with(this)
                    .asBitmap()
                    .apply(options)
                    .load(courseDetailResponse.data.course.photo)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The load can finish after the screen is gone, so destruction and the
                            // bound view are checked again before the bitmap is set.
                            if (!isDestroyed()) {
                                if (ivImg != null)
                                    ivImg.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
        // The share entry is shown only when the course has a share_url, which the ll_rightimg
        // click passes to ShareDialog.
        if (!TextUtils.isEmpty(courseDetailResponse.data.course.share_url)) {
            ll_rightimg.setVisibility(View.VISIBLE);
        }else {
            ll_rightimg.setVisibility(View.GONE);

        }
        // tvTagRenewable is shown only when member_course_use is 1.
        if (courseDetailResponse.data.course.member_course_use == 1) {
            tvTagRenewable.setVisibility(View.VISIBLE);
        } else {
            tvTagRenewable.setVisibility(View.GONE);
        }
        datas = chapters.course;
        is_buyed = datas.is_buyed;
        is_buyed_course = datas.is_buyed_course;
        open = datas.open;
        // The explain entry appears only when is_coures_file is 1, with its dot only when
        // file_notice is also 1.
        if (datas.is_coures_file == 1) {
            rl_course_explain.setVisibility(View.VISIBLE);
            if (datas.file_notice == 1) {
                view_course_explain_dot.setVisibility(View.VISIBLE);
            } else {
                view_course_explain_dot.setVisibility(View.GONE);
            }
        } else {
            rl_course_explain.setVisibility(View.GONE);
        }
        if (datas.notice_remind == 1) {
            view_zy_dot.setVisibility(View.VISIBLE);
        } else {
            view_zy_dot.setVisibility(View.GONE);
        }
        // The rlZypgRemind entry is limited to type "bs" with both is_buyed_course and is_buyed
        // equal to 1.
        if ("bs".equals(datas.type) && datas.is_buyed_course == 1 && datas.is_buyed == 1) {
            rlZypgRemind.setVisibility(View.VISIBLE);
        } else {
            rlZypgRemind.setVisibility(View.GONE);
        }
        //updateData
        if (listView != null) {
            // Runs only after the course dialog was opened at least once, so an open dialog shows
            // the course loaded by this response.
            myDilaogAdapter.updatas(datas.relevance_course);
            dialog_tv_title.setText(datas.title);
            Util.setShowMoney(this, dialog_tv_price, datas.money, Util.TEXT.SMALL);
        }

        // Tabs depend on which section lists are non-empty: both give description,
        // CourseZhiboFragment and CourseLuboFragment; only zhibo gives description and a zhibo
        // fragment (CourseYdyZhiboFragment for type "ydy"); only lubo gives description and
        // CourseLuboFragment; neither gives description alone. The GK and homework tabs may then
        // be appended.
        mFragmentDatas = new ArrayList<>();
        if (chapters.lubo.size() > 0 && chapters.zhibo.size() > 0) {
            mTitle = new String[]{"简介", "直播", "录播"};
            final CourseZhiboFragment zhiboFragment = new CourseZhiboFragment();
            mFragmentDatas.add(CourseDesFragment.getInstance());
            mFragmentDatas.add(zhiboFragment);
            mFragmentDatas.add(new CourseLuboFragment());

        } else if (chapters.zhibo.size() > 0) {
            mFragmentDatas.add(CourseDesFragment.getInstance());
            // Only when zhibo is the sole list does "ydy" get CourseYdyZhiboFragment. With lubo
            // also present it gets a plain CourseZhiboFragment.
            if ("ydy".equals(chapters.course.type)) {
                mFragmentDatas.add(new CourseYdyZhiboFragment());
            } else {
                mFragmentDatas.add(new CourseZhiboFragment());
            }
            mTitle = new String[]{"简介", "直播"};
        } else if (chapters.lubo.size() > 0) {
            mFragmentDatas.add(CourseDesFragment.getInstance());
            mFragmentDatas.add(new CourseLuboFragment());
            mTitle = new String[]{"简介", "录播"};
        } else {
            CourseDesFragment courseDesFragment = CourseDesFragment.getInstance();
            mFragmentDatas.add(courseDesFragment);
            mTitle = new String[]{"简介"};
        }

        // Appended only when course_lesson_list has a non-empty list. Its tab title is the list's
        // name, passed through Util.isEmptyString.
        if (chapters.course_lesson_list != null && chapters.course_lesson_list.list != null && chapters.course_lesson_list.list.size() > 0) {
            final CourseGKZhiboFragment courseGKZhiboFragment = new CourseGKZhiboFragment();
            mFragmentDatas.add(courseGKZhiboFragment);
            // ArrayUtils.add appends the one-element array and returns a new array, so mTitle
            // keeps growing in step with mFragmentDatas.
            mTitle = (String[]) ArrayUtils.add(mTitle, new String[]{Util.isEmptyString(chapters.course_lesson_list.name)});
        }
        //作业
        if (chapters.course.is_zy == 1) {
            // Homework tab for courses with is_zy 1. It gets the course id and type as arguments
            // and is always last, after any GK tab.
            CourseTaskFragment courseTaskFragment = new CourseTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("course_id", String.valueOf(chapters.course.id));
            bundle.putString("course_type", chapters.course.type);
            courseTaskFragment.setArguments(bundle);
            mFragmentDatas.add(courseTaskFragment);
            mTitle = (String[]) ArrayUtils.add(mTitle, new String[]{"作业"});
        }
        // Index of the CourseZhiboFragment tab, used when courseBean.toZhibo is 1. It stays 0, the
        // description tab, when there is none, for example for a ydy-only layout.
        int switchFlag = 0;

        // Hands each fragment its data by type. Index 0 gets only the course content, and every
        // other known fragment gets the whole data block.
        for (int i = 0; i < mFragmentDatas.size(); i++) {
            if (i == 0) {
                CourseDesFragment firstFragment = (CourseDesFragment) mFragmentDatas.get(0);
                firstFragment.setData(courseDetailResponse.data.course.content);
            } else if (mFragmentDatas.get(i) instanceof CourseZhiboFragment) {
                CourseZhiboFragment fragment = (CourseZhiboFragment) mFragmentDatas.get(i);
                fragment.setData(courseDetailResponse.data);
                switchFlag = i;
            } else if (mFragmentDatas.get(i) instanceof CourseYdyZhiboFragment) {
                CourseYdyZhiboFragment fragment = (CourseYdyZhiboFragment) mFragmentDatas.get(i);
                fragment.setData(courseDetailResponse.data);
            } else if (mFragmentDatas.get(i) instanceof CourseLuboFragment) {
                CourseLuboFragment fragment = (CourseLuboFragment) mFragmentDatas.get(i);
                fragment.setData(courseDetailResponse.data);
            } else if (mFragmentDatas.get(i) instanceof CourseGKZhiboFragment) {
                CourseGKZhiboFragment fragment = (CourseGKZhiboFragment) mFragmentDatas.get(i);
                fragment.setData(courseDetailResponse.data);
            } else if (mFragmentDatas.get(i) instanceof CourseTaskFragment) {
                CourseTaskFragment fragment = (CourseTaskFragment) mFragmentDatas.get(i);
                fragment.setData(courseDetailResponse.data);
            }
        }
        // A new adapter replaces the old one on every reload. getItem reads mFragmentDatas
        // directly, so it serves the fragments just built.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentDatas);
        viewPager.setAdapter(myPagerAdapter);
        slidingTabLayout.setViewPager(viewPager, mTitle);
        // The limit equals the tab count, so every tab stays created while the user switches
        // between them. With 5 tabs the limit is 5.
        viewPager.setOffscreenPageLimit(mTitle.length);
        // When the caller asked to land on the CourseZhiboFragment tab, it is selected at once.
        // The delayed step at the end may still move to another tab.
        if (courseBean.toZhibo == 1) {
            slidingTabLayout.setCurrentTab(switchFlag);
        } else {
            slidingTabLayout.setCurrentTab(0);
        }
        slidingTabLayout.setVisibility(View.VISIBLE);

        // "有效期至：%s" shows datas.validate as sent by the server.
        tvEndTime.setText(String.format("有效期至：%s", datas.validate));

        if (courseDetailResponse.data.course.dk_state == 1) {
            tvPunchClock.setVisibility(View.VISIBLE);
        } else {
            tvPunchClock.setVisibility(View.GONE);
        }

        // The download button is hidden when both lubo and zhibo_cache are empty, the same test
        // the download click repeats before opening a dialog.
        boolean isNull = (chapters.lubo.size() == 0 && chapters.zhibo_cache.size() == 0);
        tvCourseDownLoad.setVisibility(isNull ? View.GONE : View.VISIBLE);
        if (chapters.course.is_coures_file == 1) {
            rl_course_explain.setVisibility(View.VISIBLE);
        } else {
            rl_course_explain.setVisibility(View.GONE);
        }

        if (datas.is_kernel == 0) {
            ll_check_course.setVisibility(View.GONE);
        } else {
            ll_check_course.setVisibility(View.VISIBLE);
        }

        llCollect.setVisibility(View.VISIBLE);
        // The collect entry is shown by default and hidden only for a course whose is_vip_course
        // is 1.
        if (courseDetailResponse.data.is_vip_course == 1) {
            llCollect.setVisibility(View.GONE);
        }

        // The collect icon follows is_collect from this response. toCellect later updates it from
        // its own response.
        if (courseDetailResponse.data.is_collect == 0) {
            ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
        } else {
            ivCollectStatus.setImageResource(R.drawable.ic_collect);
        }

        if (datas.is_kernel == 0) {
            ll_check_course.setVisibility(View.GONE);
        } else {
            ll_check_course.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(Util.isEmptyString(courseDetailResponse.data.course.title));
        tvkeshi.setText(String.format("共%s课时", courseDetailResponse.data.course.keshi));

        // An empty money and "0.00" both show "免费". Any other value goes to Util.setShowMoney in
        // the large style.
        if (TextUtils.isEmpty(courseDetailResponse.data.course.money)) {
            tvPrice.setText("免费");
        } else if (courseDetailResponse.data.course.money.equals("0.00")) {
            tvPrice.setText("免费");
        } else {
            Util.setShowMoney(this, tvPrice, courseDetailResponse.data.course.money, Util.TEXT.BIG);
        }
        // The label set here decides what a tvGoBuy click does. For gk, a course not joined shows
        // "加入学习" and hides it unless open is 1. A joined but unbought course does the same, and a
        // bought course shows "立即学习". The bought branch sets the label without changing tvGoBuy's
        // visibility.
        if ("gk".equals(type)) {
            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        setAddStudyAndToZhibo();
                    } else {
                        tvGoBuy.setVisibility(View.GONE);
                        if (tv_confirm != null) {
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvGoBuy.setText("立即学习");
                    if (tv_confirm != null) {
                        tv_confirm.setText("立即学习");
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setAddStudyAndToZhibo();
                if (open != 1) {
                    tvGoBuy.setVisibility(View.GONE);
                    if (tv_confirm != null) {
                        tv_confirm.setVisibility(View.GONE);
                    }
                }
            }
            // The cover is put back over the player only on the first load, so a reload while a
            // video plays does not hide it.
            if (isFresh == false) {
                ivImg.setVisibility(View.VISIBLE);
                jzVideo.setVisibility(View.GONE);
            }
        } else if ("ydy".equals(type)) {
            // ydy: a course bought earlier but not active shows "重新购买" if open is 1. An active
            // course shows "立即约课" with the blue background only while is_yuyue is 0 and otherwise
            // hides the button. A course never bought shows "立即购买" unless open is not 1.
            if (datas.is_buyed_course == 1) {
                if (datas.is_buyed == 0) {
                    if (datas.open == 1) {
                        tvGoBuy.setText("重新购买");
                        if (tv_confirm != null) {
                            tv_confirm.setText("重新购买");
                            tv_confirm.setVisibility(View.VISIBLE);
                        }
                        tvGoBuy.setVisibility(View.VISIBLE);
                    } else {
                        tvGoBuy.setVisibility(View.GONE);
                        if (tv_confirm != null) {
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (courseDetailResponse.data.course.is_yuyue == 0) {
                        tvGoBuy.setText("立即约课");
                        tvGoBuy.setBackground(getDrawable(R.drawable.course_radius_mainblue));
                        if (tv_confirm != null) {
                            tv_confirm.setText("立即约课");
                            tv_confirm.setVisibility(View.VISIBLE);
                        }
                        tvGoBuy.setVisibility(View.VISIBLE);
                    } else {
                        tvGoBuy.setVisibility(View.GONE);
                    }

                }
            } else {
                if (tv_confirm != null) {
                    tv_confirm.setText("立即购买");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
                tvGoBuy.setText("立即购买");
                tvGoBuy.setVisibility(View.VISIBLE);
                if (open != 1) {
                    tvGoBuy.setVisibility(View.GONE);
                    if (tv_confirm != null) {
                        tv_confirm.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Default types follow the gk visibility rule for the cover, then set "重新购买", "立即学习"
            // or "立即购买" from the same three flags. For example, is_buyed_course 0 with open 0 sets
            // "立即购买" and then hides it.
            if (isFresh == false) {
                ivImg.setVisibility(View.VISIBLE);
                jzVideo.setVisibility(View.GONE);
            }

            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        tvGoBuy.setText("重新购买");
                        if (tv_confirm != null) {
                            tv_confirm.setText("重新购买");
                            tv_confirm.setVisibility(View.VISIBLE);
                        }
                        tvGoBuy.setVisibility(View.VISIBLE);
                    } else {
                        tvGoBuy.setVisibility(View.GONE);
                        if (tv_confirm != null) {
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvGoBuy.setText("立即学习");
                    if (tv_confirm != null) {
                        tv_confirm.setText("立即学习");
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                    tvGoBuy.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_confirm != null) {
                    tv_confirm.setText("立即购买");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
                tvGoBuy.setText("立即购买");
                tvGoBuy.setVisibility(View.VISIBLE);
                if (open != 1) {
                    tvGoBuy.setVisibility(View.GONE);
                    if (tv_confirm != null) {
                        tv_confirm.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs 50 ms after the new adapter and tabs are set. A non-zero mSelectedPosition means
        // the user was on another tab before this reload, so that tab is restored without
        // animation. Otherwise toZhiboingFragment may move to a tab with a section whose is_zhibo
        // is "1".
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                //是否切到了播放界面
                if (mSelectedPosition != 0) {
                    //已经切换了
                    slidingTabLayout.setCurrentTab(mSelectedPosition, false);
                } else {
                    toZhiboingFragment();
                }
            }
        }, 50);
        // The sales-teacher entry is evaluated last, from this response's sales_teacher_data.
        setLectureNoteStatus(courseDetailResponse.data.sales_teacher_data);
    }

    /**
     * Shows iv_receive only for a logged-in user and a non-empty wx_id. Only then is the teacher
     * kept for jumpMiniprogram, so a hidden entry leaves any earlier salesTeacherBean in place.
     */
    private void setLectureNoteStatus(CourseDetailResponse.DataBean.SalesTeacherBean sales_teacher_data) {
        if (TextUtils.isEmpty(getUserId_2())) {
            ivReceive.setVisibility(View.GONE);
        } else {
            if (sales_teacher_data == null) {
                ivReceive.setVisibility(View.GONE);
            } else {
                if (sales_teacher_data.wx_id == null || TextUtils.isEmpty(sales_teacher_data.wx_id)) {
                    ivReceive.setVisibility(View.GONE);
                } else {
                    ivReceive.setVisibility(View.VISIBLE);
                    salesTeacherBean = sales_teacher_data;
                }
            }
        }
    }

    /**
     * Sets "加入学习" on tvGoBuy and, if the dialog exists, on tv_confirm. Visibility of tvGoBuy is
     * left to the caller, and nothing happens before the first load.
     */
    private void setAddStudyAndToZhibo() {
        if (chapters == null) {
            return;
        }
        tvGoBuy.setText("加入学习");
        if (tv_confirm != null) {
            tv_confirm.setText("加入学习");
            tv_confirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a collect request for the current course. The response's is_collect decides the icon
     * and the toast. Success also broadcasts CollectRefreshType "2" on EventBus.
     */
    private void toCellect() {
        if (chapters == null) {
            return;
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", chapters.course.id + "");
        params.put("type", chapters.course.type);
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.ADD_COURSE_COLLECTION);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only status is read first. The full AddCollectBean is parsed only on success,
                // when its is_collect field is needed.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    if (addCollectBean.getData().getIs_collect() == 0) {
                        ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivCollectStatus.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                    EventBus.getDefault().post(new CollectRefreshType("2"));
                } else {
                    // On failure the message depends on is_collect from the last detail load,
                    // since this response carries no usable state.
                    if (chapters.is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Plays a section if the user may watch it. gk courses need is_buyed 1. Other types play when
     * bought, or when allow_try is 1 with the player's start button hidden. Otherwise the player
     * is released and the cover shown. It returns false only with no data or an unjoined gk
     * course; a refused trial still returns true. For example, type "bs", is_buyed 0, allow_try 0
     * shows "请先购买再观看" and returns true.
     */
    public boolean setPlay(String video_link, int allow_try, int section_id, String title) {
        if (datas == null)
            return false;
        int is_buyed = datas.is_buyed;
        // The link, section and title are stored before the permission check, so the timer and
        // reports use them only once startPlay runs.
        this.video_link = video_link;
        this.section_id = section_id;
        this.title = title;
        if ("gk".equals(type)) {
            if (datas.is_buyed != 1) {
                showToast("请加入学习");
                return false;
            } else {
                ivImg.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                startPlay(video_link, section_id, title);
            }
        } else {
            if (is_buyed == 1) {
                ivImg.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                startPlay(video_link, section_id, title);
            } else {
                if (allow_try == 1) {
                    ivImg.setVisibility(View.GONE);
                    jzVideo.setVisibility(View.VISIBLE);
                    jzVideo.startButton.setVisibility(View.GONE);
                    startPlay(video_link, section_id, title);
                } else {
                    Jzvd.releaseAllVideos();
                    showToast("请先购买再观看");
                    ivImg.setVisibility(View.VISIBLE);
                    jzVideo.setVisibility(View.GONE);
                }
            }
        }
        // The section view is recorded after any outcome except the two early false returns.
        QTPointUtil.getInstance().courseDetailLubo(datas.type, String.valueOf(datas.id), String.valueOf(chapters.course.id));
        return true;
    }

    /**
     * Starts a section in the embedded player. It pauses the book audio player first, marks the
     * section read in the Room table, and rebinds ALiveService. It starts the progress timer on
     * the first call and installs the callbacks that drive reporting and the small window.
     */
    public void startPlay(String video_link, int section_id, String sectionTitle) {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pauseAudio();
        }
        currentLink = video_link;
        // The player is set up with course id, section id and course type from courseBean and uses
        // JZMediaExo for decoding.
        jzVideo.setUp(video_link, "", String.valueOf(courseBean.id), String.valueOf(section_id), courseBean.type, 0, JZMediaExo.class);
        jzVideo.setMediaInterface(JZMediaExo.class);
        jzVideo.startVideo();
        // Marks this section as read for the user in ZhiboDatabase as soon as playback is
        // requested.
        ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId_2(), chapters.course.type, String.valueOf(chapters.course.id), String.valueOf(section_id), 1));
        bindAliveService();
        // The 200 ms delay gives the binding time to deliver aLiveService through connAlive before
        // playMusic is called on it.
        jzVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                aLiveService.playMusic();
            }
        }, 200);
        // Only the first startPlay schedules the task, at a one-second delay and one-second
        // period. Later sections reuse the running timer, which reads video_link and section_id as
        // they are at each tick.
        if (initTime) {
            timer.schedule(timerTask, 1000, 1000);  //开启定时器  每秒执行
            initTime = false;
        }
        jzVideo.setPlayCompleteListener(new JzvdStdSpeed.PlayCompleteListener() {
            @Override
            public void play() {
                // Called when playback starts. It resets the reporting interval, stores the
                // duration, restarts the 30-second report cycle, and updates the service
                // notification with the course photo and section title.
                startTime = System.currentTimeMillis();
                videoDuration = jzVideo.getDuration();
                reportHandler.removeCallbacksAndMessages(null);
                reportHandler.sendEmptyMessageDelayed(-2, 30 * 1000L);
                currentTime = System.currentTimeMillis();
                if (cl == null){
                    return;
                }
                aLiveService.updataNotification(false, datas.photo, sectionTitle);
                // If the header is already scrolled past cl when playback starts, the new video
                // goes straight into the empty small window. The scroll listener would not fire
                // again until the next scroll.
                if (verticalOffset > cl.getBottom()) {
                    //进入小窗模式
                    if (flVideoSmall.getChildCount() == 0) {
                        if (jzVideo.screen == Jzvd.SCREEN_TINY)
                            return;
                        jzVideo.gotoTinyScreen(new JzvdStdTinyWindow.AddViewListener() {
                            @Override
                            public void add(ViewGroup vp, JzvdStdTinyWindow jzvdStd) {
                                moveFrameLayout.setVisibility(View.VISIBLE);
                                flVideoSmall.addView(jzVideo, ConvertUtils.dp2px(230f), ConvertUtils.dp2px(121f));
                                jzVideo.setScreenTiny();
                            }
                        });
                    }
                }
                isPause = false;
                // Written under the activity lock, so any reader synchronizing on the activity
                // sees the change.
                synchronized (CourseDetailsActivity.this) {
                    videoPlaying = true;
                }
                course_play_video(section_id);
            }

            @Override
            public void playComplete() {


            }

            // On pause, the time watched since startTime is reported and the 30-second cycle stops
            // until play() restarts it.
            @Override
            public void pause() {
                recordReport();
                reportHandler.removeCallbacksAndMessages(null);
                startTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Tells the server a section was played. Repeats for the section last sent are skipped, so
     * pausing and resuming one section reports it once. A section_id of 0 matches the initial
     * lastSectionId and is not sent.
     */
    private void course_play_video(int section_id) {
        if (chapters == null)
            return;
        if (section_id == lastSectionId)
            return;
        lastSectionId = section_id;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("jie_id", String.valueOf(section_id));
        params.put("type", chapters.course.type);
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.COURSE_PLAY_VIDEO);
        request.tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * Also receives every String on EventBus, on the posting thread. Only "playZhibo" pauses the
     * small-window player and marks it for resumption in onResume.
     */
    @Subscribe
    public void playZhibo(String type) {
        if ("playZhibo".equals(type)) {
            JzvdStdTinyWindow.goOnPlayOnPause();
            isPlayResume = true;
            isPause = true;
            if (ivPause != null) {
                ivPause.setImageResource(R.mipmap.ic_small_pause);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The player is forced back to normal screen before releasing all videos. The timer, the timer
     * task, the download dialog and both handlers' pending messages are cleared so nothing fires
     * after destruction, and the service is unbound.
     */
    @Override
    protected void onDestroy() {
        if (jzVideo != null) {
            jzVideo.screen = Jzvd.SCREEN_NORMAL;
            JzvdStdTinyWindow.releaseAllVideos();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (downLoadDialog != null) {
            downLoadDialog.dismiss();
        }
        hander.removeCallbacksAndMessages(null);
        reportHandler.removeCallbacksAndMessages(null);
        unBindAlive();
        super.onDestroy();
    }

    /**
     * Unbinds only while bound and clears the flag, so calling this again from onDestroy after
     * hideNotification does nothing.
     */
    private void unBindAlive() {
        if (isBoundAlive) {
            unbindService(connAlive);
            isBoundAlive = false;
        }
    }

    /**
     * One handler for all bound buttons. Taps within 200 ms of the previous one are ignored. Most
     * cases check datas or chapters before acting, so they do nothing until the first detail load
     * succeeds.
     */
    @OnClick({R.id.tv_go_buy, R.id.tv_course_download, R.id.ll_collect, R.id.tvPunchClock,
            R.id.ll_rightimg, R.id.ll_zixun, R.id.rl_course_explain, R.id.iv_receive, R.id.ll_check_course, R.id.rlZypgRemind})
    public void onViewClick(View view) {
        if (FastClickUtil.isFastClickTime(200)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_receive:
                // Reached only when iv_receive is visible, which setLectureNoteStatus allows only
                // after storing salesTeacherBean.
                jumpMiniprogram(salesTeacherBean.wx_id, salesTeacherBean.wx_path);
                QTPointUtil.getInstance().courseDetailSaleTeacher();
                break;
            case R.id.ll_check_course:
                if (datas == null) {
                    return;
                }
                showCourseType();
                break;
            case R.id.tvPunchClock:
                if (datas == null)
                    return;
                QTPointUtil.getInstance().courseDetailMsdk(datas.type, String.valueOf(datas.id));
                Intent intent1 = new Intent(CourseDetailsActivity.this, PunchClockActivity.class);
                intent1.putExtra("course_id", String.valueOf(datas.id));
                startActivity(intent1);
                break;
            // Download is refused for an unbought course, with a gk-specific message, and when
            // neither lubo nor zhibo_cache has entries. Otherwise the network check decides
            // between the download dialog and the mobile-network prompt.
            case R.id.tv_course_download:
                QTPointUtil.getInstance().courseDetailCache(datas.type, String.valueOf(datas.id));
                if (chapters == null) {
                    return;
                } else if (chapters.course.is_buyed != 1) {
                    if (chapters.course.type.equals("gk")) {
                        showToast("公开课请先加入学习才能下载视频");
                    } else {
                        showToast("只有购买后才能下载视频");
                    }
                    return;
                } else if (chapters.lubo.size() == 0 && chapters.zhibo_cache.size() == 0) {
                    showToast("暂无视频可下载");
                    return;
                }
                // On DOWNLOAD, "ydy" courses get YdyDownLoadDialog and all others DownLoadDialog.
                // On NOTDOWNLOAD the mobile-network prompt appears instead.
                NetworkUtils.getInstance().checkNetUtils(this, new NetworkUtils.NetCheckCallBack() {
                    @Override
                    public void netStatus(NetworkUtils.STATUS status) {
                        switch (status) {
                            case DOWNLOAD:
                                if (!"ydy".equals(chapters.course.type)) {
                                    downLoadDialog = new DownLoadDialog(CourseDetailsActivity.this, chapters);
                                    downLoadDialog.show();
                                } else {
                                    ydyDownLoadDialog = new YdyDownLoadDialog(CourseDetailsActivity.this, chapters);
                                    ydyDownLoadDialog.show();
                                }
                                break;
                            case NOTDOWNLOAD:
                                showMobileDownloadDialog();
                                break;
                        }
                    }
                });
                break;
            case R.id.ll_zixun:
                toZiXunForCourse(3);
                QTPointUtil.getInstance().courseDetailOnline();
                break;
            // The collect click is recorded before the login check. Users who are not logged in
            // are sent to login and no request is made.
            case R.id.ll_collect:
                QTPointUtil.getInstance().courseDetailCollect(datas.type, String.valueOf(datas.id));
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                toCellect();
                break;
            case R.id.ll_rightimg:
                if (datas != null) {
                    ShareDialog shareDialog = new ShareDialog(this, this, datas.share_url, datas.title, datas.title, datas.photo, false);
                    shareDialog.show();
                    QTPointUtil.getInstance().courseDetailShare(datas.type, String.valueOf(datas.id));
                }
                break;
            // The action depends on tvGoBuy's current text as set by dealViewWithData: "观看直播"
            // joins and then studies; "加入学习" joins; "立即学习" calls toStudy; "立即约课" opens
            // YuYueTimeActivity. Any other label is a purchase.
            case R.id.tv_go_buy: {
                String show_button = tvGoBuy.getText().toString().trim();
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                if (datas == null) {
                    return;
                }
                if (show_button.equals("观看直播")) {
                    addMyCourse(true);
                } else if (show_button.equals("立即学习") || show_button.equals("加入学习")) {
                    if (show_button.equals("加入学习")) {
                        addMyCourse(false);
                        QTPointUtil.getInstance().courseDetailJoin(datas.type, String.valueOf(datas.id));
                    } else {
                        toStudy();
                        QTPointUtil.getInstance().courseDetailToLearn(datas.type, String.valueOf(datas.id));
                    }
                } else if (show_button.equals("立即约课")) {
                    QTPointUtil.getInstance().courseDetailReser(courseBean.type, String.valueOf(datas.id));
                    Intent intent2 = new Intent(this, YuYueTimeActivity.class);
                    intent2.putExtra("order", datas);
                    startActivity(intent2);
                } else {
                    if (this.datas == null) {
                        showToast("请刷新数据");
                        return;
                    } else {
                        // A course with is_kernel 0 goes straight to the unpaid-order check.
                        // Otherwise the user first picks among related courses in showCourseType.
                        if (this.datas.is_kernel == 0) {
                            check();
                        } else {
                            QTPointUtil.getInstance().courseDetailBuy(datas.type, String.valueOf(datas.id));
                            showCourseType();
                        }
                    }
                }
                break;
            }
            // Clears the homework dot on the server and, in parallel, fetches the notice that
            // opens CourseNoticeDialog.
            case R.id.rlZypgRemind:
                clearZyDot();
                getNotice();
                break;
            // Only bought courses open the explain list. The dot is cleared on the server, an
            // event is counted, and the list opens with course id, title and type.
            case R.id.rl_course_explain:
                if (chapters == null) {
                    return;
                }
                if (chapters.course.is_buyed != 1) {
                    showToast("请先购买课程");
                    return;
                }
                clearCourseExplainDot();
                StatsConfig.getInstance().onCountEvrnt(this, "kecheng_wenjian");
                Intent intent = new Intent(this, CourseExplainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("course_id", String.valueOf(chapters.course.id));
                bundle.putString("title", chapters.course.title);
                bundle.putString("course_type", chapters.course.type);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    /**
     * Clears the explain dot on the server. The dot is hidden only when the response status is 1.
     */
    private void clearCourseExplainDot() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", courseBean.id + "");
        params.put("type", courseBean.type);
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.CLEAR_FILE_NOTICE);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    view_course_explain_dot.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the release build of a WeChat mini program. Without WeChat installed, only a toast is
     * shown.
     */
    private void jumpMiniprogram(String wx_id, String wx_path) {
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wx_id; //小程序原始id
            // The user id is appended as the id query value. wx_path "pages/a" and user "42" give
            // "pages/a?id=42".
            req.path = String.format("%s?id=%s", wx_path, getUserId_2());
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Same pattern as clearCourseExplainDot, for the homework dot. This request does not show the
     * loading dialog first.
     */
    private void clearZyDot() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", courseBean.id + "");
        params.put("type", courseBean.type);
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.CLEAR_NOTICE);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    view_zy_dot.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends watched seconds and duration to the schedule endpoint. Watched time is the whole
     * seconds since startTime, so startTime 45,600 ms before now gives hear_time 45. videoDuration
     * 600,000 ms gives duration 600.
     */
    private void recordReport() {
        currentTime = System.currentTimeMillis();
        secondCount = (currentTime - startTime) / 1000;
        Map<String, String> params = new HashMap<>();
        params.put("course_id", String.valueOf(courseBean.id));
        params.put("section_id", String.valueOf(section_id));
        params.put("course_type", courseBean.type);
        params.put("hear_time", String.valueOf(secondCount));
        params.put("duration", String.valueOf(videoDuration / 1000));
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.COURSE_LB_SCHEDULE);
        request.tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    /**
     * Fetches the course notice. On status 1 it shows CourseNoticeDialog through the fragment
     * manager with the course type.
     */
    private void getNotice() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", courseBean.id + "");
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.POP_UP_NOTICE);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CourseNoticeBean baseMode = GsonFactory.getSingletonGson().fromJson(s, CourseNoticeBean.class);
                if (baseMode.status == 1) {
                    CourseNoticeDialog courseNoticeDialog = new CourseNoticeDialog(CourseDetailsActivity.this,
                            baseMode, courseBean.type);
                    courseNoticeDialog.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Handles "立即学习". It selects the tab that holds the best candidate, then enters a live room
     * for a section whose is_zhibo is "1" or plays the first lubo section with a link. The
     * homework tab is left out of the count, so the size checks below see only the content tabs.
     */
    private void toStudy() {
        if (chapters == null)
            return;
        if (mFragmentDatas == null)
            return;
        if (mFragmentDatas.size() == 0)
            return;
        List<Fragment> copy = new ArrayList<>();
        for (Fragment mFragmentData : mFragmentDatas) {
            if (!(mFragmentData instanceof CourseTaskFragment))
                copy.add(mFragmentData);
        }
        // Each candidate is the latest by start_time in its list, or null. getZBinglastSection is
        // always null for "ydy".
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean courseGKlastSection = getGKinglastSection(chapters.course_lesson_list);
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean courseZBlastSection = getZBinglastSection(chapters.zhibo);
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean luboLastSection = getLuboListSection(chapters.lubo);
        // Four content tabs are description, CourseZhiboFragment, CourseLuboFragment and the GK
        // tab, in that order. When both live candidates exist, the later start_time wins: GK at
        // 500 and ZB at 300 selects tab 3.
        if (copy.size() == 4) {
            if (courseGKlastSection != null && courseZBlastSection != null) {
                if (courseGKlastSection.start_time > courseZBlastSection.start_time) {
                    slidingTabLayout.setCurrentTab(3, true);
                } else {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            } else if (courseGKlastSection != null && courseZBlastSection == null) {
                slidingTabLayout.setCurrentTab(3, true);
            } else if (courseGKlastSection == null && courseZBlastSection != null) {
                slidingTabLayout.setCurrentTab(1, true);
            } else if (courseGKlastSection == null && courseZBlastSection == null && luboLastSection != null) {
                slidingTabLayout.setCurrentTab(2, true);
            } else if (courseGKlastSection == null && courseZBlastSection == null && luboLastSection == null) {
                // With no candidate at all, the GK tab is shown and a toast replaces playback.
                slidingTabLayout.setCurrentTab(3, true);
                Util.showToast("暂无直播中");
                return;
            }
        } else if (copy.size() == 3) {
            // Three tabs match one of three pairs at positions 1 and 2. Any other pair leaves the
            // tab unchanged, and the second phase below still runs.
            if (copy.get(1) instanceof CourseZhiboFragment
                    && copy.get(2) instanceof CourseLuboFragment) {
                if (courseZBlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                } else {
                    if (courseZBlastSection == null && luboLastSection != null) {
                        slidingTabLayout.setCurrentTab(2, true);
                    } else {
                        slidingTabLayout.setCurrentTab(1, true);
                        Util.showToast("暂无直播中");
                        return;
                    }
                }
            } else if (copy.get(1) instanceof CourseZhiboFragment
                    && copy.get(2) instanceof CourseGKZhiboFragment) {
                //直播  公开课都有  比较时间，播放最近
                if (courseZBlastSection != null && courseGKlastSection != null) {
                    if (courseZBlastSection.start_time > courseGKlastSection.start_time) {
                        slidingTabLayout.setCurrentTab(1, true);
                    } else {
                        slidingTabLayout.setCurrentTab(2, true);
                    }
                } else if (courseZBlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                } else {
                    if (courseGKlastSection == null) {
                        slidingTabLayout.setCurrentTab(2, true);
                        Util.showToast("暂无直播中");
                        return;
                    }
                    slidingTabLayout.setCurrentTab(2, true);
                }
                //直播没有
            } else if (copy.get(1) instanceof CourseLuboFragment
                    && copy.get(2) instanceof CourseGKZhiboFragment) {
                if (courseGKlastSection != null) {
                    slidingTabLayout.setCurrentTab(2, true);
                } else {
                    if (luboLastSection == null) {
                        slidingTabLayout.setCurrentTab(2, true);//无任何直播跳给用户看
                        Util.showToast("暂无直播中");
                        return;
                    } else {
                        slidingTabLayout.setCurrentTab(1, true);
                    }
                }
            }
        } else if (copy.size() == 2) {
            // With two tabs the second one is always selected. A missing candidate for that tab's
            // type ends with a toast.
            slidingTabLayout.setCurrentTab(1, true);
            if (copy.get(1) instanceof CourseZhiboFragment) {
                if (courseZBlastSection == null) {
                    Util.showToast("暂无直播中");
                    return;
                }
            } else if (copy.get(1) instanceof CourseLuboFragment) {
                if (luboLastSection == null) {
                    Util.showToast("暂无学习资源");
                    return;
                }
            } else if (copy.get(1) instanceof CourseGKZhiboFragment) {
                if (courseGKlastSection == null) {
                    Util.showToast("暂无直播中");
                    return;
                }
            }
        } else if (copy.size() == 1) {
            // Only the description tab exists, so there is nothing to study.
            Util.showToast("暂无学习资源");
            return;
        }

        // Second phase: enter the later of the two live candidates, or the only one, or fall back
        // to lubo playback. is_finish 0 enters the room; 1 reports nothing live. Any other value
        // blames an unjoined gk course, or otherwise reports no live session.
        if (courseGKlastSection != null && courseZBlastSection != null) {
            if (courseZBlastSection.start_time > courseGKlastSection.start_time) {
                if (courseZBlastSection.is_finish == 0) {
                    loadingDialog.show();
                    // A section from zhibo uses the course type as the live-data type, while a GK
                    // section uses the column copied onto it by getGKinglastSection.
                    getLiveData(courseZBlastSection, chapters.course.type, 1);
                } else if (courseZBlastSection.is_finish == 1) {
                    Util.showToast("暂无课程正在直播中");
                } else {
                    if (datas.is_buyed == 1 || !"gk".equals(datas.type)) {
                        Util.showToast("暂无直播！");
                    } else {
                        Util.showToast("请加入学习");
                    }
                }
            } else {
                if (courseGKlastSection.is_finish == 0) {
                    loadingDialog.show();
                    getLiveData(courseGKlastSection, courseGKlastSection.column, 1);
                } else if (courseGKlastSection.is_finish == 1) {
                    Util.showToast("暂无课程正在直播中");
                } else {
                    if (datas.is_buyed == 1 || !"gk".equals(datas.type)) {
                        Util.showToast("暂无直播！");
                    } else {
                        Util.showToast("请加入学习");
                    }
                }
            }
        } else if (courseGKlastSection != null) {
            if (courseGKlastSection.is_finish == 0) {
                loadingDialog.show();
                getLiveData(courseGKlastSection, courseGKlastSection.column, 1);
            } else if (courseGKlastSection.is_finish == 1) {
                Util.showToast("暂无课程正在直播中");
            } else {
                if (datas.is_buyed == 1 || !"gk".equals(datas.type)) {
                    Util.showToast("暂无直播！");
                } else {
                    Util.showToast("请加入学习");
                }
            }
        } else if (courseZBlastSection != null) {
            if (courseZBlastSection.is_finish == 0) {
                loadingDialog.show();
                getLiveData(courseZBlastSection, chapters.course.type, 1);
            } else if (courseZBlastSection.is_finish == 1) {
                Util.showToast("暂无课程正在直播中");
            } else {
                if (datas.is_buyed == 1 || !"gk".equals(datas.type)) {
                    Util.showToast("暂无直播！");
                } else {
                    Util.showToast("请加入学习");
                }
            }
        } else if (luboLastSection != null) {
            // Reached only when neither live candidate exists. setPlay still enforces the purchase
            // and trial rules.
            setPlay(luboLastSection.video_link, luboLastSection.allow_try, luboLastSection.id, luboLastSection.title);
        }
    }

    /**
     * The silent form of toStudy's tab choice. It runs after each load when the user has not moved
     * off the first tab. It counts every fragment, homework included, shows no toasts and starts
     * nothing; when no rule matches, the current tab stays.
     */
    private void toZhiboingFragment() {
        if (chapters == null)
            return;
        if (mFragmentDatas == null)
            return;
        if (mFragmentDatas.size() == 0)
            return;
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean courseGKlastSection = getGKinglastSection(chapters.course_lesson_list);
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean courseZBlastSection = getZBinglastSection(chapters.zhibo);
        CourseDetailResponse.DataBean.ChaptersBean ydyCourseZBlastSection = getZBingYDYlastSection(chapters.zhibo);
        // Only the layout of description, CourseZhiboFragment, CourseLuboFragment and GK reaches
        // four without homework. Other four-tab layouts, such as one ending in homework, can still
        // land on tab 1 or 3 here.
        if (mFragmentDatas.size() == 4) {
            if (courseGKlastSection != null && courseZBlastSection != null) {
                if (courseGKlastSection.start_time > courseZBlastSection.start_time) {
                    slidingTabLayout.setCurrentTab(3, true);
                } else {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            } else if (courseGKlastSection != null && courseZBlastSection == null) {
                slidingTabLayout.setCurrentTab(3, true);
            } else if (courseGKlastSection == null && courseZBlastSection != null) {
                slidingTabLayout.setCurrentTab(1, true);
            }
        } else if (mFragmentDatas.size() == 3) {
            if (mFragmentDatas.get(1) instanceof CourseZhiboFragment
                    && mFragmentDatas.get(2) instanceof CourseLuboFragment) {
                if (courseZBlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            } else if (mFragmentDatas.get(1) instanceof CourseZhiboFragment
                    && mFragmentDatas.get(2) instanceof CourseGKZhiboFragment) {
                //直播  公开课都有  比较时间，播放最近
                if (courseZBlastSection != null && courseGKlastSection != null) {
                    if (courseZBlastSection.start_time > courseGKlastSection.start_time) {
                        slidingTabLayout.setCurrentTab(1, true);
                    } else {
                        slidingTabLayout.setCurrentTab(2, true);
                    }
                } else {
                    if (courseZBlastSection != null) {
                        slidingTabLayout.setCurrentTab(1, true);
                    } else if (courseGKlastSection != null) {
                        slidingTabLayout.setCurrentTab(2, true);
                    }
                }
                //直播没有
            } else if (mFragmentDatas.get(1) instanceof CourseLuboFragment
                    && mFragmentDatas.get(2) instanceof CourseGKZhiboFragment) {
                if (courseGKlastSection != null) {
                    slidingTabLayout.setCurrentTab(2, true);
                }
            }
        } else if (mFragmentDatas.size() == 2) {
            if (mFragmentDatas.get(1) instanceof CourseZhiboFragment) {
                if (courseZBlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            } else if (mFragmentDatas.get(1) instanceof CourseGKZhiboFragment) {
                if (courseGKlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            } else if (mFragmentDatas.get(1) instanceof CourseYdyZhiboFragment) {
                // ydy courses are matched by the first chapter with zb_ing 1, since
                // getZBinglastSection returns null for them.
                if (ydyCourseZBlastSection != null) {
                    slidingTabLayout.setCurrentTab(1, true);
                }
            }
        }
    }

    /**
     * Returns the GK section with the largest start_time among those whose is_zhibo is "1", or
     * null when there is none. For start times 100, 300 and 200 the sort yields 300, 200, 100, and
     * the 300 section is returned.
     */
    private CourseDetailResponse.DataBean.ChaptersBean.SectionsBean getGKinglastSection(CourseDetailResponse.DataBean.CourseLessonList course_lesson_list) {
        if (course_lesson_list == null)
            return null;
        if (course_lesson_list.list == null)
            return null;
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> liveSections = new ArrayList<>();
        for (int i = 0; i < course_lesson_list.list.size(); i++) {
            for (int j = 0; j < course_lesson_list.list.get(i).sections.size(); j++) {
                if ("1".equals(course_lesson_list.list.get(i).sections.get(j).is_zhibo)) {
                    CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean = course_lesson_list.list.get(i).sections.get(j);
                    // Each chosen section is tagged with its chapter's column, which toStudy
                    // passes as the type to getLiveData. This changes the section object in place.
                    sectionsBean.column = course_lesson_list.list.get(i).column;
                    liveSections.add(sectionsBean);
                }
            }
        }
        // Bubble sort into descending start_time. Swaps happen only on a strictly smaller time, so
        // among equal times the earliest in list order comes first.
        for (int i = 0; i < liveSections.size(); i++) {
            for (int j = 0; j < liveSections.size() - i - 1; j++) {
                if (liveSections.get(j).start_time < liveSections.get(j + 1).start_time) {
                    CourseDetailResponse.DataBean.ChaptersBean.SectionsBean temp = liveSections.get(j);
                    liveSections.set(j, liveSections.get(j + 1));
                    liveSections.set(j + 1, temp);
                }
            }
        }
        if (liveSections.size() > 0) {
            return liveSections.get(0);
        }
        return null;
    }

    /**
     * Returns the first chapter, in list order, whose zb_ing is 1, or null.
     */
    private CourseDetailResponse.DataBean.ChaptersBean getZBingYDYlastSection(List<CourseDetailResponse.DataBean.ChaptersBean> zhibo) {
        if (zhibo == null)
            return null;
        List<CourseDetailResponse.DataBean.ChaptersBean> liveChapters = new ArrayList<>();
        for (int i = 0; i < zhibo.size(); i++) {
            if (zhibo.get(i).zb_ing == 1) {
                liveChapters.add(zhibo.get(i));
            }
        }
        if (liveChapters.size() > 0)
            return liveChapters.get(0);
        return null;
    }

    /**
     * Same selection as getGKinglastSection over the zhibo chapters, without the column tag. It
     * needs datas to be set, which dealViewWithData does before any caller runs.
     */
    private CourseDetailResponse.DataBean.ChaptersBean.SectionsBean getZBinglastSection(List<CourseDetailResponse.DataBean.ChaptersBean> zhibo) {
        if (zhibo == null)
            return null;
        // ydy courses never yield a section here; toZhiboingFragment uses getZBingYDYlastSection
        // for them instead.
        if ("ydy".equals(datas.type))
            return null;
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> liveSections = new ArrayList<>();
        for (int i = 0; i < zhibo.size(); i++) {
            for (int j = 0; j < zhibo.get(i).sections.size(); j++) {
                if ("1".equals(zhibo.get(i).sections.get(j).is_zhibo))
                    liveSections.add(zhibo.get(i).sections.get(j));
            }
        }

        for (int i = 0; i < liveSections.size(); i++) {
            for (int j = 0; j < liveSections.size() - i - 1; j++) {
                if (liveSections.get(j).start_time < liveSections.get(j + 1).start_time) {
                    CourseDetailResponse.DataBean.ChaptersBean.SectionsBean temp = liveSections.get(j);
                    liveSections.set(j, liveSections.get(j + 1));
                    liveSections.set(j + 1, temp);
                }
            }
        }
        if (liveSections.size() > 0) {
            return liveSections.get(0);
        }
        return null;
    }


    /**
     * Returns the first section, in chapter then section order, with a non-empty video_link, or
     * null.
     */
    private CourseDetailResponse.DataBean.ChaptersBean.SectionsBean getLuboListSection(List<CourseDetailResponse.DataBean.ChaptersBean> lubo) {
        if (lubo == null)
            return null;
        for (int i = 0; i < lubo.size(); i++) {
            for (int j = 0; j < lubo.get(i).sections.size(); j++) {
                if (!TextUtils.isEmpty(lubo.get(i).sections.get(j).video_link)) {
                    return lubo.get(i).sections.get(j);
                }
            }
        }
        return null;
    }


    /**
     * List adapter for the related-course dialog. Each row shows a course title, and the row
     * checked in listView is highlighted.
     */
    class MyDilaogAdapter extends BaseAdapter {
        private final LayoutInflater layoutInflater;
        private List<CourseDetailResponse.DataBean.CourseBean.CourseType> data;

        public MyDilaogAdapter(List<CourseDetailResponse.DataBean.CourseBean.CourseType> data) {
            this.data = data;
            this.layoutInflater = LayoutInflater.from(CourseDetailsActivity.this);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the MyViewHold tag. Both color and background are set on every
         * call, so a recycled row never keeps the previous row's highlight.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHold myViewHold = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_text2, null);
                myViewHold = new MyViewHold();
                myViewHold.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(myViewHold);
            } else {
                myViewHold = (MyViewHold) convertView.getTag();
            }
            myViewHold.tv.setText(data.get(position).title);
            // The highlight comes from listView's checked state, which showCourseType sets to the
            // current course's row.
            if (listView.isItemChecked(position)) {
                myViewHold.tv.setTextColor(getResources().getColor(R.color.tv5));
                myViewHold.tv.setBackgroundResource(R.drawable.flow1);
            } else {
                myViewHold.tv.setTextColor(getColor(R.color.tv2));
                myViewHold.tv.setBackgroundResource(R.drawable.flow);
            }
            return convertView;
        }

        /**
         * Replaces the contents of the list held since construction and redraws. The checked row
         * index is not recomputed.
         */
        public void updatas(List<CourseDetailResponse.DataBean.CourseBean.CourseType> relevance_course) {
            data.clear();
            data.addAll(relevance_course);
            notifyDataSetChanged();
        }

        class MyViewHold {
            TextView tv;
        }
    }

    /**
     * 进入课程-转场动画
     */
    public static void goCourseDetailWithAnimal(Activity activity, View view, String imgUrl, CourseHomeListResponse.DataBean.CoursesBean courseBean) {
        // Whether an instance already exists is read before finishing it. A replacement then opens
        // without the shared-element transition, while a first opening animates view into the
        // cover under the name "image".
        boolean isCourseExists = ActivityUtils.isActivityExistsInStack(CourseDetailsActivity.class);

        // Any existing detail, play-history or chapter-download screen is finished first, so at
        // most one CourseDetailsActivity is left, the one about to start.
        ActivityUtils.finishActivity(CourseDetailsActivity.class);
        ActivityUtils.finishActivity(PlayHistoryVideoActivity.class);
        ActivityUtils.finishActivity(DownZhangJieActivity.class);
        Intent intent = new Intent(activity, CourseDetailsActivity.class);
        intent.putExtra("courseBean", courseBean);
        intent.putExtra("imgUrl", imgUrl);
        if (isCourseExists) {
            activity.startActivity(intent);
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    view, OPTION_IMAGE);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }

    }

    /**
     * Same as goCourseDetailWithAnimal without a cover URL or transition. It accepts any Context.
     */
    public static void goCourseDetail(Context activity, CourseHomeListResponse.DataBean.CoursesBean courseBean) {
        ActivityUtils.finishActivity(CourseDetailsActivity.class);
        ActivityUtils.finishActivity(PlayHistoryVideoActivity.class);
        ActivityUtils.finishActivity(DownZhangJieActivity.class);
        Intent intent = new Intent(activity, CourseDetailsActivity.class);
        intent.putExtra("courseBean", courseBean);
        activity.startActivity(intent);
    }

    //点击直播 获取直播间数据
    public void getLiveData(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean, String type, int from) {
        // Fetches room data for a section and enters it. bj_type 2 uses InteractiveClassUI and any
        // other value LiveSDKWithUI. The embedded video is then paused. A non-1 status shows the
        // server's msg.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("type", type);
        params.put("from", String.valueOf(from));
        params.put("section_id", sectionsBean.id + "");
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.GET_LIVE_DATA);
        request.tag(this).params(params).execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (liveOrHfResponse.data.live_data != null) {
                            LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = liveOrHfResponse.data.live_data;
                            LPSignEnterRoomModel model = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);
                            // The sign-in model is built from live_data by ZhiboConfigUtils.
                            // Without live_data nothing happens and no message is shown.
                            if (liveDataBean.bj_type == 2) {
                                InteractiveClassUI.enterRoom(CourseDetailsActivity.this, model);
                            } else {
                                LiveSDKWithUI.enterRoom(CourseDetailsActivity.this, model);
                            }
                            setPause();
                        }
                    } else {
                        Util.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Pages come from mFragmentDatas on each call, not from the list passed to the constructor.
     * FragmentStatePagerAdapter may destroy and recreate fragment state for pages outside the
     * offscreen limit.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentDatas.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentDatas.size();
        }
    }

    //移动网络下是否允许下载
    private void showMobileDownloadDialog() {
        // Asks before downloading on mobile data. The slot named cancel is labelled "确认" and opens
        // SetUserInfoActivity. The slot named confirm is labelled "取消" and only closes the dialog.
        build = new TextRemindDialog.Builder(this)
                .setContextTitle("是否允许移动网络下载")
                .setCancleText("确认")
                .setConfiredText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                        Intent intent = new Intent(CourseDetailsActivity.this, SetUserInfoActivity.class);
                        startActivity(intent);
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                    }
                }).build();
        build.show();
    }

    /**
     * Unbinds from ALiveService while bound, which stops connAlive's binding until the next
     * startPlay binds again.
     */
    public void hideNotification() {
        if (isBoundAlive) {
            unBindAlive();
        }
    }


    /**
     * Gives the base activity this screen's player through its jzVideos field.
     */
    @Override
    protected void initJzView() {
        jzVideos = jzVideo;
    }

    /**
     * Hides the header, top bar, tabs and bookmark bar so only the video remains visible, and
     * turns off the player's adjustViewBounds.
     */
    @Override
    protected void showPip() {
        included.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        slidingTabLayout.setVisibility(View.GONE);
        llBookMarks.setVisibility(View.GONE);
        jzVideo.setAdjustViewBounds(false);
    }

    /**
     * Restores what showPip hid and turns adjustViewBounds back on.
     */
    @Override
    protected void showDetail() {
        included.setVisibility(View.VISIBLE);
        llTop.setVisibility(View.VISIBLE);
        // The tabs are restored only from GONE. An INVISIBLE strip, as set by onNewIntent while a
        // course loads, stays hidden until dealViewWithData shows it.
        if (slidingTabLayout.getVisibility() == View.GONE) {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }
        llBookMarks.setVisibility(View.VISIBLE);
        jzVideo.setAdjustViewBounds(true);
    }
}
