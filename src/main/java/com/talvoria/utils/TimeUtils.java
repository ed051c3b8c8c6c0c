/*
 * Formats durations given in seconds or milliseconds as zero-padded clock strings, and tests
 * whether a millisecond timestamp falls on the current calendar day. Each formatter is a
 * standalone static function. They share one padding rule: values below 10 get a leading zero, and
 * larger values are printed at their natural width, so 100 hours stays "100".
 */
package com.talvoria.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    private static final String TAG = "TimeUtils";

    /**
     * 秒转换  时:分:秒
     */
    public static String millisecondsConvertToHMS(long second) {
        StringBuffer hms = new StringBuffer();
        String h, m, s;
        // The argument is treated as seconds. Hours are not wrapped at 24, so 3725 gives 01:02:05
        // and 360000 gives 100:00:00.
        long hour = second / 60 / 60;
        h = hour < 10 ? ("0" + hour) : hour + "";
        long minute = (second % 3600) / 60;
        m = minute < 10 ? ("0" + minute) : minute + "";
        long second1 = second % 60;
        s = second1 < 10 ? ("0" + second1) : second1 + "";
        hms.append(h).append(":").append(m).append(":").append(s);
        return hms.toString();
    }


    /**
     * 将long类型毫秒转换为 时:分:秒（不含天数）
     */
    public static String formatTime(Long mss) {
        // mss must be non-null, because the arithmetic below unboxes it.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Whole days are removed first and then left out of the output, so hour stays between 0
        // and 23. For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, and formats as 01:01:01.
        // Leftover milliseconds are truncated.
        Long day = mss / dd;
        Long hour = (mss - day * dd) / hh;
        Long minute = (mss - day * dd - hour * hh) / mi;
        Long second = (mss - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = mss - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Each field prints 00 when zero, gets a 0 prefix when it is 1 to 9, and prints its plain
        // value otherwise.
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + ":");

            } else {
                sb.append(hour + ":");
            }
        } else {
            sb.append("00:");
        }

        if (minute > 0) {
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }

        } else {
            sb.append("00:");
        }
        if (second > 0) {
            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append(second);
            }

        } else {
            sb.append("00");
        }
        return sb.toString();
    }




    /**
     * 秒转换  分:秒
     */
    public static String millisecondsConvertToMS(long second) {
        StringBuffer hms = new StringBuffer();
        String m, s;
        // The modulo 3600 discards whole hours, so 3725 seconds gives 02:05 rather than 62:05.
        long minute = (second % 3600) / 60;
        m = minute < 10 ? ("0" + minute) : minute + "";
        long second1 = second % 60;
        s = second1 < 10 ? ("0" + second1) : second1 + "";
        hms.append(m).append(":").append(s);
        return hms.toString();
    }


    /**
     * 毫秒转换  分:秒
     */
    public static String millisecondsConvertToMS1(long second) {
        StringBuffer hms = new StringBuffer();
        String m, s;
        // Input here is milliseconds, truncated to whole seconds. Minutes are not wrapped at 60,
        // so 3725000 gives 62:05.
        long secondd = second / 1000;
        long minute = secondd / 60;
        m = minute < 10 ? ("0" + minute) : minute + "";
        long second1 = secondd % 60;
        s = second1 < 10 ? ("0" + second1) : second1 + "";
        hms.append(m).append(":").append(s);
        return hms.toString();
    }


    /**
     * 秒转换  x小时x分钟x秒
     */
    public static String millisecondsConvertToHMSCNA(long second) {
        StringBuffer hms = new StringBuffer();
        String h, m, s;
        long hour = second / 60 / 60;
        h = hour < 10 ? ("0" + hour) : hour + "";
        long minute = (second % 3600) / 60;
        m = minute < 10 ? ("0" + minute) : minute + "";
        long second1 = second % 60;
        s = second1 < 10 ? ("0" + second1) : second1 + "";
        // Uses the same arithmetic as millisecondsConvertToHMS, but puts unit words after each
        // field: 3725 becomes 01小时02分钟05秒.
        hms.append(h).append("小时").append(m).append("分钟").append(s).append("秒");
        return hms.toString();
    }

    /**
     * @param ms 毫秒
     */
    public static boolean IsToday(long ms) {
        // Both calendars come from Calendar.getInstance(), so the comparison uses the device's
        // default time zone.
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(System.currentTimeMillis()));

        Calendar then = Calendar.getInstance();
        then.setTime(new Date(ms));
        // 同一年且同一天
        boolean today = then.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR) == 0;
        // Year and day-of-year must both match, so a timestamp exactly one year earlier on the
        // same date fails on YEAR.
        return today;
    }

}
