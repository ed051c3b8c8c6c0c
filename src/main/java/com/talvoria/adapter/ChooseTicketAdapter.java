/*
 * Lists coupons for selection, each row showing a checkmark, a name and an expiry date. The
 * payload override lets a partial refresh update only the checkmark; any other bind goes through
 * convert for the full row.
 */
package com.talvoria.adapter;

import com.talvoria.R;
import com.talvoria.mode.TicketUseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChooseTicketAdapter extends BaseQuickAdapter<TicketUseBean.ItemBean, BaseViewHolder> {
    public ChooseTicketAdapter(List<TicketUseBean.ItemBean> data) {
        super(R.layout.item_choose_ticket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketUseBean.ItemBean item) {
        // The checked or unchecked icon follows isSelected on the item bean.
        helper.setImageResource(R.id.iv_check, item.isSelected ? R.mipmap.ic_login_checked : R.mipmap.ic_login_uncheck);
        helper.setText(R.id.tv_title, item.name_label);
        helper.setText(R.id.tv_dead_line, "有效期至：" + item.end_time);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // When the payloads include the string "CHECK_STATE_CHANGED", only the icon is rebound,
        // avoiding a full row redraw. Empty payloads or other values fall back to the base full
        // bind.
        if (!payloads.isEmpty() && payloads.contains("CHECK_STATE_CHANGED")) {
            //只刷新勾选状态
            TicketUseBean.ItemBean item = getItem(position);
            holder.setImageResource(R.id.iv_check, item.isSelected ? R.mipmap.ic_login_checked : R.mipmap.ic_login_uncheck);
        } else {
            //使用全部刷新
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
