/*
 * A dimmed, cancelable dialog that offers to turn on study-reminder notifications and hands the
 * choice back to its caller through OnEnableClickListener. The layout is inflated and the window
 * dimmed in onCreate, and each of the two buttons dismisses the dialog.
 */
package com.talvoria.activity.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talvoria.R;

/**
 * 通知权限引导弹窗
 **/
public class StudyReminderPermissionDialog extends Dialog {

    private final OnEnableClickListener onEnableClickListener;

    public StudyReminderPermissionDialog(Context context,
                                         OnEnableClickListener onEnableClickListener) {
        // The theme R.style.MyDialog1 is applied here; the dim level and the dim flag are then set
        // on the window in onCreate.
        super(context, R.style.MyDialog1);
        this.onEnableClickListener = onEnableClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_reminder_permission);
        // The back key can close the dialog, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.7f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // The dialog is dismissed before the listener runs. A null listener makes this button
        // behave like cancel.
        findViewById(R.id.tv_enable_notification).setOnClickListener(v -> {
            dismiss();
            if (onEnableClickListener != null) {
                onEnableClickListener.onEnableClick();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }


    public interface OnEnableClickListener {
        void onEnableClick();
    }

}
