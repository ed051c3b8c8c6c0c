/*
 * Binds daily check-in entries into item_study_daka cards. Each card shows a cover image in img,
 * loaded by GlideUtils from picture_url, and the title in tvTitle after it passes through
 * Util.isEmptyString.
 */
package com.talvoria.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DakaAdapter extends BaseQuickAdapter<StudyHomeBean.DataBean.MrDkBean, BaseViewHolder> {
    public DakaAdapter(List<StudyHomeBean.DataBean.MrDkBean> data) {
        super(R.layout.item_study_daka, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudyHomeBean.DataBean.MrDkBean mrDkBean) {
        // Loading starts only when a URL exists, with iv_zhanwei_square as both placeholder and
        // error image. Otherwise the image view is reset to iv_zhanwei_square.
        if (!TextUtils.isEmpty(mrDkBean.picture_url)){
            GlideUtils.glideLoader(
                    getContext(),
                    mrDkBean.picture_url,
                    R.mipmap.iv_zhanwei_square,
                    R.mipmap.iv_zhanwei_square, (ImageView) baseViewHolder.getView(R.id.img));
        } else {
            // The explicit reset matters because a recycled image view could otherwise keep the
            // picture loaded for a previous row.
            baseViewHolder.setImageResource(R.id.img, R.mipmap.iv_zhanwei_square);
        }
        baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(mrDkBean.title));
    }
}
