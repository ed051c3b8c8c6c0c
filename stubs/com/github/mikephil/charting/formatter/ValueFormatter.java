// Stand-in for MPAndroidChart's ValueFormatter: turns axis values and points into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

public abstract class ValueFormatter {

    /** Whole numbers without decimals, others with one. */
    public String getFormattedValue(float value) {
        // MPAndroidChart's default returns String.valueOf(value), with no rounding.
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.getDefault(), "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
