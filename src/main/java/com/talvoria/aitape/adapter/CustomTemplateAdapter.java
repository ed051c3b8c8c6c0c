/*
 * Shows a template picker whose first row is always a create card, followed by rows wrapping
 * template beans. The constructor and setTemplates both rebuild the list with the create card at
 * index 0, so template rows sit at adapter positions 1 and up. addTemplate appends after them.
 * Selection is a single adapter position kept here, and convert compares each row's position
 * against it to choose the checked or unchecked icon.
 */
package com.talvoria.aitape.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.aitape.bean.TranslationTemplateBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * AI录音笔 - 自定义模板列表适配器
 * 首位固定为"创建"卡片，其后为模板卡片
 */
public class CustomTemplateAdapter
        extends BaseMultiItemQuickAdapter<CustomTemplateAdapter.CustomItem, BaseViewHolder> {

    public static final int TYPE_CREATE = 0;
    public static final int TYPE_TEMPLATE = 1;

    /**
     * -1 means nothing is selected. Position 0 is the create card, which convert never marks, so
     * meaningful values start at 1.
     */
    private int selectedPosition = -1;

    public CustomTemplateAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_CREATE, R.layout.item_template_create);
        addItemType(TYPE_TEMPLATE, R.layout.item_template_card);

        List<CustomItem> items = new ArrayList<>();
        items.add(new CustomItem(TYPE_CREATE, null));
        setNewInstance(items);
    }

    /**
     * 设置自定义模板数据，自动在首位插入"创建"卡片
     */
    public void setTemplates(List<TranslationTemplateBean.TemplateItemBean> templates) {
        List<CustomItem> items = new ArrayList<>();
        items.add(new CustomItem(TYPE_CREATE, null));
        // A null list still leaves the create card as the only row.
        if (templates != null) {
            for (TranslationTemplateBean.TemplateItemBean template : templates) {
                items.add(new CustomItem(TYPE_TEMPLATE, template));
            }
        }
        setNewInstance(items);
    }

    /**
     * 在列表末尾添加一个新模板
     */
    public void addTemplate(TranslationTemplateBean.TemplateItemBean template) {
        CustomItem item = new CustomItem(TYPE_TEMPLATE, template);
        addData(item);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every row is rebound because the previously selected position is not kept to refresh on
        // its own.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomItem item) {
        // Create items carry a null templateItem, so returning here keeps the lines below from
        // dereferencing it.
        if (item.getItemType() == TYPE_CREATE) {
            // 创建卡片无需绑定数据
            return;
        }

        TranslationTemplateBean.TemplateItemBean data = item.templateItem;
        helper.setText(R.id.tv_template_title, data.templateName);
        helper.setText(R.id.tv_template_desc, data.templateRemark);

        // The position is looked up from the item and counts the create card, so the first
        // template is at position 1.
        boolean isSelected = (getItemPosition(item) == selectedPosition);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setImageResource(isSelected ?
                R.mipmap.ic_vip_paytype_checked : R.mipmap.icon_template_unchecked);
    }

    /**
     * 自定义多类型实体
     */
    public static class CustomItem implements MultiItemEntity {
        private final int itemType;
        public TranslationTemplateBean.TemplateItemBean templateItem;

        public CustomItem(int itemType, TranslationTemplateBean.TemplateItemBean templateItem) {
            this.itemType = itemType;
            this.templateItem = templateItem;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
