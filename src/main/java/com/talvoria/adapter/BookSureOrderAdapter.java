/*
 * Binds each cart entry of an order waiting for payment to a row with title, price, count and
 * photo. E-book titles are drawn through Util.setEbook and other titles are set plainly. setData
 * replaces the whole list.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BooksureOrderResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Books of an order waiting for payment, drawn like the order confirmation rows. E-book titles get
 * the e-book mark.
 */
public class BookSureOrderAdapter extends BaseQuickAdapter<BooksureOrderResponse.DataBean.CartsBean, BaseViewHolder> {

    public BookSureOrderAdapter(Context context) {
        super(R.layout.item_book_sureorder, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksureOrderResponse.DataBean.CartsBean item) {
        if (item.is_ebook == 1) {
            // This branch hands the title and the name view to Util.setEbook with the arguments as
            // they stand, instead of setting the text here.
            Util.setEbook(getContext(), item.title, "", 11, (TextView) helper.getView(R.id.tv_name));
        } else {
            // Set on every bind because holders are reused between rows.
            helper.setText(R.id.tv_name, item.title)
                    .setTextColor(R.id.tv_name, getContext().getColor(R.color.tv1));
        }
        Util.setShowMoney(getContext(), (TextView) helper.getView(R.id.tv_price), item.price, Util.TEXT.MIDDLE);
        // num goes through %s, so a count of 2 shows as x2.
        helper.setText(R.id.tv_count, String.format("x%s", item.num));
        // Placeholder and error image are the same, so a photo that fails to load looks like one
        // still loading.
        Glide.with(getContext()).load(item.photo).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) helper.getView(R.id.iv_photo));
    }

    public void setData(List<BooksureOrderResponse.DataBean.CartsBean> carts) {
        setList(carts);
    }
}
