/*
 * Binds the books of one order to rows with title, count, price and photo, plus either a refund
 * button or a refunded mark. setData must supply the order id and refund_open with the books,
 * because convert reads refund_open and the tap reads order_id. A refund tap opens the application
 * screen with both ids as strings.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.refund.ApplyRefundActivity;
import com.talvoria.mode.RefundOrderDetailResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Books of one order. While the order is open for refunds (refund_open 1), each book not yet
 * refunded offers its own refund application.
 */
public class RefundDetailAdapter extends BaseQuickAdapter<RefundOrderDetailResponse.DataBean.BooksBean, BaseViewHolder> {
    /**
     * Set only through setData, and 0 until then.
     */
    private int order_id;
    /**
     * Read on every bind to decide whether any refund button shows.
     */
    private int refund_open;

    public RefundDetailAdapter(Context context) {
        super(R.layout.item_refund_detail, new ArrayList<>());
        // Only the refund button is registered, so every child click means a refund.
        addChildClickViewIds(R.id.tv_refund);
        setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
            // Both ids travel as strings, so order 42 and book 7 become "42" and "7".
            intent.putExtra("order_id", order_id + "");
            intent.putExtra("book_id", getItem(position).book_id + "");
            getContext().startActivity(intent);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, RefundOrderDetailResponse.DataBean.BooksBean item) {
        // Example: refund_open 1 with is_refund 0 shows the button and hides the mark. is_refund 1
        // hides the button and shows the mark. refund_open 0 hides the button whatever is_refund
        // is.
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_num, String.format("x%s", item.num))
                .setGone(R.id.tv_refund, refund_open != 1 || item.is_refund == 1)
                .setGone(R.id.tv_refunded, item.is_refund != 1);
        Util.setShowMoney(getContext(), (TextView) holder.getView(R.id.tv_price), item.price, Util.TEXT.MIDDLE);
        // The same image is used while loading and on failure.
        Glide.with(getContext()).load(item.photo).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) holder.getView(R.id.iv_photo));
    }

    /**
     * refund_open 0 hides every refund button, as on a refund that is already finished.
     */
    public void setData(List<RefundOrderDetailResponse.DataBean.BooksBean> books, int order_id, int refund_open) {
        // The fields are set before setList, so the rows it redraws bind with the new values.
        this.order_id = order_id;
        this.refund_open = refund_open;
        setList(books);
    }
}
