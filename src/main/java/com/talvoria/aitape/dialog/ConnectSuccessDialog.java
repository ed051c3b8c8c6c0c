/*
 * Shows a non-cancellable confirmation on a transparent background that names the connected
 * device. Its start button dismisses the dialog and then notifies the OnStartExperienceListener.
 */
package com.talvoria.aitape.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.lorrero.blesdk.models.BLEDevice;

/**
 * 连接成功对话弹窗
 */
public class ConnectSuccessDialog extends Dialog {

    private final BLEDevice device;
    private final OnStartExperienceListener listener;

    public interface OnStartExperienceListener {
        void onStartExperience();
    }

    public ConnectSuccessDialog(@NonNull Context context, BLEDevice device, OnStartExperienceListener listener) {
        super(context, R.style.MyDialog);
        this.device = device;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect_success);

        // 设置对话框背景透明
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // 点击外部不关闭
        setCancelable(false);

        // 设置设备名称
        String deviceName = device.getName() != null ? device.getName() : "未知设备";
        ((TextView) findViewById(R.id.tv_connect_success_msg)).setText(String.format("与%s连接成功", deviceName));

        // 开始体验按钮点击
        findViewById(R.id.btn_start_experience).setOnClickListener(v -> {
            // Dismisses the dialog first and only then calls the listener.
            dismiss();
            listener.onStartExperience();
        });

    }
}
