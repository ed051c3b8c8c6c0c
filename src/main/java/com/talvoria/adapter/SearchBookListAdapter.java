/*
 * Shows book search results in a RecyclerView that uses a single row layout. setData replaces the
 * list and redraws every row. Each bind loads the cover through GlideUtils, highlights the search
 * key inside the name in red via FindUtil.findSearch, fills the count texts, and sets a tap that
 * opens InfoActivity with the item's id as "book_id". The key is set only at construction, so a
 * new search term needs a new adapter.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.SearchBookListResponse;
import com.talvoria.utils.FindUtil;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class SearchBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Search term for the red highlight in the title; only the constructor assigns it.
     */
    private String key;
    private List<SearchBookListResponse.DataBean.DataListBean> mDatas;
    private boolean showDetailList;
    private String searchString;

    public SearchBookListAdapter(Context context, String key) {
        this.key = key;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so the adapter reports zero rows and
        // onBindViewHolder is never reached with a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_book_list1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so mDatas is non-null and the
        // index is in range here.
        SearchBookListResponse.DataBean.DataListBean dataBean = mDatas.get(position);
        if (holder instanceof ViewHolder) {
            // The same drawable is passed for both placeholder and error; the two trailing numbers
            // go to GlideUtils unchanged.
            GlideUtils.glideLoader(context, dataBean.picture, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, ((ViewHolder) holder).img_book, 1, 5);
            SpannableString spannableString = FindUtil.findSearch(Color.RED, dataBean.name, key);
            ((ViewHolder) holder).tv_title.setText(spannableString);
            ((ViewHolder) holder).tv_content.setText(dataBean.brief_introduce);
            ((ViewHolder) holder).tv_count.setText(dataBean.play_sum);
            ((ViewHolder) holder).tv_jishu.setText(dataBean.episode_sum);
            // The listener is replaced on every bind, so a recycled row opens the book it shows
            // now (captured in dataBean), not one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, InfoActivity.class).putExtra("book_id", dataBean.id));
                }
            });
        }
    }

    /**
     * The caller's list is kept by reference; notifyDataSetChanged rebinds every visible row
     * because no diff is computed.
     */
    public void setData(List<SearchBookListResponse.DataBean.DataListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks the row views up once per inflated layout, so each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_book;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_count;
        private TextView tv_jishu;

        public ViewHolder(View itemView) {
            super(itemView);
            img_book = (ImageView) itemView.findViewById(R.id.img_book);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_jishu = (TextView) itemView.findViewById(R.id.tv_jishu);
        }

    }

}
