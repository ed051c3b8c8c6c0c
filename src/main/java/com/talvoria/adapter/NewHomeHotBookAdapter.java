/*
 * Binds home-page book entries to rows with a formatted price, title, viewer count and cover
 * image. The Context argument is not kept; images and prices use the adapter's own getContext().
 */
package com.talvoria.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewHomeResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NewHomeHotBookAdapter extends BaseQuickAdapter<NewHomeResponse.DataBean.BookBean.ListBean, BaseViewHolder> {

    public NewHomeHotBookAdapter(int layoutResId, @Nullable List<NewHomeResponse.DataBean.BookBean.ListBean> data,Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewHomeResponse.DataBean.BookBean.ListBean courseDTO) {

        Util.setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tv_price), courseDTO.getPrice(),
                Util.TEXT.SMALL);

        // The title passes through Util.isEmptyString before display, and the viewer count gets a
        // person suffix, so view 12 shows as 12人.
        baseViewHolder.setText(R.id.tv_name,Util.isEmptyString(courseDTO.getTitle()))
                .setText(R.id.tvViewCount,String.format("%s人",courseDTO.getView()));

        GlideUtils.glideLoader(getContext(),courseDTO.getPhoto(), R.mipmap.iv_zhanwei_square
                ,R.mipmap.iv_zhanwei_square,baseViewHolder.getView(R.id.iv_photo));

    }
}
