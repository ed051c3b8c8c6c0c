/*
 * Adapter for past-year question items with a single selection. Each row shows the title and a
 * practiced or not-practiced label taken from has_done. The selected row gets the highlight
 * background and the main color on both texts. The selection is stored as a position, with
 * NO_POSITION meaning none, and changing it rebinds all rows.
 */
package com.talvoria.dialog;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.OldYearItemBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OldYearQuestionSelectAdapter extends BaseQuickAdapter<OldYearItemBean, BaseViewHolder> {

    private int selectedPosition = RecyclerView.NO_POSITION;

    public OldYearQuestionSelectAdapter(List<OldYearItemBean> data) {
        super(R.layout.item_old_year_question_select, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh makes sure the previous highlight is cleared as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OldYearItemBean item) {
        boolean selected = selectedPosition == getItemPosition(item);
        // Only has_done equal to 1 counts as practiced; any other value shows the not-practiced
        // label.
        boolean hasDone = item.has_done == 1;
        helper.setText(R.id.tv_title, Util.isEmptyString(item.title));
        helper.setText(R.id.tv_status, hasDone ? "已练习" : "未练习");
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), selected ? R.color.mainColor : R.color.tv0));
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), selected ? R.color.mainColor : R.color.tv3));
        // Unselected rows get their own normal background rather than none, unlike the string
        // filter list.
        helper.setBackgroundResource(R.id.ll_root, selected ? R.drawable.shape_dialog_filter_item : R.drawable.shape_dialog_question_item_normal);
    }
}
