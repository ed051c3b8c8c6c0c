/*
 * Lays out privilege tabs as fixed-size tiles, each with an image and a title. The ll container is
 * resized on every bind before it is filled.
 */
package com.talvoria.activity.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PrivililegeExchangeAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.TitleListBean, BaseViewHolder> {
    public PrivililegeExchangeAdapter(@Nullable List<NewVipInfoBean.DataBean.TitleListBean> data) {
        super(R.layout.item_vip_quanyi_tab,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVipInfoBean.DataBean.TitleListBean item) {
        ViewGroup.LayoutParams params=helper.getView(R.id.ll).getLayoutParams();
        // The width splits the screen, minus 46dp, into 4.5 tiles. On a 1080px screen at density 3
        // this is (1080 - 138) / 4.5 = 209.33, cast to 209px. The height is fixed at 105dp, which
        // is 315px at that density.
        params.width=(int) ((ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(46))/4.5);
        params.height= ConvertUtils.dp2px(105);
        // Setting the params back is what applies the new size; changing their fields alone does
        // not request a new layout.
        helper.getView(R.id.ll).setLayoutParams(params);
        ImageView imageView=helper.getView(R.id.iv);
        GlideUtils.glideLoader(getContext(),item.img,imageView);
        helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));
    }
}
