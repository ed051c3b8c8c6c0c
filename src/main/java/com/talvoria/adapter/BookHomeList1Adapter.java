/*
 * Binds a list of book entries to grid tiles, each showing a cover loaded through GlideUtils with
 * ic_zhanweitu in both image slots, the book name and its play_sum text. Tapping a tile starts
 * InfoActivity with the entry's id under the "book_id" extra. BookHomeListAdapter creates one
 * instance per section row and gives it at most three books through setData, which swaps the whole
 * list and redraws every tile.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.BookResponse;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class BookHomeList1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Null until setData runs; getItemCount reports zero while it is null, so no tile binds before
     * data arrives.
     */
    private List<BookResponse.DataBean.BooksBean.BookListBean> mDatas;

    public BookHomeList1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_book_1,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookResponse.DataBean.BooksBean.BookListBean dataBean = mDatas.get(position);
        if (holder instanceof ViewHolder){
            GlideUtils.glideLoader(context,dataBean.picture,R.mipmap.ic_zhanweitu,R.mipmap.ic_zhanweitu,((ViewHolder) holder).img_book,1,5);
            ((ViewHolder) holder).tv_title.setText(dataBean.name);
            ((ViewHolder) holder).tv_count.setText(dataBean.play_sum);
            // A fresh listener is set on every bind, so a recycled tile opens the book now bound
            // to it, never one it showed earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, InfoActivity.class).putExtra("book_id",dataBean.id));
                }
            });
        }
    }

    public void setCatName(String cat_name){
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged rebinds every visible tile.
     */
    public void setData(List<BookResponse.DataBean.BooksBean.BookListBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_book;
        private TextView tv_title, tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            img_book = itemView.findViewById(R.id.img_book);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
