/*
 * Lists search results of the SearchGongGaoResponse type, each row showing title and add_time, and
 * opens NewsDetailActivity for the tapped item. setData swaps the list and redraws every row. Each
 * bind hides the divider view on the last row. It also wires a click that packs the item's id,
 * title, article_link, cat_name and special into the intent.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.SearchGongGaoResponse;
import com.talvoria.utils.Util;

import java.util.List;

public class SearchGongGaoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<SearchGongGaoResponse.DataBean.ListBean> mDatas;

    public SearchGongGaoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchGongGaoResponse.DataBean.ListBean dataBean = mDatas.get(position);
        // The divider is hidden on the last row and shown again on every other one, because a
        // recycled holder may later bind at a different position. With 3 items, only position 2
        // hides it.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_date.setText(dataBean.add_time);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // Concatenating with an empty string stores the extra as a String whatever
                    // type id has, e.g. 42 becomes "42".
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", dataBean.cat_name);
                    // special is passed through Util.isEmptyString before it is put under "spec";
                    // the same wrapped value keys news records elsewhere in this package.
                    intent.putExtra("spec", Util.isEmptyString(dataBean.special));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * No diff is computed; every row rebinds, which also moves the hidden divider to the new last
     * row.
     */
    public void setData(List<SearchGongGaoResponse.DataBean.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private View vwLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            vwLine = itemView.findViewById(R.id.vwLine);
        }

    }

}
