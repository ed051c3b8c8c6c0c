/*
 * Binds a row of top tabs and keeps one selected index; the selected tab's TextView is marked
 * selected and drawn bold while all others use the default typeface.
 */
package com.talvoria.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.DakaTopTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DayTiTopTabAdapter extends BaseQuickAdapter<DakaTopTabBean.TabItemBean, BaseViewHolder> {
    /**
     * Starts on the first tab; stays 0 even when the list is empty.
     */
    private int selectedPosition = 0;

    public DayTiTopTabAdapter(List<DakaTopTabBean.TabItemBean> data) {
        super(R.layout.item_dayti_top_tab, data);
    }

    /**
     * 设置选中位置
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        // Out-of-range values are ignored, e.g. with 3 tabs, -1 or 3 leave the selection
        // unchanged; a full refresh rebinds every row so the previously bold tab turns plain.
        if (position >= 0 && position < getData().size()) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选中位置
     * @return 选中位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DakaTopTabBean.TabItemBean item) {
        helper.setText(R.id.tv_tab, item.name);

        TextView tvTab = helper.getView(R.id.tv_tab);
        // The row's index is found from the item itself and compared with the stored selection.
        boolean isSelected = getItemPosition(item) == selectedPosition;
        tvTab.setSelected(isSelected);
        // 设置加粗效果
        tvTab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
