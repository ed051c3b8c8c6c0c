/*
 * Groups one calendar row of days with the month it is drawn under.
 */
package com.talvoria.activity.mine.calendar;

import java.io.Serializable;
import java.util.LinkedList;

import org.joda.time.LocalDate;

/**
 * Seven days, Monday first. firstDayOfCurrentMonth is the first day of the month that the week is
 * shown for, which a week running across two months shares with only some of its days.
 */
public class CalendarWeek implements Serializable {
    /**
     * The row views read indices 0 to 6 of this list, so it must hold exactly seven days.
     */
    public LinkedList<CalendarDay> calendarDayList = new LinkedList<>();
    public LocalDate firstDayOfCurrentMonth;
}
