/*
 * Shows books in a RecyclerView, each row with a cover image, a title and a price prefixed with a
 * yuan sign. The host passes books in through setData and registers an addCartListener through
 * setListener. Tapping a row opens BookDetailActivity with the book id. Tapping the add-to-cart
 * area reports that id with a quantity of 1 to the listener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.mode.BookHomeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AllBookAdapter extends RecyclerView.Adapter<AllBookAdapter.ViewHolder> {

    private List<BookHomeResponse.DataBean.BooksBean> books;
    private final Context context;
    private addCartListener listener;

    public AllBookAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // The list is null until setData is first called, so the count is zero and
        // onBindViewHolder is not reached before then.
        return books == null ? 0 : books.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder h, final int position) {
        final BookHomeResponse.DataBean.BooksBean booksBean = books.get(position);
        // Glide shows the same placeholder image while loading and when the load fails, so the
        // cover slot is never left blank.
        Glide.with(context).load(booksBean.photo).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into(h.iv_photo);
        h.tv_name.setText(booksBean.title);
        h.tv_price.setText("¥" + booksBean.price);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // Concatenating with an empty string turns the int id into a String, so
                // BookDetailActivity has to read "book_id" as a String extra.
                intent.putExtra("book_id", ""+booksBean.book_id);
                context.startActivity(intent);
            }
        });
        h.ll_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if(listener!=null){
                    listener.addCart(booksBean.book_id,1);
                }
            }
        });
    }

    public void setData(List<BookHomeResponse.DataBean.BooksBean> books) {
        // The caller's list is stored by reference, and every row is redrawn, because no
        // item-level change is computed.
        this.books=books;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_photo;
        private TextView tv_name;
        private TextView tv_price;
        private LinearLayout ll_add_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo =  itemView.findViewById(R.id.iv_photo);
            tv_name =  itemView.findViewById(R.id.tv_name);
            tv_price =  itemView.findViewById(R.id.tv_price);
            ll_add_cart =  itemView.findViewById(R.id.ll_add_cart);
        }
    }


    public interface addCartListener{
        void addCart(int book_id,int num);
    }

    public void setListener(addCartListener listener) {
        this.listener = listener;
    }
}
