/*
 * Quick adapter that fills item_home_btn menu buttons with an icon and a title from each menu
 * entry. The icon loads only when picture_url is non-empty, with iv_zhanwei_square as both
 * placeholder images, and the title passes through Util.isEmptyString.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.LXResouseResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeLXMenuAdapter extends BaseQuickAdapter<LXResouseResponse.DataBean.MenuBean, BaseViewHolder> {

    /**
     * Context used for image loading; it is kept separately from the one the base adapter holds.
     */
    private Context mContext;
    public HomeLXMenuAdapter(List<LXResouseResponse.DataBean.MenuBean> data, Context context) {
        super(R.layout.item_home_btn, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, LXResouseResponse.DataBean.MenuBean menuBean) {
        // An empty url starts no load, so a recycled row keeps whatever image its view last held.
        if (!TextUtils.isEmpty(menuBean.getPicture_url())){
            GlideUtils.glideLoader(mContext,menuBean.getPicture_url(),R.mipmap.iv_zhanwei_square,R.mipmap.iv_zhanwei_square,(ImageView) baseViewHolder.getView(R.id.iv_img));
        }
        baseViewHolder.setText(R.id.tv_name, Util.isEmptyString(menuBean.getTitle()));
    }
}
