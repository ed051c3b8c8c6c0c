/*
 * Parses and compares the day strings of the practice calendars. Every public check goes through
 * parse, which turns an unreadable or null string into null, and each check then answers false, or
 * 0 for getMonthDiff. Days parse to midnight in the device's time zone, so comparing two days
 * compares whole days.
 */
package com.talvoria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the daily practice and its calendars. Days are "yyyy-MM-dd" (the month and day may
 * be written without their leading zero), times "yyyy-MM-dd HH:mm:ss".
 */
public class DateTimeUtils {

    private static Date parse(String pattern, String text) {
        try {
            // SimpleDateFormat is lenient by default, so a one-digit month or day reads like its
            // two-digit form. A new instance is made on each call because the class is not
            // thread-safe.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static Date today() {
        return parse("yyyy-MM-dd", getCurrentTime());
    }

    /** Today, "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Whether the day first is on or before the day second; false when either can't be read. */
    public static boolean compareTime(String first, String second) {
        Date a = parse("yyyy-MM-dd", first);
        Date b = parse("yyyy-MM-dd", second);
        // Equal days count as on or before, so passing the same day twice gives true.
        return a != null && b != null && !a.after(b);
    }

    /** Whether the time ("yyyy-MM-dd HH:mm:ss") is still to come. */
    public static boolean compareDate(String time) {
        Date date = parse("yyyy-MM-dd HH:mm:ss", time);
        return date != null && date.after(new Date());
    }

    /** Whether the day is today or later: a check-in, where an earlier day takes a make-up. */
    public static boolean isTodayOrLater(String day) {
        Date date = parse("yyyy-MM-dd", day);
        // today() is midnight of today, so today's day compares as not before.
        return date != null && !date.before(today());
    }

    /** How many calendar months lie between the day and this month, either way. */
    public static int getMonthDiff(String day) {
        Date date = parse("yyyy-MM-dd", day);
        if (date == null) {
            return 0;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, and the day of the month is ignored. A day in November of
        // last year, seen in March, gives 1*12 + 2 - 10 = 4.
        int months = (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        return Math.abs(months);
    }
}
