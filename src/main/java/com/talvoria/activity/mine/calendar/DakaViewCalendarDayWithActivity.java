/*
 * A LinearLayout that inflates one calendar day cell, a day-number TextView over a marker
 * ImageView, and styles it for a given CalendarDay. Each setViewCalendarDay call writes the day
 * number, builds an unpadded "year-month-day" string, uses DateTimeUtils.compareTime against a
 * start string, an end string and the current time to set the enabled state and the background,
 * then shows a marker when the string appears in one of two lists. Both overloads share this
 * logic; the second also hides the number for days whose month differs from a given month number.
 * The day and the callback are stored in fields that the click listener reads when a click
 * happens.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.utils.DateTimeUtils;

import java.util.List;

public class DakaViewCalendarDayWithActivity extends LinearLayout {
    private static final String TAG = "DakaViewCalendarDayWithActivity";
    private int init = 1;
    private int index;
    private Context context;
    public TextView tv_time;
    public ImageView tv_point;
    public LinearLayout calendar_day_layout;
    /**
     * Day from the most recent setViewCalendarDay call; the click listener reads it at click time,
     * not when the listener is created.
     */
    CalendarDay mCalendarDay;
    public DayOnClickListener mDayOnClickListener;

    /**
     * Receives the day of a clicked cell; the argument is the result of CalendarDay.clone on the
     * stored day.
     */
    public interface DayOnClickListener{
       void dayOnClicked(CalendarDay calendarDay);
    }

    public DakaViewCalendarDayWithActivity(Context context) {
        super(context);
        inflate(context);
    }

    public DakaViewCalendarDayWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    private void inflate(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.com_maxproj_calendarpicker_calendar_day_with_activity,this,true);
        calendar_day_layout = (LinearLayout)view.findViewById(R.id.calendar_day_layout);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_point = (ImageView) view.findViewById(R.id.tv_point);
    }

    /**
     * Rebinds this cell; calling it again replaces the stored day, the callback and the listener.
     * The int HighLight parameter is never read.
     */
    public void setViewCalendarDay(String StartData, String EndData, List<String> yidaka,List<String> budakaData, CalendarDay calendarDay, final int HighLight, CalendarDay HighLightDay, final DayOnClickListener dayOnClickListener){
        mCalendarDay = calendarDay;
        mDayOnClickListener = dayOnClickListener;
        // Current time string, compared against the cell's date in the third compareTime check.
        final String currentTime = DateTimeUtils.getCurrentTime();
        tv_time.setText( calendarDay.day.getDayOfMonth() + "");
        // The marker starts hidden and becomes visible again only if the date matches one of the
        // lists below.
        tv_point.setVisibility(GONE);
        // No zero padding: month 3 and day 5 give "...-3-5", so list entries must use that same
        // form to match.
        String dataStr = calendarDay.day.getYear() + "-" + calendarDay.day.getMonthOfYear() + "-" + calendarDay.day.getDayOfMonth();
        // If either bound is empty, this whole block is skipped and the enabled state and
        // background stay as an earlier call left them.
        if (!TextUtils.isEmpty(StartData) && !TextUtils.isEmpty(EndData)){
            if (DateTimeUtils.compareTime(StartData, dataStr) && DateTimeUtils.compareTime(dataStr, EndData)){
                if (DateTimeUtils.compareTime(dataStr, currentTime)){
                    setEnabled(true);
                    // HighLightDay must be non-null whenever this branch is reached, because its
                    // day field is read here.
                    if (calendarDay.day.equals(HighLightDay.day)){
                        tv_time.setBackgroundResource(R.mipmap.ic_click_bg);
                    }else {
                        tv_time.setBackgroundResource(R.drawable.solid_2radius_white);
                    }
                }else{
                    setEnabled(false);
                }
            }else {
                // Days that fail a bound check are greyed out and disabled; a marker match below
                // can still re-enable them.
                tv_time.setTextColor(getResources().getColor(R.color.gray) );
                setEnabled(false);
            }
        }
        // Runs after the range checks, so a date in this list is enabled even if those checks
        // disabled it.
        if (yidaka != null && yidaka.size() > 0){
            for (int i = 0; i < yidaka.size(); i++){
                if (dataStr.equals(yidaka.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(R.mipmap.ic_yidaka);
                    tv_time.setTextColor(getResources().getColor(R.color.tv5));
                    setEnabled(true);
                    break;
                }
            }
        }

        // Checked after the first list, so a date in both lists ends up with this icon and colour.
        if (budakaData != null && budakaData.size() > 0){
            for (int i = 0; i < budakaData.size(); i++){
                if (dataStr.equals(budakaData.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(R.mipmap.ic_budaka);
                    tv_time.setTextColor(getResources().getColor(R.color.yellow_dark));
                    setEnabled(true);
                    break;
                }
            }
        }

        //日历条目点击监听器
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Android delivers no clicks while the view is disabled, so only enabled cells reach
            // the callback.
            if (mDayOnClickListener != null){
                mDayOnClickListener.dayOnClicked(CalendarDay.clone(mCalendarDay));
            }
            }
        });
    }



    /**
     * Same binding as the other overload plus month filtering; HighLightMonth is never read.
     */
    public void setViewCalendarDay(String StartData, String EndData,List<String> yidaka, List<String> budakaData, CalendarDay calendarDay, final int HighLightMonth, CalendarDay HighLightDay , final int currentMouthNum, final DayOnClickListener dayOnClickListener){
        mCalendarDay = calendarDay;
        mDayOnClickListener = dayOnClickListener;
        final String currentTime = DateTimeUtils.getCurrentTime();
        tv_time.setText( calendarDay.day.getDayOfMonth() + "");
        tv_point.setVisibility(GONE);
        // Only the month number is compared, not the year. INVISIBLE keeps the cell's space so the
        // grid stays aligned, while the marker and click handling still run.
        if (calendarDay.day.getMonthOfYear() == currentMouthNum){
            tv_time.setVisibility(VISIBLE);
        }else {
            tv_time.setVisibility(INVISIBLE);
        }

        String dataStr = calendarDay.day.getYear() + "-" + calendarDay.day.getMonthOfYear() + "-" + calendarDay.day.getDayOfMonth();
        if (!TextUtils.isEmpty(StartData) && !TextUtils.isEmpty(EndData)){
            if (DateTimeUtils.compareTime(StartData, dataStr) && DateTimeUtils.compareTime(dataStr, EndData)){
                if (DateTimeUtils.compareTime(dataStr, currentTime)){
                    setEnabled(true);
                    if (calendarDay.day.equals(HighLightDay.day)){
                        tv_time.setBackgroundResource(R.mipmap.ic_click_bg);
                    }else {
                        tv_time.setBackgroundResource(R.drawable.solid_2radius_white);
                    }
                }else{
                    setEnabled(false);
                }
            }else {
                tv_time.setTextColor(getResources().getColor(R.color.gray) );
                setEnabled(false);
            }
        }
        if (yidaka != null && yidaka.size() > 0){
            for (int i = 0; i < yidaka.size(); i++){
                if (dataStr.equals(yidaka.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(R.mipmap.ic_yidaka);
                    tv_time.setTextColor(getResources().getColor(R.color.tv5));
                    setEnabled(true);
                    break;
                }
            }
        }

        if (budakaData != null && budakaData.size() > 0){
            for (int i = 0; i < budakaData.size(); i++){
                if (dataStr.equals(budakaData.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(R.mipmap.ic_budaka);
                    tv_time.setTextColor(getResources().getColor(R.color.yellow_dark));
                    setEnabled(true);
                    break;
                }
            }
        }
        //日历条目点击监听器
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so a cell that has been rebound reports its
                // newest day.
                if (mDayOnClickListener != null){
                    mDayOnClickListener.dayOnClicked(CalendarDay.clone(mCalendarDay));
                }
            }

        });
    }

}
