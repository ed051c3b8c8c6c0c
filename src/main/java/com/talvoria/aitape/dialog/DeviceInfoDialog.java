/*
 * Shows a bottom sheet with a device's name, serial number and status values, and forwards close,
 * disconnect and unbind taps to a Listener. The status fields are filled from the BLEDeviceInfo
 * given at construction and can be refreshed later through updateDeviceInfo. Disconnect and unbind
 * taps also pass an event name and the device serial to QTPointUtil. onStart and onStop bracket
 * the visible time with startPage and endPage calls that use the same page name.
 */
package com.talvoria.aitape.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.utils.QTPointUtil;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;

import java.util.HashMap;

/**
 * 设备信息详情
 */
public class DeviceInfoDialog extends Dialog {

    private final BLEDevice device;
    private final Listener listener;
    /**
     * Used once in onCreate to fill the fields; later refreshes pass their own info to
     * updateDeviceInfo.
     */
    private BLEDeviceInfo bleDeviceInfos;

    public interface Listener {
        void onClose();
        void onDisconnect();
        void onUnbind();
    }

    public DeviceInfoDialog(@NonNull Context context,
                            BLEDevice device,
                            BLEDeviceInfo bleDeviceInfo,
                            Listener listener) {
        super(context, R.style.MyDialog);
        this.device = device;
        this.bleDeviceInfos = bleDeviceInfo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_info);

        // 设置对话框位置（底部）
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // 点击外部可关闭
        setCancelable(true);

        // 设置设备名称和SN号
        String deviceName = device.getName() != null ? device.getName() : "未知设备";
        String sn = device.getSerialNumber(); // 获取设备SN号
        ((TextView) findViewById(R.id.tv_device_name)).setText(deviceName);
        ((TextView) findViewById(R.id.tv_device_sn)).setText(String.format("编号:%s", sn == null ? "--" : sn));


        // 关闭按钮点击
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Only close dismisses the sheet. Disconnect and unbind leave it open for the listener
            // to handle.
            dismiss();
            listener.onClose();
        });

        // 断开连接按钮点击
        findViewById(R.id.btn_disconnect).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("device_sn", device.getSerialNumber());
            QTPointUtil.getInstance().blecardDeviceInfo("blecardDeviceInfo_unconnect_click",  map);
            listener.onDisconnect();
        });

        // 解除绑定按钮点击
        findViewById(R.id.btn_unbind).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("device_sn", device.getSerialNumber());
            QTPointUtil.getInstance().blecardDeviceInfo("blecardDeviceInfo_unbind_click",  map);
            listener.onUnbind();
        });

        // 更新设备信息
        updateDeviceInfo(this.bleDeviceInfos);


    }

    @Override
    protected void onStart() {
        super.onStart();
        QTPointUtil.getInstance().startPage("blecardDeviceInfo_exposure");
    }

    @Override
    protected void onStop() {
        super.onStop();
        QTPointUtil.getInstance().endPage("blecardDeviceInfo_exposure");
    }

    /**
     * Looks up views set by setContentView, so it must run after onCreate. Null input is ignored
     * and the current texts are kept.
     */
    public void updateDeviceInfo(BLEDeviceInfo bleDeviceInfos) {
        if (bleDeviceInfos == null) {
            return;
        }
        // 更新设备信息显示
        ((TextView) findViewById(R.id.tv_battery)).setText(bleDeviceInfos.getBatteryLevel() + "%"); // 电量
        ((TextView) findViewById(R.id.tv_storage)).setText(bleDeviceInfos.getRemainingCapacity() + "M/" + bleDeviceInfos.getTotalCapacity() + "M");    // 内存 剩余
        ((TextView) findViewById(R.id.tv_firmware)).setText("V" + bleDeviceInfos.getFirmwareVersion());     // 固件版本
        ((TextView) findViewById(R.id.tv_wifi)).setText("支持");     // WIFI
        String[] arr = {"关", "低", "中", "高"};
        // Levels 0 to 3 index the off, low, medium and high labels, e.g. 2 shows medium, while -1
        // or 4 shows the unknown label.
        int index = bleDeviceInfos.getNoiseReductionLevel();
        if (index < arr.length && index >= 0){
            ((TextView) findViewById(R.id.tv_noise_reduction)).setText(arr[index]);     // 降噪
        }else {
            ((TextView) findViewById(R.id.tv_noise_reduction)).setText("未知");     // 降噪
        }

        // Codes 0, 1 and 2 map to 30, 60 and 120 minutes, and any other code keeps the 180-minute
        // default.
        String value = "180分钟";
        switch (bleDeviceInfos.getRecordingDuration()){
            case 0:
                value = "30分钟";
                break;
            case 1:
                value = "60分钟";
                break;
            case 2:
                value = "120分钟";
                break;
        }
        if (!TextUtils.isEmpty(value)) {
            ((TextView) findViewById(R.id.tv_duration)).setText(value);     // 持续时间
        }
    }

}
