/*
 * Draws one day cell of the timetable from a CalendarDay and reports taps through a listener.
 * setViewCalendarDay does all the work in order: it stores the day and listener, and sets
 * visibility and tap handling by month. It then picks the background from the chosen day and
 * today, and finally searches the booked days for a hook.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * A day cell of the timetable: the day number, a hook under a day with a booked lesson, the chosen
 * day in red and today framed. Days of another month than highLightMonth are blank and can't be
 * tapped.
 */
public class MyKBViewCalendarDayWithActivity extends LinearLayout {

    public TextView tv_time;
    public ImageView tv_point;
    public LinearLayout calendar_day_layout;
    /**
     * The day last bound. The tap handler reads it only at tap time, so a rebind changes what a
     * later tap reports.
     */
    CalendarDay mCalendarDay;
    public DayOnClickListener mDayOnClickListener;

    public interface DayOnClickListener {
        void dayOnClicked(CalendarDay calendarDay);
    }

    public MyKBViewCalendarDayWithActivity(Context context) {
        super(context);
        inflate(context);
    }

    public MyKBViewCalendarDayWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    private void inflate(Context context) {
        // attachToRoot is true, so the layout's views become children of this cell and are found
        // with this view's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.com_maxproj_calendarpicker_calendar_day_with_activity, this, true);
        calendar_day_layout = findViewById(R.id.calendar_day_layout);
        tv_time = findViewById(R.id.tv_time);
        tv_point = findViewById(R.id.tv_point);
    }

    /**
     * date holds the booked days as year-month-day, padded or not: they are matched as midnight
     * times.
     */
    public void setViewCalendarDay(List<String> date, CalendarDay calendarDay, int highLightMonth, CalendarDay highLightDay, DayOnClickListener dayOnClickListener) {
        mCalendarDay = calendarDay;
        mDayOnClickListener = dayOnClickListener;
        LocalDate day = calendarDay.day;
        // Only the month number is compared, not the year, so a highLightMonth of 1 matches
        // January of any year.
        boolean inMonth = day.getMonthOfYear() == highLightMonth;
        // A day of another month is blank and answers no tap.
        setOnClickListener(inMonth ? v -> {
            if (mDayOnClickListener != null) {
                mDayOnClickListener.dayOnClicked(CalendarDay.clone(mCalendarDay));
            }
        } : null);
        calendar_day_layout.setVisibility(inMonth ? VISIBLE : INVISIBLE);
        tv_time.setText(String.valueOf(day.getDayOfMonth()));
        // highLightDay itself must not be null, but its day may be, and then it matches no cell.
        boolean selected = day.equals(highLightDay.day);
        if (selected) {
            calendar_day_layout.setBackgroundResource(R.drawable.solid_red_20);
        } else if (day.equals(LocalDate.now())) {
            calendar_day_layout.setBackgroundResource(R.drawable.drawable_current_rili_day);
        } else {
            calendar_day_layout.setBackgroundColor(getContext().getColor(R.color.transparent));
        }
        tv_time.setTextColor(getContext().getColor(selected ? R.color.ffffff : R.color.tv0));
        // The hook is hidden first, so a rebound cell drops a hook left from its previous day.
        tv_point.setVisibility(INVISIBLE);
        if (date != null) {
            // Both sides go through string2Millis, so a built string with month 3 and day 5
            // unpadded meets a booked one written 03 and 05 at the same midnight time. break stops
            // at the first match.
            long dayMillis = TimeUtils.string2Millis(day.getYear() + "-" + day.getMonthOfYear() + "-" + day.getDayOfMonth() + " 00:00:00");
            for (String booked : date) {
                if (TimeUtils.string2Millis(booked.trim() + " 00:00:00") == dayMillis) {
                    tv_point.setImageResource(selected ? R.drawable.icon_calendar_hook : R.drawable.icon_calendar_hook_blue);
                    tv_point.setVisibility(VISIBLE);
                    break;
                }
            }
        }
    }
}
