/*
 * Binds SVIP price plans: a title built from vip_time, the price, a struck-through original price,
 * a recommend badge, and a checked or unchecked look chosen by isCheck. Selection is read only
 * from the item's isCheck field. Whatever changes that field must also notify the adapter for the
 * look to update.
 */
package com.talvoria.activity.mine.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SvipTypeAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder> {
    public SvipTypeAdapter(@Nullable List<NewVipInfoBean.DataBean.NewVipMoneyBean> data) {
        super(R.layout.item_svip_type,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewVipInfoBean.DataBean.NewVipMoneyBean item) {
        // The original price is removed from the layout when y_money is null or empty. The
        // recommend badge shows only for recommend of 1 and keeps its space when hidden.
        helper.setText(R.id.tvTitle,String.format("SVIP %s",Util.isEmptyString(item.vip_time)))
                .setText(R.id.tvPrice,Util.isEmptyString(item.money))
                .setText(R.id.tvOriginalPrice, String.format("¥%s",Util.isEmptyString(item.y_money)))
                .setGone(R.id.tvOriginalPrice, TextUtils.isEmpty(item.y_money))
                .setVisible(R.id.tvRecommend, item.recommend==1);
        TextView tvOriginalPrice=helper.getView(R.id.tvOriginalPrice);
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
        // original price is always drawn crossed out.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        // Both branches set the same background, the same three text colors and the check mark, so
        // a recycled row never keeps the other state's styling.
        if (item.isCheck){
            helper.setBackgroundResource(R.id.cl,R.drawable.shape_svip_type_checked)
                    .setTextColor(R.id.tvTitle, Color.parseColor("#7B3D14"))
                    .setTextColor(R.id.tvPrice,Color.parseColor("#7B3D14"))
                    .setTextColor(R.id.tv_price_unit,Color.parseColor("#7B3D14"))
                    .setVisible(R.id.ivChecked,true);
        }else {
            helper.setBackgroundResource(R.id.cl,R.drawable.shape_svip_type_unchecked)
                    .setTextColor(R.id.tvTitle, Color.parseColor("#333333"))
                    .setTextColor(R.id.tvPrice,Color.parseColor("#333333"))
                    .setTextColor(R.id.tv_price_unit,Color.parseColor("#333333"))
                    .setGone(R.id.ivChecked,true);
        }
    }
}
