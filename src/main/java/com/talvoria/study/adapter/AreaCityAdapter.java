/*
 * Binds a city list in which each row shows the city name, or the district when the name is empty.
 * A row's text is colored tv5 when it is highlighted and tv1 otherwise. Calling
 * setSelectedPosition rebinds every row.
 */
package com.talvoria.study.adapter;

import android.text.TextUtils;

import com.talvoria.R;
import com.talvoria.mode.ShowAreaBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AreaCityAdapter extends BaseQuickAdapter<ShowAreaBean.CityBean, BaseViewHolder> {
    /**
     * Index of the highlighted row. The default of 0 highlights the first city before any
     * selection is made.
     */
    private int selectedPosition=0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public AreaCityAdapter(List<ShowAreaBean.CityBean> data) {
        super(R.layout.item_area_city, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShowAreaBean.CityBean item) {
        String name = item.name;
        baseViewHolder.setText(R.id.tv_content, TextUtils.isEmpty(name) ? Util.isEmptyString(item.getDistrict()) : name);
        //设置文本颜色
        baseViewHolder.setTextColor(R.id.tv_content, item.checked ? getContext().getColor(R.color.tv5) : selectedPosition == getItemPosition(item) ? getContext().getColor(R.color.tv5) : getContext().getColor(R.color.tv1));
    }
}
