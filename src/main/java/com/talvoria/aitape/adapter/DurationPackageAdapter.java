/*
 * Lists purchasable duration packages, each showing minutes and price. One selected row is
 * highlighted by swapping its clock icon and text colors and by setting the item view's selected
 * state. setSelected records the new index and rebinds only the old and new rows.
 */
package com.talvoria.aitape.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvoria.R;
import com.talvoria.aitape.bean.CardDurationListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DurationPackageAdapter extends BaseQuickAdapter<CardDurationListBean.DurationPackage, BaseViewHolder> {
    /**
     * -1 means no selection and is the starting value.
     */
    private int selectedIndex = -1;

    public DurationPackageAdapter(List<CardDurationListBean.DurationPackage> data) {
        super(R.layout.item_duration_package, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CardDurationListBean.DurationPackage item) {
        holder.setText(R.id.tv_minutes, item.package_minutes + "分钟");
        holder.setText(R.id.tv_price, "¥ " + item.price);
        // The index is looked up from the item at bind time and compared with selectedIndex.
        boolean selected = getItemPosition(item) == selectedIndex;
        if (selected) {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_memo_card_clock_checked);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_memo_card_clock);
        }

        holder.setTextColor(R.id.tv_minutes,
                ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.tv0));
        holder.setTextColor(R.id.tv_price,
                ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.tv14));
        holder.itemView.setSelected(selected);
    }

    public void setSelected(int pos) {
        int oldPos = selectedIndex;
        selectedIndex = pos;
        // Positions outside the current data are skipped, so passing -1 clears the highlight
        // without notifying a missing row. Selecting the same index again notifies that row twice.
        if (oldPos >= 0 && oldPos < getData().size()) {
            notifyItemChanged(oldPos);
        }
        if (pos >= 0 && pos < getData().size()) {
            notifyItemChanged(pos);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
