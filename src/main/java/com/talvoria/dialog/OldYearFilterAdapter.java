/*
 * List adapter for plain string options with a single selection, highlighted by background and
 * text color. The selection is stored as a position, with NO_POSITION meaning none, and changing
 * it rebinds every row.
 */
package com.talvoria.dialog;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OldYearFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = RecyclerView.NO_POSITION;

    public OldYearFilterAdapter(List<String> data) {
        super(R.layout.item_old_year_filter, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh redraws both the old and the new selected rows. An out-of-range value
        // simply highlights nothing.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Compares the selection with the position looked up for this item value, not with the
        // holder's adapter position.
        boolean selected = selectedPosition == getItemPosition(item);
        helper.setText(R.id.tv_name, Util.isEmptyString(item));
        // Resource 0 removes the background from unselected rows.
        helper.setBackgroundResource(R.id.tv_name, selected ? R.drawable.shape_dialog_filter_item : 0);
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), selected ? R.color.mainColor : R.color.tv0));
    }
}
