/*
 * Shows coupons grouped under title rows in one list, choosing the layout from each bean's
 * getItemType: 0 is a coupon row and 1 a section title. Coupon rows are colored and stamped by
 * statusX, so active coupons stand out from used or expired ones, and always show amount, limit
 * text and an end date.
 */
package com.talvoria.activity.mine.adapter;

import com.talvoria.R;
import com.talvoria.mode.MyCouponResponse;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseMultiItemQuickAdapter<MyCouponResponse.DataBean, BaseViewHolder> {

    public CouponAdapter(List<MyCouponResponse.DataBean> data) {
        super(data);
        // Each type number registered here must match what the beans return from getItemType, or
        // the adapter has no layout for that row.
        addItemType(0, R.layout.item_my_coupon);
        addItemType(1, R.layout.item_vip_ticket_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponResponse.DataBean bean) {
        if (bean.getItemType() == 1) {   //标题
            helper.setText(R.id.tv_title, bean.title);
        } else {    //内容
            int statusX = bean.statusX;  //状态 1：未过期 2：已使用 3：已过期
            // Status 1 uses the tv27 color on all four texts, hides the stamp image and shows the
            // status text.
            if (statusX == 1) {
                helper.setTextColor(R.id.tv_danwei, getContext().getResources().getColor(R.color.tv27, null));
                helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.tv27, null));
                helper.setTextColor(R.id.tvReduce, getContext().getResources().getColor(R.color.tv27, null));
                helper.setTextColor(R.id.tvTime, getContext().getResources().getColor(R.color.tv27, null));
                helper.setGone(R.id.iv_unable, true);
                helper.setVisible(R.id.tvStatus, true);
            } else {
                // Used and expired coupons hide the status text with setVisible false, keeping its
                // space, and show the stamp image instead.
                helper.setGone(R.id.iv_unable, false);
                helper.setVisible(R.id.tvStatus, false);
                // Only statuses 2 and 3 set a stamp image; any other status keeps whatever image
                // the view already holds.
                if (statusX == 2) {
                    helper.setImageResource(R.id.iv_unable, R.drawable.icon_coupon_used);
                } else if (statusX == 3) {
                    helper.setImageResource(R.id.iv_unable, R.drawable.icon_coupon_expired);
                }
                helper.setTextColor(R.id.tv_danwei, getContext().getResources().getColor(R.color.gray_2, null));
                helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.gray_2, null));
                helper.setTextColor(R.id.tvReduce, getContext().getResources().getColor(R.color.gray_2, null));
                helper.setTextColor(R.id.tvTime, getContext().getResources().getColor(R.color.gray_2, null));
            }
            helper.setText(R.id.tv_price, String.valueOf(bean.money));
            helper.setText(R.id.tvReduce, bean.full_limit);
            // Dashes in end_time become dots, so a value shaped a-b-c is shown as a.b.c after the
            // prefix; end_time must be non-null here.
            helper.setText(R.id.tvTime, String.format("有效期至%s", bean.end_time.replaceAll("-", ".")));
        }
    }
}
