/*
 * Rebinds a fixed row of seven PunchDakaViewCalendarDayWithActivity cells. Each bind passes the
 * range strings, the two date lists, the highlights and a listener to the cells unchanged.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One row of the punch calendar: seven day cells, Monday first. Each bind hands the row's days to
 * the matching bind of its cells; a null week hides the row, as a month of fewer weeks leaves its
 * last rows empty.
 */
public class PunchDakaViewCalendarWeekWithActivity extends LinearLayout {

    /**
     * Created once in init and reused; binding never adds or removes cells.
     */
    private final PunchDakaViewCalendarDayWithActivity[] dayViews = new PunchDakaViewCalendarDayWithActivity[7];

    /**
     * Lets a caller listen at the week level; setViewCalendarWeek2 adapts it to the cell listener.
     */
    public interface DayInWeekOnClickListener {
        void dayOnClicked(CalendarDay day);
    }

    public PunchDakaViewCalendarWeekWithActivity(Context context) {
        super(context);
        init(context);
    }

    public PunchDakaViewCalendarWeekWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i] = new PunchDakaViewCalendarDayWithActivity(context);
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Hides or shows the row and reports whether it can be filled, so each bind stops before
     * reading the days of a null week.
     */
    private boolean show(CalendarWeek calendarWeek) {
        setVisibility(calendarWeek == null ? GONE : VISIBLE);
        return calendarWeek != null;
    }

    public void setViewCalendarWeek(String start_date, String end_date, List<String> date, List<String> bk_dates, CalendarWeek calendarWeek, int highLightMonth, CalendarDay highLightDay, PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener) {
        // Nothing is bound for a null week, so the cells keep their previous days while hidden.
        if (!show(calendarWeek)) return;
        // Cell i takes index i of the week's list, which therefore needs seven days.
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setViewCalendarDay(start_date, end_date, date, bk_dates, calendarWeek.calendarDayList.get(i), highLightMonth, highLightDay, dayOnClickListener);
        }
    }

    /**
     * Differs from the first bind only in calling setViewCalendarDay1 on each cell.
     */
    public void setViewCalendarWeek1(String start_date, String end_date, List<String> date, List<String> bk_dates, CalendarWeek calendarWeek, int highLightMonth, CalendarDay highLightDay, PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener) {
        if (!show(calendarWeek)) return;
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setViewCalendarDay1(start_date, end_date, date, bk_dates, calendarWeek.calendarDayList.get(i), highLightMonth, highLightDay, dayOnClickListener);
        }
    }

    /**
     * Days outside currentMouthNum (1 to 12) are blanked.
     */
    public void setViewCalendarWeek(String start_date, String end_date, List<String> date, List<String> bk_dates, CalendarWeek calendarWeek, int highLightMonth, CalendarDay highLightDay, int currentMouthNum, PunchDakaViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener) {
        // Passes currentMouthNum to each cell along with the rest.
        if (!show(calendarWeek)) return;
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setViewCalendarDay(start_date, end_date, date, bk_dates, calendarWeek.calendarDayList.get(i), highLightMonth, highLightDay, currentMouthNum, dayOnClickListener);
        }
    }

    /**
     * As the bind above, for a listener of the week.
     */
    public void setViewCalendarWeek2(String start_date, String end_date, List<String> date, List<String> bk_dates, CalendarWeek calendarWeek, int highLightMonth, CalendarDay highLightDay, int currentMouthNum, DayInWeekOnClickListener dayInWeekOnClickListener) {
        // The bound method reference reads dayInWeekOnClickListener right here. A null listener
        // therefore throws a NullPointerException at bind time rather than at a tap. A non-null
        // one is called with whatever day a cell reports.
        setViewCalendarWeek(start_date, end_date, date, bk_dates, calendarWeek, highLightMonth, highLightDay, currentMouthNum, dayInWeekOnClickListener::dayOnClicked);
    }
}
