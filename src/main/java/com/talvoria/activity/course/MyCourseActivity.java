/*
 * Shows the signed-in user's booked course sessions: a one-week calendar strip with marked days,
 * the session list for the selected day, a tabbed pager of course-category fragments and a
 * study-day counter. When a user id is present, onResume clears the week markers and then starts
 * three requests. getYuYueInfo returns the month's booked dates and hands them to
 * updateCalendarPage. getShangkeData fills the list for daySelected. getTabTitles runs only while
 * no titles are held, and it rebuilds the pager through initViewPager. Tapping a day mutates
 * daySelected and date and then reloads that day's list. Tapping a session opens a live or replay
 * room through onLive or onhf. The static EXPIRED filter is changed by the sort dialog, announced
 * with a REFRESH_LIST event, read by fragments through getCourseExpired and reset in onDestroy.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.history.CourseHistoryActivity;
import com.talvoria.activity.mine.StudyCalendarActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarWeek;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarDayWithActivity;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.adapter.FragmentAdapter;
import com.talvoria.adapter.StudyCourseAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.dialog.ExchangeCodeDialog;
import com.talvoria.dialog.ExchangeSuccessDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.MyCourseFragment;
import com.talvoria.fragment.course.CourseHost;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ChoiceBean;
import com.talvoria.mode.DhDesResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.mode.NewsCateTitlesResponse;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.mode.YuYueKeiShiResponse;
import com.talvoria.mode.ZhuanbanPrivilegeBean;
import com.talvoria.popup.ZhuanbanPrivilegePopup;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.DialogSortCourse;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.TimeUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the exchange-code dialog's listener and as the CourseHost that the category fragments
 * call back into for the sort filter and the privilege popup.
 */
