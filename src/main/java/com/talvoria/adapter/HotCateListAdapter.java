/*
 * Shows a list of hot-category news items and opens the tapped one in NewsDetailActivity. Each row
 * shows a title, a time and a divider. setData replaces the whole list, and setCatName supplies
 * the category name sent with every tap, so it should be set before the user can tap. On bind,
 * each row asks the Room news-record store for a record keyed by item id and spec, and that result
 * picks the title colour. A tap writes such a record and rebinds the row, so the colour follows
 * what is stored.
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
import com.talvoria.mode.HotCateResponse;
import com.talvoria.sqlite.bean.NewsRecordItem;
import com.talvoria.sqlite.room.NewsRecordDatabase;
import com.talvoria.utils.Util;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class HotCateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HotCateResponse.HotCateBean.DataBean> mDatas;
    private final Context context;
    /**
     * spec is part of the record key on both the lookup and the save, so rows are coloured per
     * spec value given at construction.
     */
    private final String spec;
    /**
     * Passed on unchanged as the "cat_name" extra; it stays null until setCatName is called.
     */
    private String cat_name;

    public HotCateListAdapter(Context context, String spec) {
        this.context = context;
        this.spec = spec;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_1,
                parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotCateResponse.HotCateBean.DataBean dataBean = mDatas.get(position);
        // The last row hides its divider. The else branch restores it because recycled holders
        // keep the visibility set for an earlier position.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) holder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).vwLine.setVisibility(View.VISIBLE);
        }
        if (holder instanceof ViewHolder) {
            // This lookup runs once per bind, on the binding path. A null result gives colour tv0,
            // and any stored record gives tv3.
            NewsRecordItem item1 = NewsRecordDatabase.getInstance().newsRecordDao().query
                    (String.valueOf(dataBean.id), Util.isEmptyString(spec));
            if (item1 == null) {
                ((ViewHolder) holder).tv_title.setTextColor(context.getColor(R.color.tv0));
            } else {
                ((ViewHolder) holder).tv_title.setTextColor(context.getColor(R.color.tv3));
            }
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_date.setText(dataBean.time);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("news_id", "" + dataBean.id);
                    intent.putExtra("title", dataBean.title);
                    // The "spec" extra is always "hot_cate" here, whatever the spec field holds;
                    // the field is used only in the record key.
                    intent.putExtra("spec", "hot_cate");
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                    // The record is built from the stored "userId" preference, the item id, spec,
                    // the item time, an empty string and the item time again, each passed through
                    // Util.isEmptyString.
                    NewsRecordItem item = new NewsRecordItem(Util.isEmptyString(Prefs.with(context)
                            .read("userId")),
                            String.valueOf(dataBean.id),
                            Util.isEmptyString(spec),
                            Util.isEmptyString(dataBean.time),
                            Util.isEmptyString(""),
                            Util.isEmptyString(dataBean.time));
                    // Saving and then calling notifyItemChanged makes RecyclerView rebind this
                    // row, so the query above runs again and picks the colour from the saved
                    // record. The position used is the one captured when the row was bound.
                    NewsRecordDatabase.getInstance().newsRecordDao().addOrUpdata(item);
                    notifyItemChanged(position);
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<HotCateResponse.HotCateBean.DataBean> data) {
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
