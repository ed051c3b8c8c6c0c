/*
 * Draws the category header node of the ticket list, showing only the VipTicketBean's title.
 */
package com.talvoria.activity.mine.adapter;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.mode.VipTicketBean;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 我的卡券分类
 */
public class VipTicketTypeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // View type 0 sets headers apart from ticket rows, which use 1. Any node sent here must be
        // a VipTicketBean, or the cast in convert throws.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_ticket_title;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        VipTicketBean vipTicketBean = (VipTicketBean) baseNode;
        baseViewHolder.setText(R.id.tv_title, vipTicketBean.title);
    }

}
