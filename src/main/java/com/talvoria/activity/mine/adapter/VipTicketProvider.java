/*
 * Draws one card-ticket node in a node-based list, showing its name and expiry date, with status
 * choosing which action and marker views are shown. Its view type is the public constant 1, which
 * sets ticket rows apart from the header nodes drawn by VipTicketTypeProvider.
 */
package com.talvoria.activity.mine.adapter;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.mode.TicketBean;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 卡券条目
 */

public class VipTicketProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_ticket_available;
    }

    /**
     * The node adapter routes a node here only when its item type equals this value.
     */
    public static final int VIEW_TYPE = 1;

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The cast assumes every node routed here is a TicketItemBean; any other node type throws
        // ClassCastException.
        TicketBean.TicketItemBean ticketItemBean = (TicketBean.TicketItemBean) baseNode;
        baseViewHolder.setText(R.id.tv_ticket_name, ticketItemBean.name_label);
        baseViewHolder.setText(R.id.tv_available_time, String.format("有效期至:%s", ticketItemBean.end_time));


        // Status 1 shows tv_use and hides both markers, status 2 shows iv_used, and status 3 shows
        // iv_expired. Any other value hides tv_use but leaves the two markers as a recycled view
        // last set them.
        if (ticketItemBean.status == 1) {
            baseViewHolder.setTextColor(R.id.tv_ticket_name, getContext().getColor(R.color.tv27));
            baseViewHolder.setGone(R.id.tv_use, false);

            baseViewHolder.setGone(R.id.iv_used, true);
            baseViewHolder.setGone(R.id.iv_expired, true);

        } else {
            baseViewHolder.setTextColor(R.id.tv_ticket_name, getContext().getColor(R.color.tv28));
            baseViewHolder.setGone(R.id.tv_use, true);
            if (ticketItemBean.status == 2) {
                baseViewHolder.setGone(R.id.iv_used, false);
                baseViewHolder.setGone(R.id.iv_expired, true);
            } else if (ticketItemBean.status == 3) {
                baseViewHolder.setGone(R.id.iv_used, true);
                baseViewHolder.setGone(R.id.iv_expired, false);
            }
        }
    }
}
