/*
 * Shows ticket groups as a node list, choosing a layout for each node by its class.
 */
package com.talvoria.activity.mine.adapter;

import androidx.annotation.NonNull;

import com.talvoria.mode.VipTicketBean;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 续期券列表: each group title (VipTicketBean) followed by its tickets.
 */
public class TicketAdapter extends BaseNodeAdapter {

    public TicketAdapter() {
        addNodeProvider(new VipTicketTypeProvider());
        addNodeProvider(new VipTicketProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Titles get type 0 and every other node gets VipTicketProvider.VIEW_TYPE. Providers are
        // matched by the type they report, so these two values must differ.
        return data.get(position) instanceof VipTicketBean ? 0 : VipTicketProvider.VIEW_TYPE;
    }
}
