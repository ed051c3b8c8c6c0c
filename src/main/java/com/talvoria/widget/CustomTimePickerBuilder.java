/*
 * Subclass of the pickerview library's TimePickerBuilder that passes the context and the selection
 * listener to it unchanged.
 */
package com.talvoria.widget;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * The picker library's TimePickerBuilder under the app's name, for the appointment time screen.
 */
public class CustomTimePickerBuilder extends TimePickerBuilder {

    public CustomTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
