/*
 * Drives a course home screen made of a one-week calendar strip, a swipeable list of the selected
 * day's appointments, and a tab pager of MyCourseFragment pages built from server categories.
 * Startup, pull-to-refresh, the reload view and refresh() all call getUserInfo and loadCourseData.
 * Between them these send four signed OkGo posts, and their callbacks fill the study-day text, the
 * calendar marks, the appointment list and the tabs. Calendar clicks update selectedDay and
 * selectedDate, and appointment queries read them. The sort dialog writes expired, which
 * getCourseExpired exposes. Tapping an appointment fetches room data and enters a live or playback
 * room, and swiping can cancel an upcoming appointment.
 */
package com.talvoria.fragment.course;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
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
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.MyCourseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.mode.NewsCateTitlesResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.mode.YuYueKeiShiResponse;
import com.talvoria.mode.ZhuanbanPrivilegeBean;
import com.talvoria.popup.ZhuanbanPrivilegePopup;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.DialogSortCourse;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.TimeUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Serves as the CourseHost through getPopupData and getCourseExpired, and exposes refresh,
 * setTabVisible and openCourseHistory as public entry points.
 */
public class CourseHomeFragment extends BaseFragment implements CourseHost {

    @BindView(R.id.iv_back)
    ImageView backView;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.ll_rightimg)
    LinearLayout historyEntry;
    @BindView(R.id.iv_rightimg)
    ImageView historyIcon;

    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Whole-page load state, set only from the tab-title request and the logged-out early return;
     * its reload listener restarts the full load.
     */
    @BindView(R.id.ldlAll)
    com.talvoria.widget.loadview.LoadDataLayout pageLoadLayout;
    @BindView(R.id.rlTocalendar)
    RelativeLayout calendarEntry;
    @BindView(R.id.tvMouth)
    TextView monthView;
    /**
     * Redrawn by every updateCalendarPage call, each time with a fresh click listener.
     */
    @BindView(R.id.fragment_calendar_base_week_0)
    PunchDakaViewCalendarWeekWithActivity calendarWeekView;
    @BindView(R.id.tvDay)
    TextView studyDayView;
    @BindView(R.id.tvSort)
    TextView sortView;
    @BindView(R.id.ivSort)
    ImageView sortArrow;
    @BindView(R.id.llSortContainer)
    LinearLayout sortContainer;

    /**
     * Empty/success state for the appointment list alone, switched by getAppointments after each
     * reply.
     */
    @BindView(R.id.ldl)
    LoadDataLayout appointmentLoadLayout;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView appointmentList;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;

    /**
     * Server categories that drive the pager; cleared and refilled on each successful getTabTitles
     * before initViewPager rebuilds the pages from it.
     */
    private final List<NewsCateTitlesResponse.Titles> titles = new ArrayList<>();
    private StudyCourseAdapter appointmentAdapter;
    private CourseHistoryDBController historyDBController;
    /**
     * Final and mutated in place through copy(), so the click listener and getAppointments always
     * read the same object; starts as today.
     */
    private final CalendarDay selectedDay = new CalendarDay(new LocalDate());
    private DialogSortCourse sortDialog;
    /**
     * Replaced with new fragment instances on every initViewPager call, so a refresh discards the
     * previous pages.
     */
    private ArrayList<BaseFragment> courseFragments;
    /**
     * Computed once in init as the week containing today; the shown code never moves it, so the
     * strip stays on the current week.
     */
    private CalendarWeek calendarWeek;
    /**
     * Last selected pager index, kept across rebuilds and clamped in initViewPager when the new
     * tab count is smaller.
     */
    private int selectedCategory;
    /**
     * Current sort filter, "1" by default; written by updateCourseFilter, reset in onDestroyView
     * and read through getCourseExpired.
     */
    private String expired = "1";
    /**
     * Selected day as text, from Util.getCurrentDay at first and later built without zero padding;
     * updateCalendarPage compares it by parsed time, not by string.
     */
    private String selectedDate;
    /**
     * Whether the host currently shows this tab; it gates the coursePgStart/coursePgStop calls in
     * setTabVisible, onResume and onPause.
     */
    private boolean tabVisible;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void init() {
        titleView.setText("课程");
        backView.setVisibility(View.GONE);
        historyEntry.setVisibility(View.VISIBLE);
        historyIcon.setImageResource(R.mipmap.ic_daka_record);
        historyDBController = new CourseHistoryDBController();
        selectedDate = Util.getCurrentDay();
        calendarWeek = MyConfig.getWeekIncludeThisDay(LocalDate.now());
        // Zero-pads the month by hand: month 3 gives "03" and month 11 stays "11"; the ternary
        // yields an Integer or a String, and %s formats both.
        monthView.setText(String.format("%s-%s", selectedDay.day.getYear(), selectedDay
                .day.getMonthOfYear() >= 10 ? selectedDay.day.getMonthOfYear() : "0" + selectedDay.day.getMonthOfYear()));
        // chooseStage routes the pick to updateCourseFilter; dismiss turns the arrow back to 180
        // degrees after the sort container click set it to 0.
        sortDialog = new DialogSortCourse(mContext, new DialogSortCourse.ChooseStageListener() {
            @Override
            public void chooseStage(String expired, String stage) {
                updateCourseFilter(expired, stage);
            }

            @Override
            public void dismiss(boolean b) {
                sortArrow.setRotation(180);
            }
        });

        // The swipe menu creator and the menu click listener both index appointmentAdapter's data
        // by position, so rows and menus stay tied to the same list.
        appointmentList.setLayoutManager(new LinearLayoutManager(mContext));
        appointmentList.setSwipeMenuCreator(swipeMenuCreator);
        appointmentList.setOnItemMenuClickListener(menuItemClickListener);
        // Starts empty; getAppointments replaces its whole data set on each successful reply.
        appointmentAdapter = new StudyCourseAdapter(new ArrayList<>(), mContext);
        appointmentList.setAdapter(appointmentAdapter);
        // Shown before the first load; the requests pass it to DialogCallback, and several
        // handlers also dismiss it explicitly.
        loadingDialog.show();
        getUserInfo();
        loadCourseData();
    }

    @Override
    protected void addListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so initViewPager can restore the same tab after a rebuild.
                selectedCategory = position;
                // Only indices 0 and 1 trigger a QTPointUtil call; any later tab just updates
                // selectedCategory.
                if (selectedCategory == 0) {
                    QTPointUtil.getInstance().courseFufeiType();
                } else if (selectedCategory == 1) {
                    QTPointUtil.getInstance().coursePublicType();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pull-to-refresh only; the spinner is stopped by getTabTitles' callbacks or by
        // loadCourseData's logged-out branch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getUserInfo();
            loadCourseData();
        });
        // The reload view shows the loading dialog, unlike pull-to-refresh, which relies on the
        // refresh header instead.
        pageLoadLayout.setOnReloadListener((view, i) -> {
            loadingDialog.show();
            getUserInfo();
            loadCourseData();
        });

        calendarEntry.setOnClickListener(v -> {
            QTPointUtil.getInstance().courseCalendar();
            startActivity(new Intent(mContext, StudyCalendarActivity.class));
        });
        historyEntry.setOnClickListener(view -> openCourseHistory());
        // Rotates the arrow to 0 while the dialog is open, reinstalls the listener, then calls
        // setSort(expired) after show() so the dialog marks the current filter.
        sortContainer.setOnClickListener(view -> {
            sortArrow.setRotation(0);
            sortDialog.setListener(new DialogSortCourse.ChooseStageListener() {
                @Override
                public void chooseStage(String expired, String stage) {
                    updateCourseFilter(expired, stage);
                }

                @Override
                public void dismiss(boolean b) {
                    sortArrow.setRotation(180);
                }
            });
            sortDialog.show();
            sortDialog.setSort(expired);
        });

        appointmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter position indexes the data list that getAppointments last set with
            // replaceData.
            MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean = (MyYuYueListResponse.DataBean.AppointmentsBean) adapter.getData()
                    .get(position);

            // Pauses any playing audio before entering a live or playback room.
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            }

            // Expired rows ignore taps, just as the swipe menu creator gives them no menu.
            if (appointmentsBean.expired == 1) {
                return;
            }
            // statusX 1 or 2 opens the live room and 3 opens playback; any other value, such as 0,
            // does nothing on tap.
            if (appointmentsBean.statusX == 1 || appointmentsBean.statusX == 2) {
                openLive(appointmentsBean);
            } else if (appointmentsBean.statusX == 3) {
                openPlayback(appointmentsBean);
            }
        });
    }

    /**
     * Ignores repeated calls with the same value. It calls coursePgStart/coursePgStop only while
     * resumed, because onResume and onPause cover the other cases. If the tab is shown while
     * paused, only the flag changes, and the later onResume sends the start.
     */
    public void setTabVisible(boolean visible) {
        if (tabVisible == visible) {
            return;
        }
        tabVisible = visible;
        if (isResumed()) {
            if (visible) {
                QTPointUtil.coursePgStart();
            } else {
                QTPointUtil.coursePgStop();
            }
        }
    }

    /**
     * Stores the new filter and shows its label, then posts the plain string "refreshlist" on the
     * default EventBus; nothing is reloaded directly here.
     */
    private void updateCourseFilter(String value, String label) {
        expired = value;
        sortView.setText(label);
        EventBus.getDefault().post("refreshlist");
    }

    private void loadCourseData() {
        // With no user id, it stops the refresh spinner, hides the dialog and marks the page as
        // loaded, so no error view appears; the calendar, list and tabs are left as they are.
        if (TextUtils.isEmpty(getUserId())) {
            refreshLayout.finishRefresh();
            loadingDialog.dismiss();
            pageLoadLayout.setStatus(LoadDataLayout.SUCCESS);
            return;
        }
        // Draws the strip at once with no marks, so it appears before getAppointmentDates returns
        // and redraws it with the marked days.
        updateCalendarPage(new ArrayList<>());
        getAppointmentDates();
        getAppointments(selectedDay);
        getTabTitles();
    }

    /**
     * Public counterpart of the reload listener: shows the dialog, then runs both loads.
     */
    public void refresh() {
        loadingDialog.show();
        getUserInfo();
        loadCourseData();
    }

    /**
     * Redraws the week only when one of its days matches selectedDate. Both sides get " 00:00:00"
     * appended and are parsed to millis, so "5" and "05" in the day or month still match. If no
     * day matches, nothing is redrawn.
     */
    private void updateCalendarPage(List<String> markedDates) {
        if (calendarWeek == null) {
            return;
        }
        for (int i = 0; i < calendarWeek.calendarDayList.size(); i++) {
            LocalDate date = calendarWeek.calendarDayList.get(i).day;
            String dateText = String.format("%s-%s-%s", date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()) + " 00:00:00";
            String selectedDateText = selectedDate + " 00:00:00";
            if (TimeUtils.string2Millis(dateText) == TimeUtils.string2Millis(selectedDateText)) {
                // The range passed to the view runs from the first to the last day of
                // calendarWeek, formatted without zero padding.
                String startDate = String.format("%s-%s-%s", calendarWeek.calendarDayList.get(0).day.getYear(),
                        calendarWeek.calendarDayList.get(0).day.getMonthOfYear(),
                        calendarWeek.calendarDayList.get(0).day.getDayOfMonth());
                CalendarDay lastDay = calendarWeek.calendarDayList.getLast();
                String endDate = String.format("%s-%s-%s", lastDay.day.getYear(),
                        lastDay.day.getMonthOfYear(),
                        lastDay.day.getDayOfMonth());
                // The click listener captures markedDates, so redrawing after a day click keeps
                // the marks from the last month fetch without a new request.
                calendarWeekView.setViewCalendarWeek1(startDate, endDate, markedDates, new ArrayList<>(), calendarWeek,
                        calendarWeek.firstDayOfCurrentMonth.getMonthOfYear(), selectedDay,
                        new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {
                            @Override
                            public void dayOnClicked(CalendarDay calendarDay) {
                                // FastClickUtil throttles rapid taps so repeated clicks do not
                                // fire overlapping appointment requests.
                                if (FastClickUtil.isFastClick()) {
                                    return;
                                }
                                // Copies into the final selectedDay, rebuilds selectedDate
                                // unpadded, redraws the strip to move the highlight, closes any
                                // open swipe menu before the rows change, then reloads the list.
                                selectedDay.copy(calendarDay);
                                selectedDate = String.format("%s-%s-%s", calendarDay.day.getYear(), calendarDay.day.getMonthOfYear(), calendarDay.day.getDayOfMonth());
                                updateCalendarPage(markedDates);
                                appointmentList.smoothCloseMenu();
                                getAppointments(selectedDay);
                            }
                        });
                break;
            }
        }
    }

    /**
     * Builds one MyCourseFragment per category, with its cate id and its name as the tab title,
     * and hands them to FragmentAdapter through the child fragment manager.
     */
    private void initViewPager() {
        courseFragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        for (NewsCateTitlesResponse.Titles titles : titles) {
            tabTitles.add(titles.name);
            MyCourseFragment fragment = new MyCourseFragment();
            fragment.setCateId(titles.id);
            courseFragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), courseFragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Keeps every page alive offscreen; the limit is never below 1, so an empty tab list still
        // gets a valid value.
        viewPager.setOffscreenPageLimit(Math.max(1, tabTitles.size()));
        tabLayout.setViewPager(viewPager);
        if (!tabTitles.isEmpty()) {
            // Clamps the remembered index to the new tab count: index 3 with only 2 tabs becomes
            // 1. With no tabs, nothing is selected and selectedCategory keeps its value.
            int targetIndex = selectedCategory = Math.min(selectedCategory, tabTitles.size() - 1);
            tabLayout.setCurrentTab(targetIndex);
        }
    }

    /**
     * Asks for the days with appointments in selectedDay's month; the month is sent unpadded, with
     * month 3 sent as "3".
     */
    private void getAppointmentDates() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("month", String.format("%s-%s", selectedDay.day.getYear(), selectedDay.day.getMonthOfYear()));
        // The signature is computed over the map as built so far, so "sign" must be the last key
        // added.
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.MY_APPOINTMENT_DATE).tag(this).params(requestParams).execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response okGoResponse) {
                // Parses the reply twice: first as BaseMode to check status, then as the typed
                // response. A failed status or missing date list leaves the current marks in
                // place.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                if (baseMode == null || baseMode.status != 1) {
                    return;
                }
                YuYueKeiShiResponse response = GsonFactory.getSingletonGson().fromJson(data, YuYueKeiShiResponse.class);
                if (response == null || response.data == null || response.data.date == null) {
                    return;
                }
                // Passes a copy of the server list, which the redraw's click listener then
                // captures.
                updateCalendarPage(new ArrayList<>(response.data.date));
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // Uses a plain StringCallback rather than DialogCallback, so the loading dialog is
                // dismissed here on error.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the appointments of one day, sent as unpadded year-month-day.
     */
    private void getAppointments(CalendarDay day) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("date", String.format("%s-%s-%s", day.day.getYear(), day.day.getMonthOfYear(), day.day.getDayOfMonth()));
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.MY_APPOINTMENT).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response okGoResponse) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                if (baseMode == null || baseMode.status != 1) {
                    return;
                }
                MyYuYueListResponse response = GsonFactory.getSingletonGson().fromJson(data, MyYuYueListResponse.class);
                // A missing data object or list becomes an empty list, which clears the adapter
                // and shows the empty view.
                List<MyYuYueListResponse.DataBean.AppointmentsBean> appointments = response != null && response.data != null && response.data.appointments != null
                        ? response.data.appointments : new ArrayList<>();
                appointmentAdapter.replaceData(appointments);
                if (appointments.isEmpty()) {
                    appointmentLoadLayout.showEmpty();
                } else {
                    appointmentLoadLayout.showSuccess();
                }
            }
        });
    }

    /**
     * Only the accumulated study-day count is shown from this reply; a reply without a "status"
     * key throws JSONException, which is logged and skipped.
     */
    private void getUserInfo() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        if (null != userResponse) {
                            if (userResponse.data != null) {
                                studyDayView.setText(String.format("累计学习%s天", userResponse.data.member_study_day));
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the tab categories; this request alone decides whether the whole page shows its
     * error view.
     */
    private void getTabTitles() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.COURSE_CATE).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Stops the refresh spinner before the status check, so both branches end it.
                refreshLayout.finishRefresh();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                if (baseMode == null || baseMode.status != 1) {
                    // ERROR: load failed, shows the reload view
                    pageLoadLayout.setStatus(LoadDataLayout.ERROR);
                    return;
                }
                NewsCateTitlesResponse cateTitlesResponse = GsonFactory.getSingletonGson().fromJson(data, NewsCateTitlesResponse.class);
                // Cleared even when the reply has no data, so a successful but empty reply
                // rebuilds the pager with no tabs.
                titles.clear();
                if (cateTitlesResponse != null && cateTitlesResponse.data != null) {
                    titles.addAll(cateTitlesResponse.data);
                }
                initViewPager();
                pageLoadLayout.setStatus(LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // Network failure shows the error view, whose reload listener restarts the full
                // load.
                pageLoadLayout.setStatus(LoadDataLayout.ERROR);
                refreshLayout.finishRefresh();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Cancels an appointment by id. On status 1 it refetches both the month marks and the selected
     * day's list; the server message is shown as a toast either way.
     */
    private void cancelAppointment(String appointmentId) {
        QTPointUtil.getInstance().courseCancelYdy();
        loadingDialog.show();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("appointment_id", appointmentId);
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.CANCEL_APPOINTMENT).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        getAppointmentDates();
                        getAppointments(selectedDay);
                    }
                    showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests playback room data for one appointment; section_id is the appointment id, and type
     * passes through Util.isEmptyString.
     */
    private void openPlayback(MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        QTPointUtil.getInstance().coursePlayBack();
        loadingDialog.show();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("type", Util.isEmptyString(appointmentsBean.type));
        requestParams.put("section_id", String.valueOf(appointmentsBean.id));
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.GET_HF_DATA).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Dismisses the dialog at the start, so the early returns below leave no spinner.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status != 1) {
                        showToast(message);
                        return;
                    }
                    LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(data, LiveOrHfResponse.class);
                    if (liveOrHfResponse == null || liveOrHfResponse.data == null || liveOrHfResponse.data.hf_data == null) {
                        return;
                    }
                    LiveOrHfResponse.DataBean.HfDataBean hfDataBean = liveOrHfResponse.data.hf_data;
                    // Proceeds only when hf_status is 100 and a room id is present; otherwise it
                    // shows a toast.
                    if (hfDataBean.hf_status != 100 || TextUtils.isEmpty(hfDataBean.hf_room_id)) {
                        showToast("暂无回放");
                        return;
                    }
                    // Posts "close_pip" on the EventBus before entering the playback room.
                    EventBus.getDefault().post("close_pip");
                    VideoPlayerConfig videoPlayConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hfDataBean.customLampContent, hfDataBean.user_number, getUserId());
                    // Passes the room id, token, the literal "-1" and the player config; room
                    // errors are routed to showToast.
                    PBRoomUI.enterPBRoom(mContext, hfDataBean.hf_room_id, hfDataBean.hf_token, "-1", videoPlayConfig, CourseHomeFragment.this::showToast);
                    // Records history only after the playback room has been entered; openLive
                    // records none.
                    saveCourseHistory(appointmentsBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates an existing row or inserts a new one, keyed by course id, appointment id and user
     * id. A new row stores the course name, type, photo, time and a current-millis timestamp. An
     * existing row only gets a new timestamp and photo, with empty strings in the two blank
     * fields.
     */
    private void saveCourseHistory(MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        if (historyDBController.getHistoryItem(String.valueOf(appointmentsBean.course_id), String.valueOf(appointmentsBean.id),
                getUserId()).isEmpty()) {
            historyDBController.addHistory(getUserId(), String.valueOf(appointmentsBean.course_id),
                    String.valueOf(appointmentsBean.id), "", "", "1", appointmentsBean.course_name, appointmentsBean.type,
                    String.valueOf(System.currentTimeMillis()), appointmentsBean.photo, appointmentsBean.date_time);
        } else {
            historyDBController.updateHistoryItem(String.valueOf(appointmentsBean.course_id), String.valueOf(appointmentsBean.id),
                    getUserId(), "", "", String.valueOf(System.currentTimeMillis()), appointmentsBean.photo);
        }
    }

    /**
     * Same request pattern as openPlayback, against the live data endpoint; it needs live_data and
     * records no history.
     */
    private void openLive(MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        QTPointUtil.getInstance().courseLookLive();
        loadingDialog.show();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", getUserId());
        requestParams.put("type", Util.isEmptyString(appointmentsBean.type));
        requestParams.put("section_id", String.valueOf(appointmentsBean.id));
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.GET_LIVE_DATA).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status != 1) {
                        showToast(message);
                        return;
                    }
                    LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(data, LiveOrHfResponse.class);
                    if (liveOrHfResponse == null || liveOrHfResponse.data == null || liveOrHfResponse.data.live_data == null) {
                        return;
                    }
                    // Posts "close_pip" before choosing which room UI to enter.
                    EventBus.getDefault().post("close_pip");
                    LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = liveOrHfResponse.data.live_data;
                    // Both room UIs receive the same model built by ZhiboConfigUtils from the live
                    // data.
                    LPSignEnterRoomModel liveRuntime = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);
                    // bj_type 2 is an interactive (group) class room
                    if (liveDataBean.bj_type == 2) {
                        InteractiveClassUI.enterRoom(mContext, liveRuntime);
                    } else {
                        LiveSDKWithUI.enterRoom(mContext, liveRuntime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the data for one order's popup. On failure it shows the server msg, or a fixed
     * fallback text when the reply did not parse.
     */
    @Override
    public void getPopupData(String orderId) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("order_id", orderId);
        requestParams.put("user_id", getUserId());
        requestParams.put("sign", SignUtil.sign(requestParams, mContext));
        OkGo.<String>post(Url.NEW_MY_PRIVILEGE).tag(this).params(requestParams).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                BaseMode baseData = GsonFactory.getSingletonGson().fromJson(data, BaseMode.class);
                if (baseData == null || baseData.status != 1) {
                    showToast(baseData == null ? "加载失败" : baseData.msg);
                    return;
                }
                // A TypeToken keeps the generic BaseBean<ZhuanbanPrivilegeBean> type, which a
                // plain class literal would lose.
                Type type = new TypeToken<BaseBean<ZhuanbanPrivilegeBean>>() {
                }.getType();
                BaseBean<ZhuanbanPrivilegeBean> baseBean = GsonFactory.getSingletonGson().fromJson(data, type);
                if (baseBean != null && baseBean.data != null) {
                    ZhuanbanPrivilegeBean response2 = baseBean.data;
                    // The popup's action opens WebViewActivity on link_url with an empty title;
                    // the bean is serialized back to JSON for setData.
                    ZhuanbanPrivilegePopup dialog = new ZhuanbanPrivilegePopup(mContext, () -> {
                        startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", response2.link_url).putExtra("title", ""));
                    });
                    dialog.setData(GsonFactory.getSingletonGson().toJson(response2));
                    // Anchored to the fragment's view field with gravity 0 and zero offsets.
                    dialog.showAtLocation(view, 0, 0, 0);
                }
            }
        });
    }

    @Override
    public String getCourseExpired() {
        // Returns the current sort filter: "1" until the sort dialog changes it, and "1" again
        // after onDestroyView.
        return expired;
    }

    /**
     * Throttled like the calendar clicks. The QTPointUtil call happens before the login check, so
     * logged-out taps also record it and then open login instead.
     */
    public void openCourseHistory() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        QTPointUtil.getInstance().courseHistory();
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(false, false);
            return;
        }
        startActivity(new Intent(mContext, CourseHistoryActivity.class));
    }

    // Only upcoming, not yet started "ydy" appointments can be cancelled by swiping
    private final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Called per row with the adapter position; a row that gets no menu item cannot be swiped
        // open.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean = appointmentAdapter.getData().get(position);
            if (appointmentsBean.expired == 1) {
                return;
            }
            if (appointmentsBean.statusX == 0 && "ydy".equals(appointmentsBean.type)) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(getResources().getColor(R.color.tv5))
                        .setText("取消\n约课").setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private final OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition) {
            // Closes the menu first, so the row is back in place before the cancel request runs.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            // The right menu only ever holds the cancel item, so any right-side click cancels that
            // row's appointment.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean = appointmentAdapter.getData().get(adapterPosition);
                cancelAppointment(String.valueOf(appointmentsBean.id));
            }
        }
    };

    @Override
    public void onPause() {
        // Sends the stop before super.onPause, while the fragment still counts as resumed,
        // mirroring setTabVisible.
        if (tabVisible) {
            QTPointUtil.coursePgStop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the start after super.onResume, only if the tab is visible.
        if (tabVisible) {
            QTPointUtil.coursePgStart();
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the filter so a recreated view starts from "1", and dismisses a dialog still
        // showing so it does not outlive the view.
        expired = "1";
        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.dismiss();
        }
        super.onDestroyView();
    }
}
