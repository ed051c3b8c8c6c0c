// Stand-in for Android-PickerView's PickerOptions: the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String titleText = "";
    public String submitText = "确定";
    public String cancelText = "取消";
    public int titleSize = 18;
    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int contentTextSize = 18;
    public int textColorCenter = Color.BLACK;
    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
