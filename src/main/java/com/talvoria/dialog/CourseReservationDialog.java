/*
 * Shows a one-button notice that closes on confirm, on an outside tap or on back. It reports
 * nothing back to the caller.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvoria.R;

/**
 * 课程预约成功弹窗
 */
public class CourseReservationDialog extends Dialog {

    public CourseReservationDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(View.inflate(context, R.layout.dialog_course_reservation, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