public class MyCourseActivity extends BaseActivity implements ExchangeCodeDialog.OnExChangeCodeListener , CourseHost {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private StudyCourseAdapter studyCourseAdapter;
    /**
     * One MyCourseFragment per category title, built afresh every time initViewPager runs.
     */
    private ArrayList<BaseFragment> mFragments;
    private static final String TAG = "StudyFragment";
    @BindView(R.id.fragment_calendar_base_week_0)
    PunchDakaViewCalendarWeekWithActivity dakaViewCalendarWeekWithActivity;
    @BindView(R.id.ldlAll)
    com.talvoria.widget.loadview.LoadDataLayout ldlAll;
    /**
     * Text of the selected day that updateCalendarPage compares against each week entry. It starts
     * as Util.getCurrentDay() and later takes the unpadded form year-month-day, where month 3 is
     * written as 3 and not 03.
     */
    private String date;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Week containing today, computed once in initData. Picking a day only moves the selection
     * inside this week and never moves the week itself.
     */
    private CalendarWeek calendarWeek;
    /**
     * Selected day, starting as today. Day clicks change it in place through copy instead of
     * reassigning it, so every request reads the same instance.
     */
    CalendarDay daySelected = new CalendarDay(new LocalDate());
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMouth)
    TextView tvMouth;
    PagerAdapter pagerAdapter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llSortContainer)
    LinearLayout llSortContainer;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.ivSort)
    ImageView ivSort;
    @BindView(R.id.rlTocalendar)
    RelativeLayout rlTocalendar;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private DialogSortCourse dialogSortCourse;
    private CourseHistoryDBController courseHistoryDBController;
    private ArrayList<ChoiceBean> choiceBeans;


    /**
     * Event string posted on the default EventBus whenever the sort filter in EXPIRED changes.
     */
    public static final String REFRESH_LIST = "refreshlist";
    /**
     * Static, so the value outlives this activity and is shared by every instance of it. It starts
     * at "1", the sort dialog overwrites it, getCourseExpired returns it and onDestroy sets it
     * back to "1".
     */
    public static String EXPIRED = "1";

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;

    /**
     * Empty until getTabTitles succeeds. onResume uses its size of zero to decide whether the
     * titles still need fetching.
     */
    private List<NewsCateTitlesResponse.Titles> titles = new ArrayList<>();
    /**
     * Dialog that feeds onExChangeCode. On status 1 submitDhCode dismisses it, and on status -1 it
     * shows the server message inside it.
     */
    private ExchangeCodeDialog exchangeCodeDialog = null;
    private ExchangeSuccessDialog exchangeSuccessDialog;


    @Override
    protected int setContent() {
        return R.layout.activity_my_courses;
    }

    /**
     * Builds the header, calendar label, sort dialog and session list, reads the saved remark and
     * then requests the study-day count. The data requests that depend on the user id are left to
     * onResume.
     */
    @Override
    protected void initData() {
        // Shown before any request starts. The DialogCallback requests below receive this same
        // dialog.
        loadingDialog.show();
        courseHistoryDBController = new CourseHistoryDBController();
        tvTitle.setText("我的课程");
        tvRight.setVisibility(View.GONE);
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_daka_record));
        date = Util.getCurrentDay();
        // Only the week containing today is built here. The calendar strip is drawn later by
        // updateCalendarPage.
        calendarWeek = MyConfig.getWeekIncludeThisDay(LocalDate.now());
        // Writes the selected month as year, a dash and a two-digit month. Month 3 becomes "-03"
        // because a value below 10 gets a leading "0", while month 11 stays "-11".
        tvMouth.setText(new StringBuilder().append(String.format("%s-", daySelected.day.getYear())).append(daySelected.day.getMonthOfYear() >= 10 ? daySelected.day.getMonthOfYear() : "0" + daySelected.day.getMonthOfYear()).toString());
        // This listener is replaced by the one set in llSortContainer's click handler before the
        // dialog is ever shown from this screen.
        dialogSortCourse = new DialogSortCourse(this, new DialogSortCourse.ChooseStageListener() {
            @Override
            public void chooseStage(String stage, String stage_title) {
                EXPIRED = stage;
                tvSort.setText(stage_title);
                EventBus.getDefault().post(REFRESH_LIST);
            }

            @Override
            public void dismiss(boolean isDismiss) {

            }
        });


        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator); // 菜单创建器。
        swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener); // RecyclerView的Item的Menu点击监听。
        // Starts empty. getShangkeData later swaps its whole data set with replaceData.
        studyCourseAdapter = new StudyCourseAdapter(new ArrayList<>(), this);
        swipeRecyclerView.setAdapter(studyCourseAdapter);

        //获取我的-备注
        try {
            // The remark comes from the "maintab" JSON saved in preferences. Any exception while
            // reading or parsing it, or an empty remark, falls back to R.string.stringRemark.
            String maintab = SharePrefenceUtils.with(App.CONTEXT).readString("maintab", "");
            SiteConfigBean.DataBean dataBean = JSON.parseObject(maintab, SiteConfigBean.DataBean.class);
            if (!TextUtils.isEmpty(dataBean.getRemark())) {
                remark = dataBean.getRemark();
            } else {
                remark = getString(R.string.stringRemark);
            }
        } catch (Exception e) {
            remark = getString(R.string.stringRemark);
        }
        // The listener is set again on every open so that dismissing the dialog turns the arrow
        // back to 180 degrees, while the arrow sits at 0 while the dialog is open. setSort runs
        // after show so the dialog marks the current EXPIRED value.
        llSortContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivSort.setRotation(0);
                dialogSortCourse.setListener(new DialogSortCourse.ChooseStageListener() {
                    @Override
                    public void chooseStage(String stage, String stage_title) {
                        // The filter is stored statically before the event is posted, so anything
                        // reacting to REFRESH_LIST that reads getCourseExpired sees the new value.
                        EXPIRED = stage;
                        tvSort.setText(stage_title);
                        EventBus.getDefault().post(REFRESH_LIST);
                    }

                    @Override
                    public void dismiss(boolean isDismiss) {
                        ivSort.setRotation(180);
                    }
                });
                dialogSortCourse.show();
                dialogSortCourse.setSort(EXPIRED);
            }
        });
        getUseInfo();
    }


    /**
     * Wires the pager analytics, pull-to-refresh, the reload on error, the calendar and history
     * buttons, and taps on session items.
     */
    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembered so that initViewPager can reselect this tab after it rebuilds the
                // pager. Only pages 0 and 1 send an analytics event.
                index = i;
                if (i == 0) {
                    QTPointUtil.getInstance().courseFufeiType();
                } else if (i == 1) {
                    QTPointUtil.getInstance().coursePublicType();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pull-down only, with no load-more. getTabTitles calls finishRefresh on both success and
        // error, and that is what ends the refresh animation.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTabTitles();
                getYuYueInfo();
                getShangkeData(daySelected);
                getUseInfo();
            }
        });
        // ldlAll shows its error state only when getTabTitles fails, so this reload runs the same
        // four requests as a pull-to-refresh.
        ldlAll.setOnReloadListener(new com.talvoria.widget.loadview.LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                getTabTitles();
                getYuYueInfo();
                getUseInfo();
                getShangkeData(daySelected);
            }
        });

        rlTocalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QTPointUtil.getInstance().courseCalendar();
                Intent intent = new Intent(MyCourseActivity.this, StudyCalendarActivity.class);
                startActivity(intent);
            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops repeated fast taps. With no user id, the login flow opens instead of the
                // history screen.
                if (FastClickUtil.isFastClick()) return;
                QTPointUtil.getInstance().courseHistory();
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                } else {
                    startActivity(new Intent(MyCourseActivity.this, CourseHistoryActivity.class));
                }
            }
        });


        studyCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items with expired equal to 1 do nothing. Any playing audio is paused before a
                // room opens. statusX 1 or 2 opens the live room, 3 opens the replay, and any
                // other status does nothing.
                MyYuYueListResponse.DataBean.AppointmentsBean appointment = (MyYuYueListResponse.DataBean.AppointmentsBean) adapter.getData().get(position);
                if (appointment.expired == 1) {
                    return;
                }
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pauseAudio();
                }
                if (appointment.statusX == 1 || appointment.statusX == 2) {
                    onLive(appointment);
                } else if (appointment.statusX == 3) {
                    onhf(appointment);
                }
            }
        });
    }

    /**
     * Nothing is fetched while no user id is known. The page-start analytics call runs whether or
     * not a user is signed in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId_2())) {
            // Passing an empty list redraws the week with no booked-day markers until getYuYueInfo
            // delivers the month's dates.
            updateCalendarPage(new ArrayList<>());
            getYuYueInfo();
            getShangkeData(daySelected);
            if (titles.size() == 0) {
                getTabTitles();
            }
        }
        QTPointUtil.coursePgStart();
    }

    /**
     * Pairs the page-stop analytics call with the page-start call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.coursePgStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because EXPIRED is static and would otherwise carry the last chosen filter into
        // the next time this screen opens.
        EXPIRED = "1"; // 销毁页面，初始化状态
    }

    /**
     * Reloads titles, month markers and the day list. Unlike pull-to-refresh, it does not reload
     * the study-day count.
     */
    public void refresh() {
        getTabTitles();
        getYuYueInfo();
        getShangkeData(daySelected);
    }

    /**
     * Index of the last selected pager page, starting at 0.
     */
    private int index = 0;

    /**
     * Redraws the week strip with hasList as the marked days. It searches the week for the entry
     * whose midnight time equals the midnight time of date, and it draws only when a match is
     * found. Comparing parsed times instead of the raw strings lets a padded and an unpadded form
     * of the same day match.
     */
    private void updateCalendarPage(List<String> hasList) {
        for (int i = 0; i < calendarWeek.calendarDayList.size(); i++) {
            LocalDate day = calendarWeek.calendarDayList.get(i).day;
            if (TimeUtils.string2Millis(String.format("%s-%s-%s", day.getYear(), day.getMonthOfYear(), day.getDayOfMonth()) + String.format(" %s:%s:%s", "00", "00", "00"))
                    == TimeUtils.string2Millis(date + String.format(" %s:%s:%s", "00", "00", "00")) ? true : false) {
                // The range sent to the calendar view runs from the first to the last entry of
                // calendarWeek, written year-month-day without padding.
                String startDate = String.format("%s-%s-%s", calendarWeek.calendarDayList.get(0).day.getYear(), calendarWeek.calendarDayList.get(0).day.getMonthOfYear(), calendarWeek.calendarDayList.get(0).day.getDayOfMonth());
                String endDate = String.format("%s-%s-%s", calendarWeek.calendarDayList.getLast().day.getYear(), calendarWeek.calendarDayList.getLast().day.getMonthOfYear(), calendarWeek.calendarDayList.getLast().day.getDayOfMonth());
                dakaViewCalendarWeekWithActivity.setViewCalendarWeek1(startDate, endDate, hasList, new ArrayList<>(), calendarWeek, calendarWeek.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {

                    @Override
                    public void dayOnClicked(CalendarDay calendarDay) {
                        if (FastClickUtil.isFastClick()) return;
                        // The order matters here. daySelected is updated first so that the redraw
                        // highlights the new day, and date is updated so that later redraws still
                        // find it in the week. The open swipe menu is closed because the list
                        // underneath is about to be replaced.
                        daySelected.copy(calendarDay);
                        // The redraw reuses the hasList captured by this listener, so the markers
                        // stay the same until getYuYueInfo returns again.
                        updateCalendarPage(hasList);
                        swipeRecyclerView.smoothCloseMenu();
                        date = String.format("%s-%s-%s", calendarDay.day.year().get(), calendarDay.day.getMonthOfYear(), calendarDay.day.getDayOfMonth());
                        getShangkeData(daySelected);
                    }

                });
            }
        }

    }


    /**
     * Creates one tab and one fragment per title, in server order, with each fragment given its
     * category id. With no titles the pager is left empty.
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            list.add(titles.get(i).name);
        }
        for (int i = 0; i < list.size(); i++) {
            MyCourseFragment fragment = new MyCourseFragment();
            fragment.setCateId(titles.get(i).id);
            mFragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, list);
        vp.setAdapter(adapter);
        // The offscreen limit equals the page count, so every category fragment stays alive while
        // the user swipes between them.
        vp.setOffscreenPageLimit(list.size());
        tabLayout.setViewPager(vp);
        // Restores the tab the user last selected. This assumes the title list did not shrink
        // below that index.
        tabLayout.setCurrentTab(index);
    }


    /**
     * 获取有约课课程数据
     */
    public void getYuYueInfo() {
        // Fetches the booked dates for the month of daySelected, sending month as year-month
        // without padding. The sign is computed last over the map that already holds the other
        // parameters, so it has to be put after all of them.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());//用户id
        params.put("month", String.format("%s-%s", daySelected.day.year().get(), daySelected.day.getMonthOfYear()));//月
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.MY_APPOINTMENT_DATE).tag(this) //
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode == null) {
                            return;
                        }
                        // Only status 1 with a data body updates the calendar. Any other status
                        // leaves the current markers in place.
                        if (baseMode.status == 1) {
                            YuYueKeiShiResponse yuYueKeiShiResponse = GsonFactory.getSingletonGson().fromJson(s, YuYueKeiShiResponse.class);
                            if (yuYueKeiShiResponse != null && yuYueKeiShiResponse.data != null) {
                                ArrayList<String> date = (ArrayList<String>) yuYueKeiShiResponse.data.date;
                                updateCalendarPage(date);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Dismisses the loading dialog on error. A successful response leaves the
                        // dialog as it is.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                });
    }


    /**
     * 获取约课的课程
     */
    public void getShangkeData(CalendarDay calendarDay) {
        // Loads the sessions booked on the given day, sending date as year-month-day without
        // padding. The sign is added after the other parameters.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());//用户id
        params.put("date", String.format("%s-%s-%s", calendarDay.day.year().get(), calendarDay.day.getMonthOfYear(), calendarDay.day.getDayOfMonth()));//日
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.MY_APPOINTMENT).tag(this) //
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode == null) {
                            return;
                        }
                        if (baseMode.status == 1) {
                            MyYuYueListResponse myYuYueListResponse = GsonFactory.getSingletonGson().fromJson(s, MyYuYueListResponse.class);
                            // A missing data body or appointment list clears the list and shows
                            // the empty state, just as a list of zero items does. A status other
                            // than 1 changes nothing on screen.
                            if (myYuYueListResponse != null && myYuYueListResponse.data != null && myYuYueListResponse.data.appointments != null) {
                                List<MyYuYueListResponse.DataBean.AppointmentsBean> appointments = myYuYueListResponse.data.appointments;
                                studyCourseAdapter.replaceData(appointments);
                                if (appointments.size() > 0) {
                                    ldl.showSuccess();
                                } else {
                                    ldl.showEmpty();
                                }
                            } else {
                                List<MyYuYueListResponse.DataBean.AppointmentsBean> list = new ArrayList<>();
                                studyCourseAdapter.replaceData(list);
                                ldl.showEmpty();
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
     * Fetches the profile summary, which is used here only for the study-day counter.
     */
    private void getUseInfo() {
        Map<String, String> uidParam = new HashMap<>();
        uidParam.put("user_id", getUserId_2());
        uidParam.put("sign", SignUtil.sign(uidParam, this));
        OkGo.<String>post(Url.MINE_HOME) //
                .tag(this) //
                .params(uidParam)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject j = new JSONObject(s);
                            int status = j.getInt("status");
                            if (status == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                if (userResponse != null && userResponse.data != null) {
                                    // With a member_study_day of 12, the label reads "累计学习12天".
                                    tvDay.setText(String.format("累计学习%s天", userResponse.data.member_study_day));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Set in initData from the saved config or from the string resource.
     */
    private String remark = null;


    /**
     * 获取title
     */
    private void getTabTitles() {
        // Fetches the course categories for the tabs. On status 1 it replaces titles and rebuilds
        // the whole pager. Any other status, like a network error, switches ldlAll to its error
        // view, which offers a reload.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COURSE_CATE).tag(this) //
                .params(map)
                .execute(new DialogCallback(MyCourseActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Ends the pull-to-refresh animation before the response is parsed.
                        srl.finishRefresh();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            NewsCateTitlesResponse newsCateTitlesResponse = GsonFactory.getSingletonGson().fromJson(s, NewsCateTitlesResponse.class);
                            titles = newsCateTitlesResponse.data;
                            initViewPager();
                            ldlAll.setStatus(LoadDataLayout.SUCCESS);
                        } else {
                            ldlAll.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldlAll.setStatus(LoadDataLayout.ERROR);
                        srl.finishRefresh();
                        loadingDialog.dismiss();
                    }
                });

    }


    /**
     * Adds a single right-side cancel button only for items that are not expired, have statusX 0
     * and have type "ydy". All other items get no swipe menu. The viewType argument is used
     * directly as the index into the adapter data.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (studyCourseAdapter.getData().get(viewType).expired == 1 || studyCourseAdapter.getData().get(viewType).statusX != 0 || !studyCourseAdapter.getData().get(viewType).type.equals("ydy")) {
                return;
            }
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            //右侧
            SwipeMenuItem cancelItem = new SwipeMenuItem(MyCourseActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.tv5))
                    .setText("取消\n约课")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(cancelItem);

        }
    };


    /**
     * Closes the opened menu and then cancels the appointment at adapterPosition. Only the
     * right-side menu triggers the cancel, and it holds the one cancel button.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu(); //关闭菜单
            int direction = menuBridge.getDirection();
            menuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                cancleYuYue(String.valueOf(studyCourseAdapter.getData().get(adapterPosition).id));
            }
        }
    };


    /**
     * Called by ExchangeCodeDialog with the code the user typed in.
     */
    @Override
    public void onExChangeCode(String dhCode) {
        //提交兑换码
        submitDhCode(dhCode);
    }

    /**
     * 提交兑换码
     */
    private void submitDhCode(String dhCode) {
        // Submits an exchange code. On status 1 it closes the code dialog and opens a success
        // dialog filled with the parsed response. On status -1 the server message appears in the
        // code dialog, and any other status shows nothing.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("code", dhCode);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.dh_submit).tag(this) //
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject j = new JSONObject(s);
                            int status = j.getInt("status");
                            String msg = j.getString("msg");
                            if (status == 1) {
                                exchangeCodeDialog.dismiss();
                                DhDesResponse dhDesResponse = GsonFactory.getSingletonGson().fromJson(s, DhDesResponse.class);
                                exchangeSuccessDialog = new ExchangeSuccessDialog(MyCourseActivity.this);
                                //成功兑换页面
                                exchangeSuccessDialog.show();
                                exchangeSuccessDialog.setData(dhDesResponse);
                            } else if (status == -1) {
                                //失败
                                exchangeCodeDialog.setErrorMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 取消预约
     */
    public void cancleYuYue(String id) {
        // Cancels one appointment by id. On status 1 it reloads the month markers and the day list
        // so the cancelled session disappears. The server message is shown as a toast whatever the
        // status.
        QTPointUtil.getInstance().courseCancelYdy();
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("appointment_id", id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.CANCEL_APPOINTMENT).tag(this) //
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject j = new JSONObject(s);
                            int status = j.getInt("status");
                            String msg = j.getString("msg");
                            if (status == 1) {
                                getYuYueInfo();
                                getShangkeData(daySelected);
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 回放
     */
    public void onhf(MyYuYueListResponse.DataBean.AppointmentsBean appointment) {
        // Opens the replay room for a finished session. The replay counts as available only when
        // hf_status is 100 and a room id is present, and otherwise a toast is shown. On status 1
        // with no hf_data, nothing happens.
        QTPointUtil.getInstance().coursePlayBack();
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", Util.isEmptyString(appointment.type));
        map.put("section_id", String.valueOf(appointment.id));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.GET_HF_DATA).tag(this) //
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject j = new JSONObject(s);
                            int status = j.getInt("status");
                            String msg = j.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                if (liveOrHfResponse.data.hf_data != null) {
                                    LiveOrHfResponse.DataBean.HfDataBean hfDataBean = liveOrHfResponse.data.hf_data;
                                    int hf_status = hfDataBean.hf_status;
                                    String hf_room_id = hfDataBean.hf_room_id;
                                    if (hf_status != 100 || TextUtils.isEmpty(hf_room_id)) {
                                        showToast("暂无回放");
                                        return;
                                    }
                                    // The "close_pip" event is posted before the player room is
                                    // entered.
                                    EventBus.getDefault().post("close_pip");
                                    VideoPlayerConfig videoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hfDataBean.customLampContent, hfDataBean.user_number, getUserId_2());
                                    PBRoomUI.enterPBRoom(MyCourseActivity.this, hf_room_id, hfDataBean.hf_token, "-1", videoPlayerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                        @Override
                                        public void onEnterPBRoomFailed(String s) {
                                            showToast(s);
                                        }
                                    });
                                    //替换
                                    if (courseHistoryDBController.getHistoryItem(String.valueOf(appointment.course_id), String.valueOf(appointment.id), getUserId_2()).size() > 0) {
                                        courseHistoryDBController.updateHistoryItem(appointment.course_id + "", String.valueOf(appointment.id), getUserId_2(), "", "", System.currentTimeMillis() + "", appointment.photo);
                                    } else {
                                        courseHistoryDBController.addHistory(getUserId_2(), String.valueOf(appointment.course_id), String.valueOf(appointment.id), "", "", "1", appointment.course_name, appointment.type, String.valueOf(System.currentTimeMillis()), appointment.photo, appointment.date_time);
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
     * 直播
     */
    public void onLive(MyYuYueListResponse.DataBean.AppointmentsBean appointment) {
        // Opens the live room for a session in progress. bj_type 2 goes to the interactive class
        // UI and every other value goes to the standard live UI. On status 1 with no live_data,
        // nothing happens.
        QTPointUtil.getInstance().courseLookLive();
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", Util.isEmptyString(appointment.type));
        map.put("section_id", String.valueOf(appointment.id));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.GET_LIVE_DATA).tag(this) //
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject j = new JSONObject(s);
                            int status = j.getInt("status");
                            String msg = j.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                if (liveOrHfResponse.data.live_data != null) {
                                    EventBus.getDefault().post("close_pip");
                                    LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = liveOrHfResponse.data.live_data;
                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);
                                    if (liveDataBean.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(MyCourseActivity.this, lpSignEnterRoomModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(MyCourseActivity.this, lpSignEnterRoomModel);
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
     * A CourseHost callback. It loads the privilege details for an order and shows them in a popup
     * anchored at llBack's window position 0,0. Tapping the popup opens link_url in the in-app
     * WebView with an empty title, and a status other than 1 shows the server message.
     */
    @Override
    public void getPopupData(String orderId) {
        String url = Url.NEW_MY_PRIVILEGE;
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(url).tag(this) //
                .params(map)
                .execute(new DialogCallback(MyCourseActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // A TypeToken captures the generic BaseBean<ZhuanbanPrivilegeBean>
                            // type, so Gson builds the nested data object instead of a raw map.
                            Type type = new TypeToken<BaseBean<ZhuanbanPrivilegeBean>>() {
                            }.getType();
                            BaseBean<ZhuanbanPrivilegeBean> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                            ZhuanbanPrivilegeBean data = baseBean.data;
                            ZhuanbanPrivilegePopup zhuanbanPrivilegePopup = new ZhuanbanPrivilegePopup(MyCourseActivity.this, () -> {
                                String url = data.link_url;
                                startActivity(new Intent(MyCourseActivity.this, WebViewActivity.class).putExtra("url", url).putExtra("title", ""));
                            });
                            zhuanbanPrivilegePopup.setData(GsonFactory.getSingletonGson().toJson(data));
                            zhuanbanPrivilegePopup.showAtLocation(llBack, Gravity.NO_GRAVITY, 0, 0);
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });
    }

    /**
     * A CourseHost callback that returns the shared sort filter held in EXPIRED.
     */
    @Override
    public String getCourseExpired() {
        return EXPIRED;
    }
}
