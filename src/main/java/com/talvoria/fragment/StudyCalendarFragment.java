/*
 * Shows one month of a study calendar as six week rows, marks the dates the user has booked, and
 * reports day selections over EventBus. getInstance packs the month, its month number and the
 * selected day into arguments. init unpacks them, builds the date range strings and a shared click
 * listener, draws the month with no marks, then requests the month's booked dates and redraws once
 * they arrive. Each selected day is posted as a CalendarDay event, which every registered
 * instance, this one included, receives in resetChoice to copy the choice and redraw. Registration
 * happens in init and is undone in onDestroy.
 */
package com.talvoria.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarDayWithActivity;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.mode.YuYueKeiShiResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class StudyCalendarFragment extends BaseFragment {
    private static final String TAG = "StudyCalendarFragment";
    @BindView(R.id.fragment_calendar_base_week_0)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek0;
    @BindView(R.id.fragment_calendar_base_week_1)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek1;
    @BindView(R.id.fragment_calendar_base_week_2)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek2;
    @BindView(R.id.fragment_calendar_base_week_3)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek3;
    @BindView(R.id.fragment_calendar_base_week_4)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek4;
    @BindView(R.id.fragment_calendar_base_week_5)
    PunchDakaViewCalendarWeekWithActivity fragmentCalendarBaseWeek5;
    /**
     * The chosen day. It defaults to today, but init replaces it with the object from the
     * arguments, and click handling copies into it in place rather than reassigning it.
     */
    public CalendarDay daySelected = new CalendarDay(new LocalDate());
    public CalendarMonth calendarMonth;

    private PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener;

    /**
     * Both range strings are unpadded year-month-day text, passed unchanged to every week row.
     */
    private String start_date;
    private String end_date;
    /**
     * Year and month without padding, for example 2024-6, sent as the month parameter of the
     * booking request.
     */
    private String currentMonth;
    /**
     * Booked dates from the last successful response. It stays null until then, and
     * getHasCourseDay and resetChoice treat null as no bookings.
     */
    private ArrayList<String> date;
    /**
     * Month number (1 to 12) of the month this page shows, taken from getInstance's argument.
     */
    private int currentMouthNum;

    /**
     * Use this factory rather than the constructor: init reads all three values back from the
     * arguments and would fail on a fragment created without them.
     */
    public static StudyCalendarFragment getInstance(LocalDate firstDayInCurrentMonth, CalendarDay daySelected) {
        StudyCalendarFragment studyCalendarBaseFragment = new StudyCalendarFragment();
        Bundle args = new Bundle();
        // The month's week layout is computed from the given date, and that date's month number is
        // stored separately.
        args.putSerializable("calendarMonth", MyConfig.getMonthIncludeThisDay(firstDayInCurrentMonth));
        args.putInt("currentMouthNum", firstDayInCurrentMonth.getMonthOfYear());
        args.putSerializable("daySelected", daySelected);
        studyCalendarBaseFragment.setArguments(args);
        return studyCalendarBaseFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.punch_dakacalendarpickeri_calendar_viewpager;
    }

    @Override
    protected void init() {
        // Registered first so that events posted during this page's lifetime reach resetChoice;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        calendarMonth = (CalendarMonth) getArguments().getSerializable("calendarMonth");
        daySelected = (CalendarDay) getArguments().getSerializable("daySelected");
        currentMouthNum = getArguments().getInt("currentMouthNum");
        LocalDate now = LocalDate.now();
        int nowYear = now.getYear();
        int nowMonth = now.getMonthOfYear();
        int nowDay = now.getDayOfMonth();
        currentMonth = String.format("%s-%s", calendarMonth.firstDayOfCurrentMonth.getYear(), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear());
        start_date = String.format("%s-%s-%s", calendarMonth.firstDayOfCurrentMonth.getYear(), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), calendarMonth.firstDayOfCurrentMonth.getDayOfMonth());
        // Upper bound three years past today: today 2024-6-9 gives 2027-6-9. start_date is the
        // first day of the shown month, for example 2024-6-1.
        end_date = (nowYear + 3) + "-" + nowMonth + "-" + nowDay;
        // One listener shared by every week row. It copies the tapped day into daySelected, flags
        // the day if it is booked, and broadcasts it so each calendar page can redraw with the new
        // choice.
        dayOnClickListener = new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {
            @Override
            public void dayOnClicked(CalendarDay day) {
                daySelected.copy(day);
                CalendarDay hasCourseDay = getHasCourseDay(day);
                EventBus.getDefault().post(hasCourseDay);
            }
        };
        // 先用空数据刷新日历，再请求本月预约日期
        updateCalendarPage(new ArrayList<>());
        getYuYueInfo();
    }

    @Override
    protected void addListeners() {
    }

    /**
     * Returns the same object it was given and sets hasCourse to true when that date is in the
     * booked list; it never sets the flag back to false.
     */
    private CalendarDay getHasCourseDay(CalendarDay day) {
        if (date != null) {
            // Both sides are turned into midnight milliseconds with the same parse pattern, so an
            // unpadded key like 2024-6-9 still matches a server string 2024-06-09.
            long itemDateString = TimeUtils.string2Millis(String.format("%s-%s-%s", day.day.getYear(), day.day.getMonthOfYear(), day.day.getDayOfMonth()) + " 00:00:00");
            // Linear scan; the first match ends the search.
            for (int i = 0; i < date.size(); i++) {
                long longSeq = TimeUtils.string2Millis(date.get(i) + " 00:00:00");
                if (longSeq == itemDateString) {
                    day.hasCourse = true;
                    return day;
                }
            }
        }
        return day;
    }

    /*获取本月我的预约日期*/
    public void getYuYueInfo() {
        // The request body holds the user id and month. The signature is computed over those two
        // entries, so sign is added last.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("month", currentMonth);
        map.put("sign", SignUtil.sign(map, mContext));
        // Tagged with this fragment so OkGo can cancel it by tag.
        OkGo.post(Url.MY_APPOINTMENT_DATE).tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        YuYueKeiShiResponse yuYueKeiShiResponse = GsonFactory.getSingletonGson().fromJson(s, YuYueKeiShiResponse.class);
                        // Any other status leaves the calendar as it was drawn, with no marks.
                        if (yuYueKeiShiResponse.status == 1) {
                            YuYueKeiShiResponse.DataBean data = yuYueKeiShiResponse.data;
                            date = (ArrayList<String>) data.date;
                            // Redraws with the booked dates, then re-checks the selected day
                            // against them and broadcasts it, so subscribers learn whether that
                            // day has a booking.
                            updateCalendarPage(date);
                            daySelected = getHasCourseDay(daySelected);
                            EventBus.getDefault().post(daySelected);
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
     * Runs on the main thread because it redraws views. It receives every CalendarDay posted on
     * the default bus, including this page's own posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetChoice(CalendarDay day) {
        daySelected.copy(day);
        // Before the bookings arrive, date is null, so an empty list is passed and the month is
        // drawn without marks.
        if (date != null) {
            updateCalendarPage(date);
        } else {
            ArrayList<String> strings = new ArrayList<>();
            updateCalendarPage(strings);
        }
    }

    //刷新整月所有日期
    private void updateCalendarPage(ArrayList<String> date) {
        // Rows 0 to 3 are always filled, so calendarWeeks must hold at least four weeks. Each row
        // gets the same range, bookings, selection and listener.
        fragmentCalendarBaseWeek0.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(0), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek1.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(1), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek2.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(2), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek3.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(3), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);

        // Rows 4 and 5 show a week only when the month spans that many weeks; otherwise the row is
        // given a null week. For example, a month covering five weeks fills rows 0 to 4 and passes
        // null to row 5.
        if (calendarMonth.calendarWeeks.size() > 4) {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(4), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }

        if (calendarMonth.calendarWeeks.size() > 5) {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, null, calendarMonth.calendarWeeks.get(5), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Without it, the bus would keep holding this
        // fragment and keep calling resetChoice on it.
        EventBus.getDefault().unregister(StudyCalendarFragment.this);
    }
}
