/*
 * Binds each book order to a row with its number, status name, item total and the buttons its
 * status allows, and nests a list of that order's books inside the row. The constructor wires row
 * taps and button taps once, and each tap looks up the order by position when it happens. The
 * logistics button starts its screen directly. Cancel, pay and refund go to the listener set
 * through setListener, and do nothing until one is set. setData replaces the whole list of orders.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.refund.FhWuLiuDetailActivity;
import com.talvoria.activity.course.bookshop.refund.RefundOrderDetailActivity;
import com.talvoria.mode.BookOrderResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Book orders with their books and the actions of each order status: 1 waits for payment (cancel,
 * pay), 2 waits for shipping (refund), 3 is shipped (logistics), 4 is finished (after-sales,
 * logistics). Refunds are offered only while the order's refund_open is 1. A tap on an order opens
 * its detail.
 */
public class BookOrderAdapter extends BaseQuickAdapter<BookOrderResponse.DataBean, BaseViewHolder> {
    /**
     * Receives cancel, pay and refund taps. It stays null until setListener is called, and those
     * taps are dropped while it is null.
     */
    private cancleOrderListener listener;

    public BookOrderAdapter(Context context) {
        super(R.layout.item_book_order, new ArrayList<>());
        // Only views registered here reach the child-click listener below, so a new button must
        // also be added to this call.
        addChildClickViewIds(R.id.tv_cancel, R.id.tv_pay, R.id.tv_refund, R.id.tv_wuliu);
        setOnItemClickListener((adapter, view, position) -> getContext().startActivity(
                new Intent(getContext(), RefundOrderDetailActivity.class).putExtra("order_id", getItem(position).id)));
        setOnItemChildClickListener((adapter, view, position) -> {
            BookOrderResponse.DataBean dataBean = getItem(position);
            int id = view.getId();
            // Logistics is checked before the null test on the listener, so it still opens when no
            // listener is set.
            if (id == R.id.tv_wuliu) {
                getContext().startActivity(new Intent(getContext(), FhWuLiuDetailActivity.class).putExtra("order_id", dataBean.id));
            } else if (listener == null) {
                return;
            } else if (id == R.id.tv_cancel) {
                listener.cancle(dataBean.id);
            } else if (id == R.id.tv_pay) {
                listener.goPay(dataBean.id);
            } else if (id == R.id.tv_refund) {
                // statusX is passed as type, so the receiver tells refund (2) from after-sales (4)
                // by the same value that convert uses to pick the button label.
                listener.refund(dataBean.id, dataBean, dataBean.statusX);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, BookOrderResponse.DataBean item) {
        int status = item.statusX;
        // Example: refund_open 1 with status 4 shows the button as after-sales, and status 2 shows
        // it as refund. refund_open 0, or status 1 or 3, hides it.
        boolean canRefund = item.refund_open == 1 && (status == 2 || status == 4);
        // Every button's visibility is set on each bind because holders are reused. Logistics
        // shows only for status 3 or 4 and only when the order is not an e-book; status 3 with
        // is_ebook 1 stays hidden.
        holder.setText(R.id.tv_order_num, "订单号：" + Util.isEmptyString(item.out_trade_no))
                .setText(R.id.tv_status, Util.isEmptyString(item.status_name))
                .setText(R.id.tv_total, String.format("共%s件 合计：¥%s", item.total_num, Util.isEmptyString(item.real_money)))
                .setGone(R.id.tv_cancel, status != 1)
                .setGone(R.id.tv_pay, status != 1)
                .setGone(R.id.tv_refund, !canRefund)
                .setText(R.id.tv_refund, status == 4 ? "申请售后" : "申请退款")
                .setGone(R.id.tv_wuliu, item.is_ebook == 1 || (status != 3 && status != 4));
        RecyclerView rvBooks = holder.getView(R.id.rv_books);
        // A new layout manager and a new book adapter are built on every bind, so a reused row
        // never keeps the books of the order it showed before.
        rvBooks.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<BookOrderResponse.DataBean.BooksBean, BaseViewHolder> booksAdapter =
                new BaseQuickAdapter<BookOrderResponse.DataBean.BooksBean, BaseViewHolder>(R.layout.item_order_goods2, item.books) {
                    @Override
                    protected void convert(BaseViewHolder helper, BookOrderResponse.DataBean.BooksBean book) {
                        helper.setText(R.id.tv_title, book.title)
                                .setText(R.id.tv_sub_title, book.sub_title)
                                .setText(R.id.tv_count, "x" + book.num);
                        Util.setShowMoney(getContext(), (TextView) helper.getView(R.id.tv_price), book.price, Util.TEXT.MIDDLE);
                        // The same image serves as placeholder and error image, so a failed load
                        // looks like one still loading.
                        Glide.with(getContext()).load(book.photo).apply(new RequestOptions()
                                .error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into((ImageView) helper.getView(R.id.iv_photo));
                    }
                };
        // A tap on a book opens the order, as a tap on the rest of the row does.
        booksAdapter.setOnItemClickListener((adapter, view, position) -> getContext().startActivity(
                new Intent(getContext(), RefundOrderDetailActivity.class).putExtra("order_id", item.id)));
        rvBooks.setAdapter(booksAdapter);
    }

    /**
     * Replaces all orders; nothing is appended here.
     */
    public void setData(List<BookOrderResponse.DataBean> data) {
        setList(data);
    }

    public void setListener(cancleOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Every method gets the order id as a String, taken from the tapped order.
     */
    public interface cancleOrderListener {
        void cancle(String order_id);

        /**
         * Pay for an unpaid order.
         */
        void goPay(String order_id);

        /**
         * type is the order status: 2 applies for a refund, 4 for after-sales service.
         */
        void refund(String order_id, BookOrderResponse.DataBean dataBean, int type);
    }
}
