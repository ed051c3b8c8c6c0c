/*
 * Shows cart books in a list and keeps a running count, price total and cart id list for the
 * checked rows. A tap on the check mark, plus or minus updates the book's fields and those totals
 * in place. It then redraws the row and reports the totals through ChangeNumLisener. The screen
 * seeds the totals with setTotalData and must set the listener, or nothing is reported.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows with a check mark and a quantity stepper. The selection is kept on each book
 * (isCheck) and in the cart id list the screen hands in through setTotalData; every change of it
 * reports the checked count, their price and the joined cart ids to the screen.
 */
public class BookCartAdapter extends BaseQuickAdapter<BookCartResponse.DataBean.BooksBean, BaseViewHolder> {
    /**
     * Null until setChangeNumListener is called; every callback checks it, so taps before then
     * change only local state.
     */
    private ChangeNumLisener listener;
    /**
     * Sum of num over checked rows, kept in step by each tap rather than recounted from the data.
     */
    private int counts;
    /**
     * Sum of price times num over checked rows, built up by float additions and subtractions.
     */
    private float priceTotal;
    /**
     * After setTotalData this is the screen's own list object, so adds and removes here change the
     * screen's list directly.
     */
    private List<String> cartIdsTotal = new ArrayList<>();

    public BookCartAdapter(Context context) {
        super(R.layout.item_book_cart, new ArrayList<>());
        // Only these three child views raise the click handler below; a tap anywhere else on the
        // row does nothing here.
        addChildClickViewIds(R.id.iv_check, R.id.tv_add, R.id.tv_jian);
        // Any view other than iv_check or tv_add lands in the last branch, so it is treated as the
        // minus button.
        setOnItemChildClickListener((adapter, view, position) -> {
            BookCartResponse.DataBean.BooksBean book = getItem(position);
            int id = view.getId();
            if (id == R.id.iv_check) {
                // Example: a row with price 12.5 and num 2 going from unchecked to checked adds
                // its id, counts += 2 and priceTotal += 25.0.
                book.isCheck = !book.isCheck;
                // The id is turned into a String so that remove below matches by equality; an int
                // would call the remove-by-index overload.
                String cartId = String.valueOf(book.cart_id);
                if (book.isCheck) {
                    cartIdsTotal.add(cartId);
                    counts += book.num;
                    priceTotal += book.price * book.num;
                } else {
                    // Removes only the first equal entry, so the list stays right only if each
                    // cart id was added once.
                    cartIdsTotal.remove(cartId);
                    counts -= book.num;
                    priceTotal -= book.price * book.num;
                }
            } else if (id == R.id.tv_add) {
                // The quantity is raised before the callback, so changeNum receives the new value:
                // 2 becomes 3 and 3 is passed.
                book.num++;
                if (listener != null) {
                    listener.changeNum(true, book.cart_id, book.num, book.price);
                }
                // Unchecked rows change quantity without touching the totals, since only checked
                // rows are counted.
                if (book.isCheck) {
                    counts++;
                    priceTotal += book.price;
                }
            } else {
                // A row never goes below one copy; removing it is the swipe menu's job.
                if (book.num <= 1) {
                    return;
                }
                // Reached only with num of 2 or more, so the quantity stays at least 1.
                book.num--;
                if (listener != null) {
                    listener.changeNum(false, book.cart_id, book.num, book.price);
                }
                if (book.isCheck) {
                    counts--;
                    priceTotal -= book.price;
                }
            }
            // Redraws just this row with the new check image and quantity; the totals travel only
            // through reportTotal.
            notifyItemChanged(position);
            reportTotal();
        });
    }

    /**
     * Fills one row from its book: the check image from isCheck, the title, the quantity and the
     * formatted price, then loads the photo with Glide.
     */
    @Override
    protected void convert(BaseViewHolder holder, BookCartResponse.DataBean.BooksBean item) {
        holder.setImageResource(R.id.iv_check, item.isCheck ? R.mipmap.ic_checked_pay : R.mipmap.ic_uncheck_pay)
                .setText(R.id.tv_name, item.title)
                .setText(R.id.tv_num, String.valueOf(item.num));
        // The price goes through Util.numberFormat before display, using the MIDDLE text style.
        Util.setShowMoney(getContext(), (TextView) holder.getView(R.id.tv_price), Util.numberFormat(item.price), Util.TEXT.MIDDLE);
        // The same placeholder image shows while loading and when the load fails, so a missing
        // photo never leaves the slot empty.
        Glide.with(getContext()).load(item.photo).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) holder.getView(R.id.iv_photo));
    }

    private void reportTotal() {
        if (listener != null) {
            // Sends the ids joined with commas and also the list itself, so the listener gets both
            // a string form and the live list.
            listener.totalCounts(counts, priceTotal, Util.listToString(cartIdsTotal, ","), cartIdsTotal);
        }
    }

    /**
     * Replaces the rows but leaves counts, priceTotal and the id list as they were, so totals must
     * be reset with setTotalData to match.
     */
    public void setData(List<BookCartResponse.DataBean.BooksBean> books) {
        setList(books);
    }

    /**
     * The totals the screen counted for its current selection; cartIds is the screen's own list,
     * which this adapter keeps up to date.
     */
    public void setTotalData(int totalNum, float totalPrice, List<String> cartIds) {
        // These values are trusted as given; the adapter does not check them against the isCheck
        // flags of the current rows.
        counts = totalNum;
        priceTotal = totalPrice;
        cartIdsTotal = cartIds;
        // Rebinds every row, which is needed when the caller also changed isCheck flags to match
        // the new totals.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live data list, so changes made through it skip the totals kept here.
     */
    public List<BookCartResponse.DataBean.BooksBean> getBooks() {
        return getData();
    }

    public void setChangeNumListener(ChangeNumLisener listener) {
        this.listener = listener;
    }

    /**
     * The listener the screen implements: changeNum for each quantity change, totalCounts after
     * every tap that changes state.
     */
    public interface ChangeNumLisener {
        /**
         * num is the new quantity of the cart row, price its unit price.
         */
        void changeNum(boolean isadd, int cart_id, int num, float price);

        /**
         * cartIds is cartIdsTotal joined with commas; with nothing checked it comes from an empty
         * list and counts is 0.
         */
        void totalCounts(int counts, float priceTotal, String cartIds, List<String> cartIdsTotal);

        /**
         * Deletes the checked rows.
         */
        void delete();
    }
}
