/*
 * Shows items from the rdjj list as text rows with a title, a date and a separator line that is
 * hidden under the last row. Tapping a row opens NewsDetailActivity with the id, title, a fixed
 * spec of latest, article_link and the adapter's cat_name. cat_name is set separately through
 * setCatName and read at click time. A later setCatName therefore also affects rows that are
 * already bound.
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
import com.talvoria.mode.HomeResponse;

import java.util.List;

public class RdjjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<HomeResponse.DataBean.RdjjBean.ListBean> mDatas;
    private String cat_name;

    public RdjjListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final HomeResponse.DataBean.RdjjBean.ListBean dataBean = mDatas.get(position);
        // Visibility is set both ways because holders are recycled. A row that was once last would
        // otherwise keep its line hidden. With three items, positions 0 and 1 show the line and 2
        // hides it.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }

        // Always true, as onCreateViewHolder only creates this ViewHolder.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_date.setText(dataBean.time);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The id is turned into a string by concatenating it with an empty string.
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("spec", "latest");
                    intent.putExtra("article_link", dataBean.article_link);
                    // Read when the row is tapped, so this is null if setCatName was never called.
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                }
            });
        }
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


    /**
     * Keeps the caller's list and redraws every row.
     */
    public void setData(List<HomeResponse.DataBean.RdjjBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed, since cat_name is only read inside click handlers.
     */
    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }
}
