/*
 * Shows privilege rows with three text columns from each ListBean, on backgrounds that alternate
 * between white and light blue by row index.
 */
package com.talvoria.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.talvoria.R;
import com.talvoria.mode.ZhuanbanPrivilegeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ZhuanbanPrivilegeAdapter extends BaseQuickAdapter<ZhuanbanPrivilegeBean.ListBean, BaseViewHolder> {

    public ZhuanbanPrivilegeAdapter(List<ZhuanbanPrivilegeBean.ListBean> data) {
        super(R.layout.item_zhuanban_privilege, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, ZhuanbanPrivilegeBean.ListBean item) {
        LinearLayout llBg = helper.getView(R.id.ll_bg);
        // Striping uses the item's index as given by getItemPosition: index 0 is white, index 1 is
        // light blue, index 2 is white again.
        if (getItemPosition(item) % 2 == 0){
            llBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            llBg.setBackgroundColor(Color.parseColor("#F1F5FF"));
        }
        helper.setText(R.id.tv_one, item.name);
        helper.setText(R.id.tv_two, item.useTxt);
        helper.setText(R.id.tv_three, item.share_convertible_name);
    }
}
