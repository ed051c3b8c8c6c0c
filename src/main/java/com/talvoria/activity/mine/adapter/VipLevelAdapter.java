/*
 * Binds VIP price plans with a recommend badge, a name, a duration, a price and a struck-through
 * original price, styled by the item's isCheck flag. Both prices go through setShowMoney, which
 * rebuilds the text as a small currency sign followed by a larger amount in one color. Because of
 * that, the spans override any text color set on the TextView beforehand.
 */
package com.talvoria.activity.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipLevelAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder> {

    public VipLevelAdapter(@Nullable List<NewVipInfoBean.DataBean.NewVipMoneyBean> data) {
        super(R.layout.item_vip_type_new,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVipInfoBean.DataBean.NewVipMoneyBean item) {
        helper.setVisible(R.id.tvRecommend,item.recommend==1)
                .setText(R.id.tvVipName,Util.isEmptyString(item.title))
                .setText(R.id.tvVipType,Util.isEmptyString(item.vip_time));

        // The original price always uses the SMALL sizes and one fixed color, whatever the
        // selection state.
        setShowMoney(getContext(), (TextView) helper.getView(R.id.tvOriginalPrice),Util.isEmptyString(item.y_money), Util.TEXT.SMALL,Color.parseColor("#AAAAAA"));
        if (item.isCheck){

            helper.setBackgroundResource(R.id.cl,R.drawable.drawbale_vip_check_new)
                    .setBackgroundResource(R.id.tvRecommend,R.drawable.drawable_vip_recommend_bg)
                    .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_type_bg)
                    .setTextColor(R.id.tvRecommend, Color.parseColor("#67490D"))
                    .setTextColor(R.id.tvVipType, Color.parseColor("#67490D"))
                    .setTextColor(R.id.tvPrice, Color.parseColor("#67490D"));
            // The color passed here matches the tvPrice text color set above, since the span color
            // is what shows.
            setShowMoney(getContext(), (TextView) helper.getView(R.id.tvPrice), Util.isEmptyString(item.money), Util.TEXT.BIG,Color.parseColor("#67490D"));
        }else {
            helper.setBackgroundResource(R.id.cl,R.drawable.drawbale_vip_uncheck_new)
                    .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_un_type_bg)
                    .setTextColor(R.id.tvVipType, Color.parseColor("#777777"))
                    .setTextColor(R.id.tvPrice, Color.parseColor("#333333"));
            // The unchecked look uses the same BIG sizes, changing only the color passed to the
            // spans.
            setShowMoney(getContext(), (TextView) helper.getView(R.id.tvPrice), Util.isEmptyString(item.money), Util.TEXT.BIG,Color.parseColor("#333333"));

        }

        TextView tvOriginalPrice=helper.getView(R.id.tvOriginalPrice);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        // Hidden with setVisible, so a null or empty y_money leaves a blank space instead of
        // collapsing the row.
        helper.setVisible(R.id.tvOriginalPrice, !TextUtils.isEmpty(item.y_money));


    }

    /**
     * Builds the text as a currency sign followed by money, both in the given color, with sizes in
     * dp picked from textSize. BIG gives 12 and 24, MIDDLE gives 10 and 16, and any other value
     * gives 8 and 11. For example, SMALL draws the sign at 8dp and the amount at 11dp.
     */
    public static void setShowMoney(Context context, TextView view, String money, Util.TEXT textSize, int color) {
        // 金额特殊标记
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//恢复默认值
        // Fake bold is cleared for every size except BIG, so a BIG view keeps whatever fake-bold
        // setting it already had.
        if (textSize!= Util.TEXT.BIG){
            view.getPaint().setFakeBoldText(false);//恢复默认值
        }
        int smallP=textSize==Util.TEXT.BIG?12:(textSize==Util.TEXT.MIDDLE)?10:8;
        int bigP=textSize==Util.TEXT.BIG?24:(textSize==Util.TEXT.MIDDLE)?16:11;
        SpanUtils.with(view)

                .append("¥")
                .setForegroundColor(color)
                .setFontSize(smallP, true)

                .append(Util.isEmptyString(money))
                .setForegroundColor(color)
                .setFontSize(bigP, true)

                .create();
    }
}
