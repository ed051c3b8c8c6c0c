/*
 * Shows one usage record per row as its date-time and used duration. Both are copied straight from
 * the bean with no formatting and no fallback for empty values.
 */
package com.talvoria.aitape.adapter;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.aitape.bean.UsageRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UsageRecordAdapter extends BaseQuickAdapter<UsageRecordBean, BaseViewHolder> {

    public UsageRecordAdapter(List<UsageRecordBean> data) {
        super(R.layout.item_usage_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UsageRecordBean item) {
        helper.setText(R.id.tv_time, item.dateTime);
        helper.setText(R.id.tv_duration, item.usedTime);
    }
}
