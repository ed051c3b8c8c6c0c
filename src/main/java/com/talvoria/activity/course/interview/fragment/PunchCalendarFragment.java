/*
 * Shows one month of a punch calendar as six week rows, marks the days that have punch records
 * fetched from the server, and opens PunchClockActivity for a day when it is tapped. getInstance
 * packs the month, the selected day, the month number and a course id into the arguments. init
 * reads them back, derives the date range, builds the tap listener, draws the page with no marks
 * and then starts the request. The reply redraws the rows with the punched dates and passes the
 * punch count to the hosting PunchCalendarActivity, which the code casts its context to.
 */
package com.talvoria.activity.course.interview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.interview.PunchCalendarActivity;
import com.talvoria.activity.course.interview.PunchClockActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarDayWithActivity;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.DkCalenarBean;
import com.talvoria.mode.PunchThemeCloseActivity;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

public class PunchCalendarFragment extends BaseFragment {

    private static final String TAG = "PunchCalendarFragment";
    /**
     * The month shown on this page; the size of its calendarWeeks list decides how many of the six
     * rows get a week.
     */
    public CalendarMonth calendarMonth;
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
     * Defaults to today, but init replaces it with the argument, and a tap copies the tapped day
     * into this same object, so every row is redrawn against the new selection.
     */
    private CalendarDay daySelected = new CalendarDay(new LocalDate());

    /**
     * Month number of the date passed to getInstance; it goes to every row alongside the shown
     * month's own number.
     */
    private int currentMouthNum;
    /**
     * start_date is the first day of the shown month and end_date is today, both written as
     * year-month-day without zero padding; course_id goes into the request and into the launched
     * activity.
     */
    private String start_date, end_date, course_id;
    private PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener;

    public PunchCalendarFragment() {
        super();
    }

    /**
     * These argument keys must match the ones init reads; MyConfig derives the month from
     * localDate, and both the month and the selected day are stored as Serializable.
     */
    public static PunchCalendarFragment getInstance(String course_id, LocalDate localDate, CalendarDay daySelected) {
        PunchCalendarFragment simpleCalendarViewFragment = new PunchCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("calendarMonth", MyConfig.getMonthIncludeThisDay(localDate));
        bundle.putInt("currentMouthNum", localDate.getMonthOfYear());
        bundle.putSerializable("daySelected", daySelected);
        bundle.putString("course_id", course_id);

        simpleCalendarViewFragment.setArguments(bundle);
        return simpleCalendarViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.punch_dakacalendarpickeri_calendar_viewpager;
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void init() {
        // Assumes the arguments came from getInstance; without them getArguments returns null and
        // these reads throw.
        calendarMonth = (CalendarMonth) getArguments().getSerializable("calendarMonth");
        daySelected = (CalendarDay) getArguments().getSerializable("daySelected");
        currentMouthNum = getArguments().getInt("currentMouthNum");
        course_id = getArguments().getString("course_id");

        // The end of the range comes from today's date rather than from the shown month, while the
        // start comes from the shown month.
        LocalDate currentDate = LocalDate.now();
        int year1 = currentDate.getYear();
        int month1 = currentDate.getMonthOfYear();
        int day1 = currentDate.getDayOfMonth();
        start_date = String.format("%s-%s-%s", calendarMonth.firstDayOfCurrentMonth.getYear(), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), calendarMonth.firstDayOfCurrentMonth.getDayOfMonth());
        end_date = year1 + "-" + month1 + "-" + day1;

        // Must be built before the first updateCalendarPage, because each row receives this
        // listener when it is drawn.
        dayOnClickListener = new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {
            @Override
            public void dayOnClicked(CalendarDay calendarDay) {
                Log.e(TAG, "dayOnClicked: " + calendarDay.day.getYear() + "    " + calendarDay.day.getDayOfMonth());
                daySelected.copy(calendarDay);
                // Redraws every row against the updated daySelected, passing an empty punched-date
                // list, before leaving the screen.
                updateCalendarPage(new ArrayList<>());
                EventBus.getDefault().post(new PunchThemeCloseActivity(true));
                // The date extra uses the same unpadded year-month-day form as start_date; the
                // host is then finished, and the cast throws if the context is not a
                // PunchCalendarActivity.
                Intent intent = new Intent(mContext, PunchClockActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("date",calendarDay.day.getYear()+"-"+calendarDay.day.getMonthOfYear()+"-"+calendarDay.day.getDayOfMonth());
                startActivity(intent);
                ((PunchCalendarActivity) mContext).finish();

            }
        };

        // Draws the grid once with no punched dates so it appears before the network reply
        // arrives; getPunchRecord redraws it when dates come back.
        updateCalendarPage(new ArrayList<>());
        getPunchRecord();

    }

    /**
     * Rows 0 to 3 always get a week, so calendarMonth must hold at least four, or get throws
     * IndexOutOfBoundsException. Rows 4 and 5 get null when the month has no such week. For a
     * five-week month, row 4 gets week 4 from the first branch and row 5 gets null from the
     * second. For a four-week month both rows get null, and row 5 is set twice.
     */
    private void updateCalendarPage(ArrayList<String> dk_log_date) {
        fragmentCalendarBaseWeek0.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(0), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek1.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(1), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek2.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(2), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek3.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(3), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        if (calendarMonth.calendarWeeks.size() > 4) {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(4), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, dk_log_date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, dk_log_date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }
        if (calendarMonth.calendarWeeks.size() > 5) {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, dk_log_date, null, calendarMonth.calendarWeeks.get(5), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, dk_log_date, null, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }

    }


    private void getPunchRecord() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        // Sends the month start as Unix seconds: string2Millis gives milliseconds for midnight of
        // start_date, and integer division by 1000L truncates, so 1500 milliseconds becomes 1.
        map.put("date", String.valueOf(TimeUtils.string2Millis(start_date + " 00:00:00") / 1000L));
        map.put("course_id", course_id);
        map.put("cate", "2");
        // The signature is computed over the entries already in the map, so any new parameter has
        // to be added before this line to be covered.
        map.put("sign", SignUtil.sign(map, mContext));
        Log.e(TAG, "getPunchRecord: " + map);
        OkGo.post(Url.DK_CALENDAR)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 // Decodes the body twice: first as BaseMode to read status and
                                 // msg, then, only when status is 1, as DkCalenarBean to get the
                                 // data.
                                 BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                                 if (baseMode.status == 1) {
                                     DkCalenarBean dkCalenarBean = GsonFactory.getSingletonGson().fromJson(s, DkCalenarBean.class);
                                     // An empty date list skips the redraw and leaves the page as
                                     // init drew it.
                                     if (dkCalenarBean.getData().getDk_log_date().size() > 0) {
                                         ArrayList<String> dk_log_date = new ArrayList<>();
                                         dk_log_date.addAll(dkCalenarBean.getData().getDk_log_date());
                                         updateCalendarPage(dk_log_date);
                                     }

                                     // The punch count goes to the host even when no dates came
                                     // back; the call is skipped only when mContext is null.
                                     if (mContext != null) {

                                         ((PunchCalendarActivity) mContext).setDKNum(dkCalenarBean.getData().getDk_number());
                                     }
                                 } else {
                                     showToast(baseMode.msg);
                                 }
                             }
                         }
                );
    }
}
