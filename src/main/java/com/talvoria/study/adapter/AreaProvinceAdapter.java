/*
 * Binds the province list of an area picker. The row at selectedPosition gets tv5 text and a
 * visible view_select indicator; every other row gets tv1 text and a hidden indicator.
 */
package com.talvoria.study.adapter;

import com.talvoria.R;
import com.talvoria.mode.ShowAreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AreaProvinceAdapter extends BaseQuickAdapter<ShowAreaBean.ProvinceBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first province is marked before any tap.
     */
    private int selectedPosition=0;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so that both the previously selected row and the newly selected
        // row refresh their color and indicator.
        notifyDataSetChanged();
    }

    public AreaProvinceAdapter(List<ShowAreaBean.ProvinceBean> data) {
        super(R.layout.item_area_province, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShowAreaBean.ProvinceBean item) {
        baseViewHolder.setText(R.id.tv_content, item.name);
        baseViewHolder.setTextColor(R.id.tv_content,getContext().getColor(selectedPosition==getItemPosition(item) ? R.color.tv5 : R.color.tv1));
        baseViewHolder.setGone(R.id.view_select,selectedPosition!=getItemPosition(item));
    }
}
