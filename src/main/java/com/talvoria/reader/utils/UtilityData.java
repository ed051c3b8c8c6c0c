/*
 * Both methods are static and build a new text on each call. The clock uses the device time and
 * locale, while the percentage uses fixed US formatting.
 */
package com.talvoria.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts drawn on the reader page: the clock and the reading percentage.
 */
public class UtilityData {

    /**
     * The current time as "HH:mm".
     */
    public static String getShowTimeText() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * part of total as a percentage with two decimals, e.g. 12000 of 48000 gives "25.00". A total
     * of 0 or less gives "0.00", and the value never passes "100.00".
     */
    public static String getPercent(long part, long total) {
        // The value is clamped at both ends: a part of -5 gives "0.00", and 50000 of 48000 gives
        // "100.00". The US locale keeps the dot as the decimal mark.
        double percent = total <= 0 ? 0 : Math.min(100d, Math.max(0d, part * 100d / total));
        return String.format(Locale.US, "%.2f", percent);
    }
}
