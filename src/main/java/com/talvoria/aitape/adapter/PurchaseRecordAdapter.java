/*
 * Binds one purchase record per row, showing the order number, status text, package name, price
 * and pay time as given. The package icon is loaded from its URL, with a local crown drawable as
 * the fallback.
 */
package com.talvoria.aitape.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.aitape.bean.PurchaseRecordBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PurchaseRecordAdapter extends BaseQuickAdapter<PurchaseRecordBean, BaseViewHolder> {
    public PurchaseRecordAdapter(List<PurchaseRecordBean> data) {
        super(R.layout.item_purchase_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PurchaseRecordBean item) {
        helper.setText(R.id.tv_order_no, "订单号：" + item.out_trade_no);
        helper.setText(R.id.tv_status, item.state_text);
        helper.setText(R.id.tv_package_name, item.package_name);
        helper.setText(R.id.tv_price, "￥" + item.money);
        helper.setText(R.id.tv_time, item.pay_time);

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // An empty or null icon URL skips Glide and sets the crown directly. Otherwise the same
        // crown serves as the placeholder while loading and as the image when loading fails.
        if (TextUtils.isEmpty(item.package_icon)) {
            ivIcon.setImageResource(R.drawable.icon_clock_crown);
        } else {
            Glide.with(getContext())
                    .load(item.package_icon)
                    .placeholder(R.drawable.icon_clock_crown)
                    .error(R.drawable.icon_clock_crown)
                    .into(ivIcon);
        }
    }
}
