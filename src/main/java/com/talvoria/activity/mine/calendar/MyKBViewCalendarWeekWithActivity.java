/*
 * Builds its seven day cells once in init and rebinds them for each week it is handed.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One row of the timetable calendar: seven day cells, Monday first. A null week hides the row, as
 * a month of fewer weeks leaves its last rows empty.
 */
public class MyKBViewCalendarWeekWithActivity extends LinearLayout {

    private final MyKBViewCalendarDayWithActivity[] dayViews = new MyKBViewCalendarDayWithActivity[7];

    public MyKBViewCalendarWeekWithActivity(Context context) {
        super(context);
        init(context);
    }

    public MyKBViewCalendarWeekWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i] = new MyKBViewCalendarDayWithActivity(context);
            // Width 0 with weight 1 splits the row evenly among the seven cells, whatever their
            // content.
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setViewCalendarWeek(List<String> date, CalendarWeek calendarWeek, int highLightMonth, CalendarDay highLightDay, MyKBViewCalendarDayWithActivity.DayOnClickListener dayOnClickListener) {
        setVisibility(calendarWeek == null ? GONE : VISIBLE);
        // A hidden row keeps its cells as last bound; they are rebound only when a week arrives
        // again.
        if (calendarWeek == null) return;
        for (int i = 0; i < dayViews.length; i++) {
            // Cell i gets day i of the list, so index 0 is Monday as MyConfig builds it. A list of
            // fewer than seven days throws IndexOutOfBoundsException.
            dayViews[i].setViewCalendarDay(date, calendarWeek.calendarDayList.get(i), highLightMonth, highLightDay, dayOnClickListener);
        }
    }
}
