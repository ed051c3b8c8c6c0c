/*
 * Shows one month of a punch calendar for an mr_id as up to six week rows, built from dates
 * fetched from the MR_CALENDAR endpoint. Create the fragment with newInstance: it sets
 * calendarMonth, currentMouthNum, daySelected and the mr_id argument, and init reads all of these
 * before it calls getData. A reply with status 1 fills start_date, date and bk_dates, and
 * updateCalendarPage then passes them to every row. When a row reports a day through the shared
 * listener, the fragment posts an event, redraws with the new selection, opens DayTiDetailActivity
 * for that date and finishes the host activity.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.DkRlResponse;
import com.talvoria.utils.DateTimeUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class DkRlFragment extends BaseFragment {
    /**
     * Assigned only by newInstance. init and updateCalendarPage dereference it, so a fragment
     * built any other way fails in init.
     */
    public CalendarMonth calendarMonth;

    @Override
    protected void addListeners() {
        // One listener instance is handed to every week row in updateCalendarPage, so each row
        // reports its taps here.
        dayOnClickListener = new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {
            @Override
            public void dayOnClicked(CalendarDay day) {
                // The plain string is the event. It goes to any EventBus subscriber that accepts a
                // String before the new detail screen starts.
                EventBus.getDefault().post("finishdkdetail");
                // Copies into the existing object rather than replacing the reference, because
                // that same object is the one passed to every row on each redraw.
                daySelected.copy(day);
                updateCalendarPage();
                Intent intent = new Intent(getActivity(), DayTiDetailActivity.class);
                intent.putExtra("mr_id",mr_id);
                // Builds year-month-day without zero padding, so the fifth day of March is sent
                // with month 3 and day 5.
                intent.putExtra("current_time", day.day.getYear() + "-" + day.day.getMonthOfYear() + "-" + day.day.getDayOfMonth());
                startActivity(intent);
                // The host activity is closed once the detail activity has been started.
                mActivity.finish();
            }
        };
    }

    @Override
    protected void init() {
        LocalDate date=LocalDate.now();
        // Today's date in the same unpadded year-month-day form, passed to the rows as the end of
        // the range.
        end_date=date.getYear() + "-" + date.getMonthOfYear() + "-" +date.getDayOfMonth();
        // The displayed month as year-month without padding, for example month 3 becomes "-3". It
        // is sent as the month parameter.
        currentMonth = calendarMonth.firstDayOfCurrentMonth.getYear()+ "-" + (calendarMonth.firstDayOfCurrentMonth.getMonthOfYear());
        // Arguments are non-null only because newInstance always sets them.
        mr_id=getArguments().getString("mr_id");
        getData();
    }

    private static final String TAG = "DkRlFragment";

    /**
     * Posts user_id, month and mr_id with a signature, and on success stores the returned date
     * lists and redraws.
     */
    public void getData() {
        Map map = new HashMap();
        map.put("user_id", getUserId());
        map.put("month", currentMonth);
        map.put("mr_id", mr_id);
        // The sign is computed after the other three entries are in the map, so it covers them. It
        // is added last.
        map.put("sign", SignUtil.sign(map,getActivity()));
        OkGo.post(Url.MR_CALENDAR)
                .params(map)
                .execute(new DialogCallback(getActivity(),loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any status other than 1 leaves every field unchanged and skips the
                            // redraw. A malformed body is only printed by the catch below.
                            if(jsonObject.getInt("status")==1){
                                DkRlResponse dkRlResponse= GsonFactory.getSingletonGson().fromJson(s,DkRlResponse.class);
                                data= dkRlResponse.data;
                                // Fills the fragment's date field with dk_dates. No local variable
                                // with that name exists in this callback.
                                date=data.dk_dates;
                                bk_dates=data.bk_dates;
                                start_date=data.start_date;
                                updateCalendarPage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Leaves error handling entirely to DialogCallback.
                        super.onError(call, response, e);
                    }
                });
    }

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

    @BindView(R.id.fragment_calendar_base)
    LinearLayout fragmentCalendarBase;
    @BindView(R.id.fragment_calendar_base_day_index_1)
    TextView fragmentCalendarBaseDayIndex1;
    @BindView(R.id.fragment_calendar_base_day_index_2)
    TextView fragmentCalendarBaseDayIndex2;
    @BindView(R.id.fragment_calendar_base_day_index_3)
    TextView fragmentCalendarBaseDayIndex3;
    @BindView(R.id.fragment_calendar_base_day_index_4)
    TextView fragmentCalendarBaseDayIndex4;
    @BindView(R.id.fragment_calendar_base_day_index_5)
    TextView fragmentCalendarBaseDayIndex5;
    @BindView(R.id.fragment_calendar_base_day_index_6)
    TextView fragmentCalendarBaseDayIndex6;
    @BindView(R.id.fragment_calendar_base_day_index_7)
    TextView fragmentCalendarBaseDayIndex7;
    private String start_date;
    private String end_date;
    private String currentMonth;
    private List<String> date;
    private List<String> bk_dates;
    private String mr_id;
    private DkRlResponse.DataBean data;

    /**
     * Rows 0 to 3 always get a week. Row 4 gets week 4 only if the month has more than four weeks,
     * and row 5 gets week 5 only if it has six. Any unused row receives null. A month with five
     * weeks fills rows 0 to 4 and passes null to row 5.
     */
    public void updateCalendarPage() {
        String monthNum = DateTimeUtils.getCurrentTime().split("-")[1];
        // calendarWeeks must hold at least four entries, or get(3) throws.
        fragmentCalendarBaseWeek0.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(0), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek1.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(1), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek2.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(2), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        fragmentCalendarBaseWeek3.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(3), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        if (calendarMonth.calendarWeeks.size() > 4) {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(4), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            // In the four-week case both trailing rows get null here. The second check below then
            // sets row 5 to null again.
            fragmentCalendarBaseWeek4.setViewCalendarWeek(start_date, end_date, date, bk_dates, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, bk_dates, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }
        if (calendarMonth.calendarWeeks.size() > 5) {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarMonth.calendarWeeks.get(5), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(start_date, end_date, date, bk_dates, null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, currentMouthNum, dayOnClickListener);
        }
    }

    /**
     * Defaults to today, and newInstance overwrites it by copying the caller's selection.
     */
    CalendarDay daySelected = new CalendarDay(new LocalDate());
    private PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener;
    /**
     * Stays 1 unless newInstance sets it to the month of currentTime. It is passed unchanged to
     * every row.
     */
    private int currentMouthNum = 1;

    public static DkRlFragment newInstance(Bundle bundle, LocalDate currentTime, CalendarDay daySelected,String mr_id) {
        DkRlFragment fragment = new DkRlFragment();
        Bundle args = new Bundle();
        args.putString("mr_id", mr_id);
        // The weeks come from whatever MyConfig.getMonthIncludeThisDay returns for currentTime. It
        // must contain at least four weeks for updateCalendarPage.
        fragment.calendarMonth = MyConfig.getMonthIncludeThisDay(currentTime);
        fragment.currentMouthNum = currentTime.getMonthOfYear();
        fragment.daySelected.copy(daySelected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws only after a successful load has set data and start_date. A call made before the
     * response arrives does nothing.
     */
    public void update(CalendarMonth months) {
        if (data != null && start_date != null && end_date != null && daySelected != null) {
            updateCalendarPage();
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in DkRlFragment_ViewBinding, or binding throws.
        return R.layout.dakacalendarpicker_fragment_calendar_base;
    }
}
