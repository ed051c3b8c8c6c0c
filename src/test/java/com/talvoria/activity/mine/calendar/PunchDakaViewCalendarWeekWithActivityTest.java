package com.talvoria.activity.mine.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.talvoria.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The check-in month calendar's rows: days of the month inside the range can be picked, check-in
 * days carry the hook, days of the months beside it are blank, rows a month lacks are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PunchDakaViewCalendarWeekWithActivityTest {

    private static PunchDakaViewCalendarDayWithActivity day(PunchDakaViewCalendarWeekWithActivity row, int i) {
        return (PunchDakaViewCalendarDayWithActivity) row.getChildAt(i);
    }

    @Test
    public void marksCheckInDaysWithinTheMonthAndReportsTheTappedDay() {
        PunchDakaViewCalendarWeekWithActivity row = new PunchDakaViewCalendarWeekWithActivity(RuntimeEnvironment.getApplication());
        CalendarMonth august = MyConfig.getMonthIncludeThisDay(new LocalDate(2021, 8, 1));
        CalendarDay selected = new CalendarDay(new LocalDate(2021, 8, 10));
        List<CalendarDay> tapped = new ArrayList<>();
        // Check-ins run from 1 to 20 August; the server sends its days padded.
        List<String> checkedIn = Collections.singletonList("2021-08-09");

        row.setViewCalendarWeek("2021-8-1", "2021-8-20", checkedIn, null, august.calendarWeeks.get(2), 8, selected, 8, tapped::add);
        assertEquals("9", day(row, 0).tv_time.getText().toString());
        assertEquals(View.VISIBLE, day(row, 0).tv_point.getVisibility());
        assertEquals(View.INVISIBLE, day(row, 2).tv_point.getVisibility());
        assertTrue(day(row, 2).isEnabled());
        day(row, 0).performClick();
        assertEquals(new LocalDate(2021, 8, 9), tapped.get(0).day);
        assertNotSame(august.calendarWeeks.get(2).calendarDayList.getFirst(), tapped.get(0));

        // The cell that showed the picked day loses its red when it shows a day past the range.
        row.setViewCalendarWeek("2021-8-1", "2021-8-20", checkedIn, null, august.calendarWeeks.get(4), 8, selected, 8, tapped::add);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) day(row, 1).calendar_day_layout.getBackground()).getColor());

        // Days after the end of the range can't be picked.
        row.setViewCalendarWeek("2021-8-1", "2021-8-20", checkedIn, null, august.calendarWeeks.get(3), 8, selected, 8, tapped::add);
        assertTrue(day(row, 4).isEnabled());
        assertFalse(day(row, 5).isEnabled());

        // The first row's July days are blank.
        row.setViewCalendarWeek("2021-8-1", "2021-8-20", checkedIn, null, august.calendarWeeks.get(0), 8, selected, 8, tapped::add);
        assertEquals(View.INVISIBLE, day(row, 0).calendar_day_layout.getVisibility());
        assertEquals(View.VISIBLE, day(row, 6).calendar_day_layout.getVisibility());

        row.setViewCalendarWeek("2021-8-1", "2021-8-20", checkedIn, null, null, 8, selected, 8, tapped::add);
        assertEquals(View.GONE, row.getVisibility());

        // The week strip hands taps to its own listener.
        row.setViewCalendarWeek2("2021-8-1", "2021-8-20", checkedIn, Arrays.asList("2021-8-10"), august.calendarWeeks.get(2), 8, selected, 8, tapped::add);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, day(row, 1).tv_point.getVisibility());
        day(row, 1).performClick();
        assertEquals(new LocalDate(2021, 8, 10), tapped.get(1).day);
    }

    @Test
    public void aCellThatShowedThePickedDayShowsALaterDayPlainly() {
        PunchDakaViewCalendarWeekWithActivity row = new PunchDakaViewCalendarWeekWithActivity(RuntimeEnvironment.getApplication());
        CalendarDay today = new CalendarDay(LocalDate.now());
        int cell = today.day.getDayOfWeek() - 1;
        row.setViewCalendarWeek("2021-8-1", "2099-12-31", null, null, MyConfig.getWeekIncludeThisDay(today.day), 8, today, null);

        // A week on, inside the range but after today, the day can't be picked and is not red.
        row.setViewCalendarWeek("2021-8-1", "2099-12-31", null, null, MyConfig.getWeekIncludeThisDay(today.day.plusWeeks(1)), 8, today, null);
        assertFalse(day(row, cell).isEnabled());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) day(row, cell).calendar_day_layout.getBackground()).getColor());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tv0), day(row, cell).tv_time.getCurrentTextColor());
    }
}
