/*
 * Binds must-study menu entries to item_must_study_menu rows, setting each title and loading each
 * entry's icon URL through GlideUtils.
 */
package com.talvoria.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.MustStudyBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 必学内容菜单的适配器
 */
public class MustStudyMenuAdapter extends BaseQuickAdapter<MustStudyBean.MenuItemBean, BaseViewHolder> {
    /**
     * The row layout and initial list go to the base adapter, which handles inflation and holder
     * reuse.
     */
    public MustStudyMenuAdapter(List<MustStudyBean.MenuItemBean> data) {
        super(R.layout.item_must_study_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MustStudyBean.MenuItemBean menuItemBean) {
        holder.setText(R.id.tv_desc, menuItemBean.title);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        GlideUtils.glideLoader(getContext(), menuItemBean.img_url, ivIcon);
    }
}
