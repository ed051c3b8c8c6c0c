// Stand-in for BaiJiaYun's time helper (no registry serves it): formats a count of seconds.
package com.baijiayun.bjyutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtilsKt {
    /** For example "HH:mm:ss" and 3725 give "01:02:05". */
    public static String getDateFromSecond(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
