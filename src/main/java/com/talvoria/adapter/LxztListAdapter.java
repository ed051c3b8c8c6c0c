/*
 * Shows a RecyclerView list of HomeResponse TmlxBean items, each with its title and time, using
 * the item_home_list_2 layout. A divider is hidden under the last row. Tapping a row opens
 * NewsDetailActivity with the item's id, title and article link plus the category name set through
 * setCatName. setData replaces the list and redraws every row.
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

public class LxztListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Null until setData is called, which makes the list show zero rows.
     */
    private List<HomeResponse.DataBean.LxztBean.ListBean.TmlxBean> mDatas;
    private final Context context;
    /**
     * Read when a row is tapped, so it can be set before or after the data arrives.
     */
    private String cat_name;

    public LxztListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for all rows, so viewType is not used.
        return new LxztListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_list_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HomeResponse.DataBean.LxztBean.ListBean.TmlxBean dataBean = mDatas.get(position);
        // Only the final position loses its divider; the else branch puts it back when a recycled
        // holder moves to another position.
        if (position == mDatas.size() - 1) {
            ((LxztListAdapter.ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((LxztListAdapter.ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        // The click handler is replaced on every bind so it captures the current item, not the one
        // a recycled holder showed before.
        if (holder instanceof LxztListAdapter.ViewHolder) {
            ((LxztListAdapter.ViewHolder) holder).tv_title.setText(dataBean.title);
            ((LxztListAdapter.ViewHolder) holder).tv_date.setText(dataBean.time);
            ((LxztListAdapter.ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The id is sent as a string extra; cat_name may be null if setCatName was
                    // never called.
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<HomeResponse.DataBean.LxztBean.ListBean.TmlxBean> data) {
        // Keeps the caller's list by reference and redraws all rows.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Affects only later taps; no redraw is triggered.
     */
    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }
    /**
     * Finds the title, date and divider views once per inflated row.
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
