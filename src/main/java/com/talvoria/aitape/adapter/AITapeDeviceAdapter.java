/*
 * Binds each BLE device to one list row with a name line and an SN line. A missing name shows the
 * unknown-device label. The SN falls back from serial number to device ID, and then to "--".
 */
package com.talvoria.aitape.adapter;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorrero.blesdk.models.BLEDevice;

import java.util.List;

/**
 * AI录音笔设备列表适配器
 */
public class AITapeDeviceAdapter extends BaseQuickAdapter<BLEDevice, BaseViewHolder> {

    public AITapeDeviceAdapter(List<BLEDevice> data) {
        super(R.layout.item_ai_tape_device, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BLEDevice item) {
        helper.setText(R.id.tvDeviceName, item.getName() != null ? item.getName() : "未知设备");
        // The serial number wins when present. A device with neither a serial number nor an ID
        // shows "SN: --".
        String sn = item.getSerialNumber() != null ? item.getSerialNumber() : item.getDeviceId();
        helper.setText(R.id.tvDeviceSn, "SN: " + (sn != null ? sn : "--"));
    }
}
