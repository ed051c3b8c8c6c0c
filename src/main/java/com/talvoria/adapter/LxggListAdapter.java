/*
 * Shows a RecyclerView list of HomeResponse LxggBean items, each with its title and time. A
 * divider is hidden under the last row. Tapping a row opens NewsDetailActivity with the item's id,
 * title and article link plus the category name set through setCatName. setData replaces the list
 * and redraws every row.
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

public class LxggListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stays null until setData is called, which makes the list show zero rows.
     */
    private List<HomeResponse.DataBean.LxggBean.ListBean> mDatas;
    private final Context context;
    /**
     * Read when a row is tapped, not when it is bound, so a name set after binding still reaches
     * the detail screen.
     */
    private String cat_name;

    public LxggListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        return new LxggListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_list_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HomeResponse.DataBean.LxggBean.ListBean dataBean = mDatas.get(position);
        // Hiding the divider only on the final position keeps a line between rows but none below
        // the last; the else branch restores it on recycled views.
        if (position == mDatas.size() - 1) {
            ((LxggListAdapter.ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((LxggListAdapter.ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        // Text and the click handler are bound again on each call, because a recycled holder still
        // carries the previous item's handler.
        if (holder instanceof LxggListAdapter.ViewHolder) {
            ((LxggListAdapter.ViewHolder) holder).tv_title.setText(dataBean.title);
            ((LxggListAdapter.ViewHolder) holder).tv_date.setText(dataBean.time);
            ((LxggListAdapter.ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The numeric id is sent as a string extra, and cat_name may be null if
                    // setCatName was never called.
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("cat_name", cat_name);
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    context.startActivity(intent);
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<HomeResponse.DataBean.LxggBean.ListBean> data) {
        // The list is kept by reference, and a full redraw follows because no per-item change is
        // computed.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Only changes what later taps send; rows already shown are not redrawn.
     */
    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    /**
     * Looks up the title, date and divider views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private View vwLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            vwLine = itemView.findViewById(R.id.vwLine);
        }
    }
}
