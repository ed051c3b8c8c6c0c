/*
 * Binds one membership purchase record per row, filling in the title, amount paid, payment method,
 * time, order number and refund details. Gifted records (is_zs of 1) take a separate branch from
 * paid ones. The refund views follow is_pay_tf on their own, apart from that branch.
 */
package com.talvoria.activity.mine.adapter;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.MemberOrderBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemberOrderAdapter extends BaseQuickAdapter<MemberOrderBean.ItemBean, BaseViewHolder> {
    public MemberOrderAdapter(@Nullable List<MemberOrderBean.ItemBean> data) {
        super(R.layout.item_member_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberOrderBean.ItemBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_pay_count, String.format("实付款：¥%s", item.money));
        helper.setText(R.id.tv_pay_way, String.format("支付方式：%s", item.pay_type_label));
        // A gifted record hides ll_first, shows a fixed order-number text and labels the time as a
        // gift time. Both branches set the same views, so a recycled row never keeps the other
        // branch's text.
        if (item.is_zs==1){
            helper.setGone(R.id.ll_first,true);
            helper.setText(R.id.tv_order_num,"为空");
            helper.setText(R.id.tv_pay_time, String.format("赠送时间:%s", item.pay_time));
        }else {
            helper.setGone(R.id.ll_first,false);
            helper.setText(R.id.tv_pay_time, String.format("支付时间:%s", item.pay_time));
            helper.setText(R.id.tv_order_num, String.format("订单号:%s", Util.isEmptyString(item.out_trade_no)));
        }
        // The refund state is hidden only for 0, so any other value shows it. The refund time
        // appears only for exactly 1, so a value of 2 shows the state without a time.
        helper.setGone(R.id.tv_refund_state,item.is_pay_tf==0);
        if (item.is_pay_tf==1){
            helper.setGone(R.id.tv_refund_time,false);
            helper.setText(R.id.tv_refund_time, String.format("退款时间:%s", item.tf_time));
        }else {
            helper.setGone(R.id.tv_refund_time,true);
        }

    }
}
