/*
 * Shows the current user's class schedule as a month calendar of up to six week rows, with the
 * server's appointment dates marked and, below it, the appointments of one chosen day. Two values
 * drive the requests: currentMonth (year-month) feeds getYuYueInfo, whose date list redraws the
 * calendar through updateCalendarPage, and currentTime (year-month-day) feeds getShangkeData,
 * which fills the list adapter. Tapping a day, picking a month or cancelling an appointment
 * changes that state and reissues the requests. The list adapter calls back through
 * ShangKeListener to enter a live room, open a playback room or cancel an appointment.
 */
package com.talvoria.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.activity.mine.calendar.MyKBViewCalendarDayWithActivity;
import com.talvoria.activity.mine.calendar.MyKBViewCalendarWeekWithActivity;
import com.talvoria.adapter.MyYuYueAdapter;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.mode.YuYueKeiShiResponse;
import com.talvoria.utils.DateTimeUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.widget.MyListView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课表
 */
public class MyKbActivity extends BaseActivity implements MyYuYueAdapter.ShangKeListener {

    @BindView(R.id.fragment_calendar_base)
    LinearLayout fragmentCalendarBase;
    @BindView(R.id.fragment_calendar_base_week_0)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek0;
    @BindView(R.id.fragment_calendar_base_week_1)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek1;
    @BindView(R.id.fragment_calendar_base_week_2)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek2;
    @BindView(R.id.fragment_calendar_base_week_3)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek3;
    @BindView(R.id.fragment_calendar_base_week_4)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek4;
    @BindView(R.id.fragment_calendar_base_week_5)
    MyKBViewCalendarWeekWithActivity fragmentCalendarBaseWeek5;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_yuyue)
    MyListView lvYuyue;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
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
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_choose_month)
    LinearLayout llChooseMonth;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Built in setListener; updateCalendarPage passes whatever this holds at the time to every
     * week row, so it has to be set before taps can be reported.
     */
    private MyKBViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener;

    /**
     * Month on display; its firstDayOfCurrentMonth supplies both the month label and the month
     * number handed to each week row.
     */
    CalendarMonth calendarMonth;

    private MyYuYueAdapter myYuYueAdapter;
    private String currentTime;
    private String currentMonth;

    /**
     * Selected day, changed in place through copy so the instance handed to the week rows keeps
     * the same identity.
     */
    CalendarDay daySelected = new CalendarDay(null);
    /**
     * Appointment dates for currentMonth as returned by the server; null until the first
     * successful getYuYueInfo.
     */
    private List<String> date;


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initData() {
        tvTitle.setText("我的课表");
        calendarMonth = MyConfig.getMonthIncludeThisDay(new LocalDate());
        currentTime = DateTimeUtils.getCurrentTime();
        // Built without zero padding, so year Y and month 3 give "Y-3".
        currentMonth = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear();
        daySelected.copy(daySelected);
        myYuYueAdapter = new MyYuYueAdapter(this);
        lvYuyue.setAdapter(myYuYueAdapter);
        myYuYueAdapter.setListener(this);
        // Both requests dismiss this dialog in their success and error callbacks, so whichever
        // finishes first closes it.
        loadingDialog.show();
        getYuYueInfo();
        getShangkeData();
    }

    @Override
    protected void setListener() {
        //日历点击回调
        dayOnClickListener = new MyKBViewCalendarDayWithActivity.DayOnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void dayOnClicked(CalendarDay calendarDay) {
                // The calendar is redrawn with the new selection at once, before the day's list is
                // fetched.
                daySelected.copy(calendarDay);
                updateCalendarPage();
                // Also unpadded, so the 5th of month 3 in year Y becomes "Y-3-5"; only the day
                // list is reloaded, since the month's marked dates are unchanged.
                currentTime = calendarDay.day.getYear() + "-" + calendarDay.day.getMonthOfYear() + "-" + calendarDay.day.getDayOfMonth();
                loadingDialog.show();
                getShangkeData();
            }
        };
        llChooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMonth();
            }
        });
    }

    /**
     * Fields rather than locals because the picker callback compares the chosen year and month
     * with the values read when the picker was opened.
     */
    private int year_int;
    private int mouth_int;
    /**
     * 时间选择器
     */
    public void chooseMonth() {
        Date date = new Date(System.currentTimeMillis()); //获取当前时间
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy ");
        // The pattern leaves a trailing space, which Double.parseDouble trims, so "Y " parses to
        // the year number.
        year_int = (int) Double.parseDouble(simpleDateFormat.format(date));

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM ");
        // Holds a 1-based month, 1 to 12, unlike Calendar's 0-based months.
        mouth_int = (int) Double.parseDouble(simpleDateFormat1.format(date));

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd ");
        int day_int = (int) Double.parseDouble(simpleDateFormat2.format(date));

        Calendar selectedDate = Calendar.getInstance(); //系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Lower bound is January 1 ten years back, since Calendar month 0 is January.
        startDate.set(year_int - 10, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // Calendar.set takes a 0-based month and is lenient by default, so with mouth_int 3 the
        // index 13 rolls over to February of year_int + 11.
        endDate.set(year_int + 10, mouth_int + 10, day_int);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String iimes = Util.getIimes(date);
                int selectedMonth = Integer.valueOf(iimes.split("-")[1]);
                int selectedYear = Integer.valueOf(iimes.split("-")[0]);
                // Shifts today by the month and year differences; opened in month 3 of year Y and
                // picking month 1 of Y+1 gives plusMonths(-2) then plusYears(1), landing in month
                // 1 of Y+1. Joda clamps the day to the target month's length, so a 31st stays
                // inside the chosen month.
                LocalDate pickedMonthDay = new LocalDate().plusMonths(selectedMonth - mouth_int).plusYears(selectedYear - year_int);
                calendarMonth = MyConfig.getMonthIncludeThisDay(pickedMonthDay);
                currentMonth = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear();
                // The day list moves to the 1st of the picked month, for example "Y-1-1".
                currentTime = calendarMonth.firstDayOfCurrentMonth.getYear() + "-" + calendarMonth.firstDayOfCurrentMonth.getMonthOfYear() + "-" + "1";
                // No loading dialog is shown on this path, though both callbacks still dismiss it.
                getYuYueInfo();
                getShangkeData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null);
        TimePickerView timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }

    /**
     * 获取预约日期
     */
    public void getYuYueInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("month", currentMonth);
        // The signature is computed over user_id and month before it is added to the map, so sign
        // itself is not part of what it covers.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_APPOINTMENT_DATE).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                YuYueKeiShiResponse data = GsonFactory.getSingletonGson().fromJson(s, YuYueKeiShiResponse.class);
                // On any status other than 1 the previous date list and calendar are left as they
                // were.
                if (data.status == 1) {
                    YuYueKeiShiResponse.DataBean data1 = data.data;
                    date = data1.date;
                    updateCalendarPage();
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
     * 获取预约课时
     */
    public void getShangkeData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("date", currentTime);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_APPOINTMENT).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                MyYuYueListResponse data = GsonFactory.getSingletonGson().fromJson(s, MyYuYueListResponse.class);
                if (data.status == 1) {
                    MyYuYueListResponse.DataBean data1 = data.data;
                    List<MyYuYueListResponse.DataBean.AppointmentsBean> list = data1.appointments;
                    // The adapter takes the new list first, then the load layout shows its content
                    // state for a non-empty list or its empty state for an empty one.
                    myYuYueAdapter.setData(list);
                    if (list.size()>0){
                        ldl.showSuccess();
                    }else {
                        ldl.showEmpty();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    public void updateCalendarPage() {
        tvName.setText(currentMonth);
        // Rows 0 to 3 are always filled, so calendarWeeks must hold at least four weeks; each row
        // gets the marked dates, the shared selection, the displayed month number and the tap
        // listener.
        fragmentCalendarBaseWeek0.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(0), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek1.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(1), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek2.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(2), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        fragmentCalendarBaseWeek3.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(3), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        // Rows 4 and 5 receive null when the month has fewer weeks; a five-week month fills row 4
        // and blanks row 5, a four-week month blanks both.
        if (calendarMonth.calendarWeeks.size() > 4) {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(4), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek4.setViewCalendarWeek(date,null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date,null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        }

        if (calendarMonth.calendarWeeks.size() > 5) {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date,calendarMonth.calendarWeeks.get(5), calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        } else {
            fragmentCalendarBaseWeek5.setViewCalendarWeek(date,null, calendarMonth.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, dayOnClickListener);
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_myyuyue;
    }

    @Override
    public void onLive(MyYuYueListResponse.DataBean.AppointmentsBean.LiveDataBean live_data) {
        // A null payload becomes an empty bean so ZhiboConfigUtils still receives an object to
        // build the enter-room model from.
        if (live_data == null) {
            live_data = new MyYuYueListResponse.DataBean.AppointmentsBean.LiveDataBean();
        }
        //直播需要
        LiveSDKWithUI.enterRoom(this, ZhiboConfigUtils.getZBLPSignEnterRoomModel(live_data));
    }

    @Override
    public void onhf(MyYuYueListResponse.DataBean.AppointmentsBean.HfDataBean hf_data) {
        if (hf_data != null) {
            int hf_status = hf_data.hf_status;
            String hf_room_id = hf_data.hf_room_id;
            // Playback opens only for hf_status 100 with a non-empty room id; any other status or
            // an empty id shows a toast, and a null hf_data does nothing at all.
            if (hf_status == 100 && !TextUtils.isEmpty(hf_room_id)) {
                VideoPlayerConfig hfVideoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hf_data.customLampContent, hf_data.user_number, getUserId_2());
                PBRoomUI.enterPBRoom(this, hf_room_id, hf_data.hf_token, "-1", hfVideoPlayerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                    @Override
                    public void onEnterPBRoomFailed(String s) {
                        // Entry failures show the playback SDK's message as a toast.
                        showToast(s);
                    }
                });


            } else {
                showToast("暂无回放");
            }
        }
    }

    @Override
    public void onCancleYuYue(String id) {
        // The same dialog is handed to the DialogCallback used in cancleYuYue.
        loadingDialog.show();
        cancleYuYue(id);
    }

    public void cancleYuYue(String appointment_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("appointment_id", appointment_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.CANCEL_APPOINTMENT).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject data = new JSONObject(s);
                    int status = data.getInt("status");
                    String msg = data.getString("msg");
                    // On status 1 both the month's marked dates and the current day's list are
                    // reloaded, since a cancellation can change either; the server message is
                    // shown whatever the status.
                    if (status == 1) {
                        getYuYueInfo();
                        getShangkeData();
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
