/*
 * Binds points-shop orders to rows with order number, status, title, points, count and photo. The
 * receipt button is the only child view with a click route. Its taps go, with the order id, to the
 * listener set through setListener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.PointOrderResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Points-shop orders. Status 1 waits for shipping, 2 is shipped and can be confirmed as received,
 * 3 is finished.
 */
public class PointOrderAdapter extends BaseQuickAdapter<PointOrderResponse.DataBean, BaseViewHolder> {
    /**
     * Null until setListener is called, and receipt taps are dropped while it is null.
     */
    private cancleOrderListener listener;

    public PointOrderAdapter(Context context) {
        super(R.layout.item_point_order, new ArrayList<>());
        // Only this view is registered, so the child listener never has to check which view was
        // tapped.
        addChildClickViewIds(R.id.tv_sure_receive);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.sureReceive(getItem(position).id);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, PointOrderResponse.DataBean item) {
        // Any status other than 1, 2 or 3 shows an empty status text. The receipt button shows
        // only for status 2, and it is set on every bind because holders are reused.
        holder.setText(R.id.tv_order_num, "订单号：" + Util.isEmptyString(item.out_trade_no))
                .setText(R.id.tv_status, item.status == 1 ? "待发货" : item.status == 2 ? "待收货" : item.status == 3 ? "已完成" : "")
                .setText(R.id.tv_title, Util.isEmptyString(item.title))
                .setText(R.id.tv_point, String.format("%s积分", item.point))
                .setText(R.id.tv_count, "x" + item.num)
                .setGone(R.id.tv_sure_receive, item.status != 2);
        // The same image is used as placeholder and as error image.
        Glide.with(getContext()).load(item.photo).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) holder.getView(R.id.iv_photo));
    }

    /**
     * Replaces the whole list of orders.
     */
    public void setData(List<PointOrderResponse.DataBean> data) {
        setList(data);
    }

    public void setListener(cancleOrderListener listener) {
        this.listener = listener;
    }

    public interface cancleOrderListener {
        void sureReceive(String order_id);
    }
}
