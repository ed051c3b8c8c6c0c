/*
 * Binds hot-category articles into item_wisdom_library rows; BaseQuickAdapter calls convert once
 * for each item to set the title and a one-line status.
 */
package com.talvoria.adapter;

import com.talvoria.R;
import com.talvoria.mode.HotCateResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WisdomLibraryAdapter extends BaseQuickAdapter<HotCateResponse.HotCateBean.DataBean, BaseViewHolder> {

    public WisdomLibraryAdapter(List<HotCateResponse.HotCateBean.DataBean> list) {
        super(R.layout.item_wisdom_library, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCateResponse.HotCateBean.DataBean item) {
        helper.setText(R.id.tv_title, item.title);
        // The status joins source, view count and add time with separators, e.g. source "S", 120
        // views and time "T" give "S · 120人查看 · T".
        helper.setText(R.id.tv_state, String.format("%s · %s人查看 · %s", item.source, item.view, item.add_time));
    }
}
