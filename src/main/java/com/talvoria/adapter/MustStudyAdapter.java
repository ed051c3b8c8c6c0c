/*
 * Binds must-study items to item_must_study rows through BaseQuickAdapter, filling the title,
 * source and time text and loading the source image with GlideUtils.
 */
package com.talvoria.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.MustStudyItemBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 必学内容适配器
 */
public class MustStudyAdapter extends BaseQuickAdapter<MustStudyItemBean, BaseViewHolder> {
    /**
     * The base adapter receives the row layout and the initial list, and inflates and recycles
     * rows itself.
     */
    public MustStudyAdapter(List<MustStudyItemBean> data) {
        super(R.layout.item_must_study, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MustStudyItemBean itemBean) {
        holder.setText(R.id.tv_title, itemBean.title);
        holder.setText(R.id.tv_author, itemBean.sourse_form);
        holder.setText(R.id.tv_date, itemBean.add_time);
        // The image load is skipped when the source image URL is null or empty.
        if (itemBean.sourse_img != null && !itemBean.sourse_img.isEmpty()) {
            ImageView ivAuthor = holder.getView(R.id.iv_author);
            GlideUtils.glideLoader(getContext(), itemBean.sourse_img, ivAuthor);
        }
    }
}
