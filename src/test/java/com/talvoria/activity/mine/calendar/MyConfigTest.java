/*
 * Checks the date grids built by `MyConfig`. A month is cut into Monday-to-Sunday rows of seven
 * days that spill into the months on either side, and a week is the Monday-to-Sunday run that
 * holds a given day. The shared check `assertWeeksJoin` walks every day of a month in order and
 * expects consecutive dates with no gap. The last test writes a month and a day through Java
 * serialization and reads them back in the same order, as fragment arguments need.
 */
package com.talvoria.activity.mine.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The weeks and months that the calendar screens page through.
 */
public class MyConfigTest {

    /** Every week runs Monday to Sunday without a gap, and the weeks follow one another. */
    private static void assertWeeksJoin(CalendarMonth month) {
        // The walk starts from the first cell of the first row, which must be a Monday, and then
        // expects each later cell to be exactly one day after the previous one across row
        // boundaries.
        LocalDate expected = month.calendarWeeks.getFirst().calendarDayList.getFirst().day;
        assertEquals(DateTimeConstants.MONDAY, expected.getDayOfWeek());
        for (CalendarWeek week : month.calendarWeeks) {
            assertEquals(7, week.calendarDayList.size());
            // Every row carries the same first-of-month date as the month it was built for, even a
            // row that starts in the month before.
            assertEquals(month.firstDayOfCurrentMonth, week.firstDayOfCurrentMonth);
            for (CalendarDay day : week.calendarDayList) {
                assertEquals(expected, day.day);
                expected = expected.plusDays(1);
            }
        }
    }

    @Test
    public void monthHoldsEachOfItsDaysInFourToSixWeeks() {
        // February 2021 begins on a Monday and has 28 days: exactly four rows.
        CalendarMonth february = MyConfig.getMonthIncludeThisDay(new LocalDate(2021, 2, 17));
        // 1 February 2021 is a Monday and 28 = 4 × 7, so no cells spill over.
        assertEquals(4, february.calendarWeeks.size());
        assertEquals(new LocalDate(2021, 2, 1), february.calendarWeeks.getFirst().calendarDayList.getFirst().day);
        assertEquals(new LocalDate(2021, 2, 28), february.calendarWeeks.getLast().calendarDayList.getLast().day);
        assertWeeksJoin(february);

        // August 2021 begins on a Sunday and has 31 days: six rows, the first holding July's days.
        CalendarMonth august = MyConfig.getMonthIncludeThisDay(new LocalDate(2021, 8, 31));
        assertEquals(6, august.calendarWeeks.size());
        // With 1 August 2021 a Sunday, the first row runs from Monday 26 July to 1 August. 31 days
        // then fill rows up to Sunday 5 September: 6 rows of 7 = 42 cells.
        assertEquals(new LocalDate(2021, 7, 26), august.calendarWeeks.getFirst().calendarDayList.getFirst().day);
        assertEquals(new LocalDate(2021, 8, 1), august.calendarWeeks.getFirst().calendarDayList.getLast().day);
        assertEquals(new LocalDate(2021, 9, 5), august.calendarWeeks.getLast().calendarDayList.getLast().day);
        assertWeeksJoin(august);

        // The pagers read the month shown from originDate and the first day.
        assertEquals(new LocalDate(2021, 8, 31), august.originDate);
        assertEquals(new LocalDate(2021, 8, 1), august.firstDayOfCurrentMonth);

        // A leap February that begins on a Saturday ends on a Thursday: five rows.
        CalendarMonth leap = MyConfig.getMonthIncludeThisDay(new LocalDate(2020, 2, 1));
        assertEquals(5, leap.calendarWeeks.size());
        // Index 5 of a Monday-first row is Saturday. The fifth row runs from 24 February to 1
        // March 2020, so 29 February is at index 5.
        assertEquals(new LocalDate(2020, 2, 29), leap.calendarWeeks.getLast().calendarDayList.get(5).day);
        assertWeeksJoin(leap);
    }

    @Test
    public void weekHoldsTheDayAcrossAMonthEnd() {
        // Sunday 1 August 2021 closes a week that begins in July; the week is shown for August.
        CalendarWeek week = MyConfig.getWeekIncludeThisDay(new LocalDate(2021, 8, 1));
        assertEquals(7, week.calendarDayList.size());
        assertEquals(new LocalDate(2021, 7, 26), week.calendarDayList.getFirst().day);
        assertEquals(new LocalDate(2021, 8, 1), week.calendarDayList.getLast().day);
        assertEquals(new LocalDate(2021, 8, 1), week.firstDayOfCurrentMonth);
        // A Monday opens its own week.
        assertEquals(new LocalDate(2021, 8, 2), MyConfig.getWeekIncludeThisDay(new LocalDate(2021, 8, 2)).calendarDayList.getFirst().day);
    }

    @Test
    public void monthAndDayTravelThroughFragmentArguments() throws Exception {
        // `hasCourse` is set so the round trip shows that the flag, as well as the date, survives
        // serialization.
        CalendarDay selected = new CalendarDay(new LocalDate(2021, 8, 9));
        selected.hasCourse = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The month of 9 August 2021 is August, the same six-row month as above. The month and
            // the day go into one stream and must be read back in the order they were written.
            out.writeObject(MyConfig.getMonthIncludeThisDay(selected.day));
            out.writeObject(selected);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            CalendarMonth month = (CalendarMonth) in.readObject();
            assertEquals(6, month.calendarWeeks.size());
            assertWeeksJoin(month);
            CalendarDay day = (CalendarDay) in.readObject();
            assertEquals(selected.day, day.day);
            assertTrue(day.hasCourse);
        }
    }
}
