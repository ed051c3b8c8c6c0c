// Stand-in for Android-PickerView's TimePickerBuilder: collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * The wheels are Android's NumberPicker: the settings of the original wheel that it has no
 * counterpart for (out-of-centre colour, divider colour, line spacing, text offsets, centred
 * labels, another decor view) are taken and have no effect.
 */
public class TimePickerBuilder {

    protected final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mPickerOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        mPickerOptions.contentTextSize = contentTextSize;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int xOffsetYear, int xOffsetMonth, int xOffsetDay,
                                            int xOffsetHours, int xOffsetMinutes, int xOffsetSeconds) {
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        mPickerOptions.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        mPickerOptions.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        mPickerOptions.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTitleSize(int titleSize) {
        mPickerOptions.titleSize = titleSize;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        mPickerOptions.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        mPickerOptions.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        mPickerOptions.cancelColor = cancelColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
