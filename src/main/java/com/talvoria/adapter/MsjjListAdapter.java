/*
 * Shows title and date rows from HomeResponse items and opens NewsDetailActivity for a tapped row.
 * setData swaps in a list and redraws every row. setCatName stores a label that the click handler
 * reads at tap time, so it can be set before or after binding.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.HomeResponse;

import java.util.List;

public class MsjjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held exactly as passed to setData; null counts as an empty list.
     */
    private List<HomeResponse.DataBean.MsjjBean.ListBean.TmlxBean> mDatas;
    private String cat_name;
    final private Context context;
    public MsjjListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeResponse.DataBean.MsjjBean.ListBean.TmlxBean dataBean = mDatas.get(position);
        // Holders are reused, so the divider is set both ways: removed on the last row and shown
        // on every other.
        if (position==mDatas.size()-1)
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        else
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
            if (holder instanceof ViewHolder) {
            ViewHolder holder1=(ViewHolder)holder;
            holder1.tv_title.setText(dataBean.title);
            holder1.tv_date.setText(dataBean.time);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // id + "" sends the id as a String extra; cat_name is read when the row is
                    // tapped, not when it was bound.
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setData(List<HomeResponse.DataBean.MsjjBean.ListBean.TmlxBean> data) {
        // Replaces the whole list and redraws every row. The list object itself is kept, not
        // copied, so later edits to it show only after another notify.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setCatName(String cat_name){
        this.cat_name=cat_name;
    }
}
