/*
 * Shows news items as rows with title and date, with a divider under every row except the last.
 * Tapping a row opens NewsDetailActivity with the item's id, title and article link, plus spec and
 * cat_name. Those two come from setSpec and setCatName and are read when the row is tapped, so
 * they can be set before or after setData.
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
import com.talvoria.mode.SpecListResponse;

import java.util.List;

public class SpecListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<SpecListResponse.DataBean.NewsBean> mDatas;
    private String spec;
    private String cat_name;

    public SpecListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SpecListResponse.DataBean.NewsBean listBean = mDatas.get(position);
        // Only the last row hides its divider; with 5 items, position 4 hides it. Holders are
        // reused, so every other row sets it visible again. Because setData rebinds everything,
        // the row that was last before an append gets its divider back.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(listBean.title);
            ((ViewHolder) holder).tv_date.setText(listBean.time);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The id is sent as a string extra, for example 42 becomes "42".
                    intent.putExtra("news_id",""+listBean.id);
                    intent.putExtra("title",listBean.title);
                    intent.putExtra("spec", spec);
                    intent.putExtra("article_link", listBean.article_link);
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
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            vwLine = itemView.findViewById(R.id.vwLine);
        }
    }

    public void setData(List<SpecListResponse.DataBean.NewsBean> news) {
        mDatas=news;
        notifyDataSetChanged();
    }


    public void setCatName(String cat_name) {
        this.cat_name=cat_name;
    }
    public void setSpec(String spec) {
        this.spec=spec;
    }
}
