/*
 * Shows a bottom-anchored, full-width sheet for unbinding a device and reports the user's choice
 * through OnUnbindListener. onCreate inflates the layout, binds the views, wires the clicks and
 * then sizes the window. The two unbind buttons only call the listener and leave closing to it,
 * while cancel and close only dismiss.
 */
package com.talvoria.aitape.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 解绑设备弹窗
 */
public class UnbindDialog extends Dialog {

    private TextView tvDeviceName;
    private TextView tvUnbindOnly;
    private TextView tvUnbindAndDelete;
    private TextView tvCancel;
    private ImageView tvClose;
    /**
     * Read when a button is clicked, so it can be set or replaced before or after the dialog is
     * shown; while null, the unbind buttons do nothing.
     */
    private OnUnbindListener onUnbindListener;

    public interface OnUnbindListener {
        void onUnbindOnly();
        void onUnbindAndDelete();
    }

    public UnbindDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById returns null until the layout is
        // inflated.
        setContentView(R.layout.dialog_unbind_device);
        initView();
        initWindow();
    }

    private void initView() {
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvUnbindOnly = findViewById(R.id.tv_unbind_only);
        tvUnbindAndDelete = findViewById(R.id.tv_unbind_and_delete);
        tvCancel = findViewById(R.id.tv_cancel);
        tvClose = findViewById(R.id.tv_close);

        // Neither unbind handler calls dismiss, so the dialog stays open unless the listener
        // closes it.
        tvUnbindOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUnbindListener != null) {
                    onUnbindListener.onUnbindOnly();
                }
            }
        });

        tvUnbindAndDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUnbindListener != null) {
                    onUnbindListener.onUnbindAndDelete();
                }
            }
        });

        // Cancel and close dismiss without any listener callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span
            // the screen width, sized to its content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        // tvDeviceName is bound only once onCreate runs, when the dialog is first shown; a call
        // before that finds it null and the name is dropped.
        if (tvDeviceName != null) {
            tvDeviceName.setText(deviceName);
        }
    }

    /**
     * 设置解绑监听器
     */
    public void setOnUnbindListener(OnUnbindListener listener) {
        this.onUnbindListener = listener;
    }
}
