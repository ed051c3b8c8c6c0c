/*
 * Fills each VIP price option row for BaseQuickAdapter with the duration, plan title, current
 * price, a struck-through original price and a recommended badge. The row background shows whether
 * the option is the checked one. Selection is read from each item's check flag, so a caller moves
 * the highlight by updating the flags and refreshing the adapter.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipInfoPriceAdapter extends BaseQuickAdapter<UserResponse.UserBean.NewPriceBean, BaseViewHolder> {
    private Context context;
    private List<UserResponse.UserBean.NewPriceBean> data;

    public VipInfoPriceAdapter(List<UserResponse.UserBean.NewPriceBean> data, Context context) {
        super(R.layout.item_vip_price, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserResponse.UserBean.NewPriceBean item) {
        LinearLayout ll_price = helper.getView(R.id.ll_price);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_price1 = helper.getView(R.id.tv_price1);

        // setGone(id, true) hides the view, so the recommend badge shows only when recommend is 1.
        if (item.recommend == 1)
            helper.setGone(R.id.ivRecomment, false);
        else
            helper.setGone(R.id.ivRecomment, true);
        helper.setText(R.id.tv_type, item.vip_time).setText(R.id.tv_vipName, item.title);
        if (item.check)
            ll_price.setBackground(context.getDrawable(R.drawable.vip_price_check));
        else
            ll_price.setBackground(context.getDrawable(R.drawable.vip_price_uncheck));
        tv_type.setText(item.vip_time);

        Util.setShowMoney(getContext(),tv_price, item.money, Util.TEXT.BIG);
        // An empty y_money, or one that parses to 0, hides the original price with INVISIBLE,
        // which keeps its space. A non-empty value must be an integer string, or parseInt throws.
        if (TextUtils.isEmpty(item.y_money) || Integer.parseInt(item.y_money) == 0) {
            tv_price1.setVisibility(View.INVISIBLE);
        } else {
            tv_price1.setVisibility(View.VISIBLE);
        }
        tv_price1.setText("原价 ¥ " + item.y_money);
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through.
        tv_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
