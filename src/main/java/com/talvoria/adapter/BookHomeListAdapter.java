/*
 * Renders the home screen's book sections, each row showing a section image, a title and a nested
 * three-column grid of books. For each bound row it builds a new BookHomeList1Adapter and
 * GridLayoutManager, gives the adapter at most the first three books of that section, then
 * attaches both to the row's inner RecyclerView. setData swaps the section list and redraws all
 * rows.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.BookResponse;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class BookHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<BookResponse.DataBean.BooksBean> mDatas;

    public BookHomeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_book,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookResponse.DataBean.BooksBean dataBean = mDatas.get(position);
        if (holder instanceof ViewHolder){
            GlideUtils.glideLoader(context,dataBean.picture_url,R.mipmap.ic_zhanweitu,R.mipmap.ic_zhanweitu,((ViewHolder) holder).img_title);
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            List<BookResponse.DataBean.BooksBean.BookListBean> list = dataBean.list;
            // A new inner adapter on each bind means a recycled row never keeps the previous
            // section's books.
            BookHomeList1Adapter adapter = new BookHomeList1Adapter(context);
            ((ViewHolder) holder).rv_book.setLayoutManager(new GridLayoutManager(context,3));
            // Caps each section at three tiles, one grid row: a section of five books passes
            // subList(0,3), a view over its first three entries, while a section of two is passed
            // as it is.
            adapter.setData(list.size()>3?list.subList(0,3):list);
            ((ViewHolder) holder).rv_book.setAdapter(adapter);
        }
    }

    public void setData(List<BookResponse.DataBean.BooksBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_title;
        private TextView tv_title;
        private RecyclerView rv_book;

        public ViewHolder(View itemView) {
            super(itemView);
            img_title = itemView.findViewById(R.id.img_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_book = itemView.findViewById(R.id.rv_book);
        }
    }
}
