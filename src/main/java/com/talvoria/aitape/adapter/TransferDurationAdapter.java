/*
 * Lists transcription duration balances, one per row, with the name, remaining amount and expiry.
 */
package com.talvoria.aitape.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.aitape.bean.TransferDurationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TransferDurationAdapter extends BaseQuickAdapter<TransferDurationBean, BaseViewHolder> {

    public TransferDurationAdapter(List<TransferDurationBean> data) {
        super(R.layout.item_transfer_duration, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransferDurationBean item) {
        helper.setText(R.id.tv_title, item.name);
        // An empty value reads as zero minutes and an empty end_time as no expiry, so neither
        // prefix is shown alone.
        helper.setText(R.id.tv_remain, "剩余" + (TextUtils.isEmpty(item.value) ? "0分钟" : item.value));
        helper.setText(R.id.tv_validity, "有效期至:" + (TextUtils.isEmpty(item.end_time) ? "无过期" : item.end_time));
    }
}
