// Stand-in for Android-PickerView's TimePickerView: wheels for the shown parts of a date and time, kept in range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    /** Year, month, day, hour, minute, second: the wheels' order and the parts of PickerOptions.type. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2101);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                int field = i;
                pickers[i] = addWheel(options.labels[i]);
                pickers[i].setOnValueChangedListener((picker, oldValue, newValue) -> onWheel(field, newValue));
            }
        }
        clampAndShow();
    }

    @Override
    protected void onSubmit(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), submit);
        }
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clampAndShow();
    }

    /** Keeps the selection within start and end; each wheel's range narrows where the parts above it sit at an end. */
    private void clampAndShow() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int shift = field == Calendar.MONTH ? 1 : 0;
                picker.setMinValue(min + shift);
                picker.setMaxValue(max + shift);
                picker.setValue(value + shift);
            }
        }
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }
}
