/*
 * Formats durations as zero-padded hour, minute and second fields, leaving out leading units that
 * are zero. One method takes seconds; the other takes milliseconds and truncates them to whole
 * seconds first.
 */
package com.talvoria.aitape.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * 格式化时间
     * 1时2分3秒 --> 01h:02m:03s
     * 2分3秒 --> 02m:03s
     * 3秒 --> 03s
     * @param totalSeconds 秒数
     * @return 格式化后的时间
     */
    public static String formatTimeSecond(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Hours are not capped at 24. For example, 90061 s gives 25h:01m:01s.
        if ((int) hours == 0 && (int) minutes == 0) {
            return String.format(Locale.getDefault(), "%02ds", seconds);
        }else if ((int) hours == 0) {
            // Example: 125 s gives minutes 2, seconds 5 and the output 02m:05s.
            return String.format(Locale.getDefault(), "%02dm:%02ds", minutes, seconds);
        }
        else {
            return String.format(Locale.getDefault(), "%02dh:%02dm:%02ds", hours, minutes, seconds);
        }
    }

    /**
     * 格式化时间
     * 1时2分3秒 --> 01h:02m:03s
     * 2分3秒 --> 02m:03s
     * 3秒 --> 03s
     * @param milliseconds 毫秒数
     * @return 格式化后的时间
     */
    public static String formatTimeMill(long milliseconds) {
        // Integer division drops the remainder, so 1999 ms becomes 1 s and prints as 01s.
        long second = milliseconds / 1000;
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;
        long seconds = second % 60;
        if ((int) hours == 0 && (int) minutes == 0) {
            return String.format(Locale.getDefault(), "%02ds", seconds);
        }else if ((int) hours == 0) {
            return String.format(Locale.getDefault(), "%02dm:%02ds", minutes, seconds);
        }
        else {
            return String.format(Locale.getDefault(), "%02dh:%02dm:%02ds", hours, minutes, seconds);
        }
    }
}
