/*
 * Shows template cards and a create card in one list, with the layout chosen by each bean's own
 * item type: 0 for a card, 1 for create. Selection starts at position 0. While binding a card,
 * convert also writes the initializing flag back into the bean, based on whether templateContent
 * is empty.
 */
package com.talvoria.aitape.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.aitape.bean.TranslationTemplateBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TemplateCardAdapter extends BaseMultiItemQuickAdapter<TranslationTemplateBean.TemplateItemBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is checked before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public TemplateCardAdapter(List<TranslationTemplateBean.TemplateItemBean> data) {
        super(data);
        addItemType(0, R.layout.item_template_card);
        addItemType(1, R.layout.item_template_create);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TranslationTemplateBean.TemplateItemBean item) {
        // Type 1 rows get no binding here.
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_template_title, item.templateName);
            helper.setText(R.id.tv_template_desc, item.templateRemark);
            boolean isSelected = (getItemPosition(item) == selectedPosition);
            // The flag is stored in the bean, so the bean carries the value from the latest bind.
            // Empty or null content sets it to 1, which shows the initializing label.
            if (item.templateContent == null || TextUtils.isEmpty(item.templateContent)) {
                item.initializing = 1;
            } else {
                item.initializing = 0;
            }
            helper.setGone(R.id.tv_initializing, item.initializing != 1);
            // The custom tag shows only when isCustom is exactly 1.
            helper.setGone(R.id.tag_custom, item.isCustom != 1);

            ImageView ivCheck = helper.getView(R.id.iv_check);
            ivCheck.setImageResource(isSelected ?
                    R.mipmap.ic_vip_paytype_checked : R.mipmap.icon_template_unchecked);
        }
    }
}
