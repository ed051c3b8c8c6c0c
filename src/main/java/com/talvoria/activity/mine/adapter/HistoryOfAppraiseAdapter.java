/*
 * Shows each appraisal history item as a cover image, loaded from the photo URL through GlideUtils
 * into iv_cover, with the item's title beside it.
 */
package com.talvoria.activity.mine.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.AppraiseHistoryItemBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HistoryOfAppraiseAdapter extends BaseQuickAdapter<AppraiseHistoryItemBean, BaseViewHolder> {

    public HistoryOfAppraiseAdapter(List<AppraiseHistoryItemBean> data) {
        super(R.layout.item_history_of_appraise, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppraiseHistoryItemBean itemBean) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        String imageUrl = itemBean.photo;
        GlideUtils.glideLoader(getContext(), imageUrl, imageView);
        // title is set as it comes, without the Util.isEmptyString pass the other adapters use.
        holder.setText(R.id.tv_title, itemBean.title);
    }
}
