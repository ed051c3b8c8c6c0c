/*
 * Carries one date and a booked-lesson flag between the calendar views and the screens that listen
 * to them.
 */
package com.talvoria.activity.mine.calendar;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One day of the calendars. Serializable, as it travels in fragment arguments and EventBus posts.
 * A day of null means no day is chosen yet.
 */
public class CalendarDay implements Serializable {
    public LocalDate day;
    // Set once the day is found among the days that have a booked lesson.
    public boolean hasCourse;

    public CalendarDay() {
    }

    public CalendarDay(LocalDate day) {
        this.day = day;
    }

    /**
     * Takes over the other day in place, so every view handed this instance sees the change.
     */
    public void copy(CalendarDay calendarDay) {
        day = calendarDay.day;
        hasCourse = calendarDay.hasCourse;
    }

    /**
     * Returns a new instance filled through copy, so a listener can change the result without
     * touching the caller's day. The LocalDate inside is immutable and may be shared.
     */
    public static CalendarDay clone(CalendarDay calendarDay) {
        CalendarDay copy = new CalendarDay();
        copy.copy(calendarDay);
        return copy;
    }
}
