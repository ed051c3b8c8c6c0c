/*
 * Serializable holder for one calendar month: its weeks in order, an origin date and the month's
 * first day.
 */
package com.talvoria.activity.mine.calendar;

import java.io.Serializable;
import java.util.LinkedList;

import org.joda.time.LocalDate;

public class CalendarMonth implements Serializable {
	public LinkedList<CalendarWeek> calendarWeeks = new LinkedList<>();
	public LocalDate originDate;
	public LocalDate firstDayOfCurrentMonth;
}
