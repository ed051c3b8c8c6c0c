/*
 * Turns a day into the CalendarWeek or CalendarMonth that the calendar views draw. Both rest on
 * getWeek, which snaps to Monday and lists seven days.
 */
package com.talvoria.activity.mine.calendar;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Builds the weeks and months that the calendar views show. Weeks run from Monday to Sunday.
 */
public class MyConfig {

    /**
     * The week that holds the given day, shown for that day's month.
     */
    public static CalendarWeek getWeekIncludeThisDay(LocalDate day) {
        return getWeek(day, day.withDayOfMonth(1));
    }

    /**
     * The weeks that hold the days of the given day's month, four to six of them; the first and
     * the last may begin or end with days of the months beside it.
     */
    public static CalendarMonth getMonthIncludeThisDay(LocalDate day) {
        CalendarMonth calendarMonth = new CalendarMonth();
        calendarMonth.originDate = day;
        calendarMonth.firstDayOfCurrentMonth = day.withDayOfMonth(1);
        LocalDate lastDay = day.dayOfMonth().withMaximumValue();
        // withDayOfWeek moves back within the ISO week, so a month starting on a Sunday begins at
        // the Monday six days before its 1st. For a 31-day month, the loop then takes Mondays on
        // days -5, 2, 9, 16, 23 and 30. It stops when the next Monday passes day 31, yielding six
        // weeks; a 28-day month starting on a Monday yields four.
        LocalDate monday = calendarMonth.firstDayOfCurrentMonth.withDayOfWeek(DateTimeConstants.MONDAY);
        for (; !monday.isAfter(lastDay); monday = monday.plusWeeks(1)) {
            calendarMonth.calendarWeeks.add(getWeek(monday, calendarMonth.firstDayOfCurrentMonth));
        }
        return calendarMonth;
    }

    private static CalendarWeek getWeek(LocalDate day, LocalDate firstDayOfCurrentMonth) {
        CalendarWeek calendarWeek = new CalendarWeek();
        calendarWeek.firstDayOfCurrentMonth = firstDayOfCurrentMonth;
        LocalDate monday = day.withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            calendarWeek.calendarDayList.add(new CalendarDay(monday.plusDays(i)));
        }
        return calendarWeek;
    }
}
