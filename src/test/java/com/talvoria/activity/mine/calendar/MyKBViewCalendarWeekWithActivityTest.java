/*
 * Exercises one row of the timetable's month grid, which gets a list of booked date strings, a
 * week, the month number shown, the selected day and a tap listener. The row is read through its
 * seven day children, Monday at index 0, for the date label, the booking dot and the day cell's
 * visibility. The same row object is bound again and again, so each call must reset the marks the
 * previous call set. A null week hides the row, and a later non-null week shows it again.
 */
package com.talvoria.activity.mine.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The timetable's month rows: booked days marked, the tapped day reported, rows a month lacks
 * hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyKBViewCalendarWeekWithActivityTest {

    @Test
    public void marksBookedDaysAndReportsTheTappedDay() {
        // The row is built straight from the application context, with no activity or layout pass,
        // since only bound state and visibility are checked.
        MyKBViewCalendarWeekWithActivity row = new MyKBViewCalendarWeekWithActivity(RuntimeEnvironment.getApplication());
        // The week of 26 July to 1 August 2021, shown for August.
        CalendarMonth august = MyConfig.getMonthIncludeThisDay(new LocalDate(2021, 8, 1));
        CalendarDay selected = new CalendarDay(new LocalDate(2021, 8, 1));
        List<CalendarDay> tapped = new ArrayList<>();
        // Booked days come padded or not; 28 July lies outside the month shown.
        row.setViewCalendarWeek(Arrays.asList("2021-08-01", "2021-7-28"), august.calendarWeeks.get(0), 8, selected, tapped::add);

        MyKBViewCalendarDayWithActivity sunday = (MyKBViewCalendarDayWithActivity) row.getChildAt(6);
        MyKBViewCalendarDayWithActivity wednesday = (MyKBViewCalendarDayWithActivity) row.getChildAt(2);
        assertEquals("1", sunday.tv_time.getText().toString());
        assertEquals(View.VISIBLE, sunday.tv_point.getVisibility());
        // Index 2 is Wednesday 28 July. Being outside month 8, its cell is invisible even though
        // that date is in the booked list.
        assertEquals(View.INVISIBLE, wednesday.calendar_day_layout.getVisibility());

        // A day of July can't be tapped; 1 August reports a copy of its day.
        wednesday.performClick();
        sunday.performClick();
        assertEquals(1, tapped.size());
        assertEquals(new LocalDate(2021, 8, 1), tapped.get(0).day);
        // The listener receives a different object with the same date, so changing the reported
        // day cannot change the week's stored day.
        assertNotSame(august.calendarWeeks.get(0).calendarDayList.getLast(), tapped.get(0));

        // Booking only 2 August leaves 1 August unmarked.
        row.setViewCalendarWeek(Arrays.asList("2021-8-2"), august.calendarWeeks.get(0), 8, selected, tapped::add);
        // Rebinding clears the dot left by the previous call because 1 August is no longer in the
        // list.
        assertEquals(View.INVISIBLE, sunday.tv_point.getVisibility());

        // The sixth row of a five-week month is given no week and hides.
        row.setViewCalendarWeek(null, null, 8, selected, tapped::add);
        assertEquals(View.GONE, row.getVisibility());
        row.setViewCalendarWeek(null, august.calendarWeeks.get(5), 8, selected, tapped::add);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Row 5 of August runs from Monday 30 August to Sunday 5 September. Only the August days
        // get a click listener, so index 0 has one and index 6 does not.
        assertFalse(row.getChildAt(6).hasOnClickListeners());
        assertTrue(row.getChildAt(0).hasOnClickListeners());
    }
}
