/*
 * Shows one group of home-page list entries as rows with a title, a time and a divider, and opens
 * NewsDetailActivity for the tapped entry. The caller fills the list through setData, which
 * replaces it and redraws every row, and sets the category name through setCatName. That name is
 * read at tap time, so a later call changes what later taps send. Unlike the other news lists
 * here, this one sends no "spec" extra.
 */
package com.talvoria.adapter;

import android.annotation.SuppressLint;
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
import com.talvoria.mode.HomeResponse;

import java.util.List;

public class HylxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list appear only after another setData call.
     */
    private List<HomeResponse.DataBean.HylxBean.ListBean.TmlxBean> mDatas;
    private final Context context;
    private String cat_name;

    public HylxListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, shows zero rows rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_2,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeResponse.DataBean.HylxBean.ListBean.TmlxBean dataBean = mDatas.get(position);
        // Only the last position hides the divider. The else branch is needed because recycled
        // holders would otherwise keep a hidden divider from an earlier last row.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_date.setText(dataBean.time);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The id is concatenated onto an empty string, so the detail screen receives
                    // "news_id" as a String extra.
                    intent.putExtra("news_id", "" + dataBean.id);
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<HomeResponse.DataBean.HylxBean.ListBean.TmlxBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private View vwLine;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            vwLine = itemView.findViewById(R.id.vwLine);
        }
    }
}
