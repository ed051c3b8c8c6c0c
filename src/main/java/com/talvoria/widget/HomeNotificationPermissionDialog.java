/*
 * Asks the user to enable notifications. The enable button closes the dialog and then calls
 * OnEnableClickListener, while the cancel button only closes it. Layout and window settings are
 * applied in onCreate, so they take effect the first time the dialog is shown.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

/**
 * 首页引导开启通知权限弹窗
 */
public class HomeNotificationPermissionDialog extends Dialog {

    public interface OnEnableClickListener {
        void onEnableClick();
    }

    private final OnEnableClickListener onEnableClickListener;

    public HomeNotificationPermissionDialog(@NonNull Context context, OnEnableClickListener onEnableClickListener) {
        super(context, R.style.MyDialog1);
        this.onEnableClickListener = onEnableClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_notification_permission);
        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // The width is 280 dp and the content behind is dimmed to 0.7. FLAG_DIM_BEHIND is added so
        // that dimAmount has an effect.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.dip2px(getContext(), 280);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        findViewById(R.id.tv_enable_notification).setOnClickListener(v -> {
            // The listener may be null, in which case the enable button only closes the dialog.
            dismiss();
            if (onEnableClickListener != null) {
                onEnableClickListener.onEnableClick();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
