/*
 * Shows a list of article entries with title and time, and opens the article detail screen on tap.
 * setData swaps the list and redraws. setCatName stores a category name that is sent along with
 * every opened article. Each row hides its bottom divider when it is the last entry.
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

public class CktxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null until setData is called, which getItemCount treats as an empty list.
     */
    private List<HomeResponse.DataBean.CktxBean.ListBean.TmlxBean> mDatas;
    /**
     * Read when a row is tapped, not when it is bound, so a later setCatName applies to rows
     * already on screen.
     */
    private String cat_name;

    public CktxListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int position) {
        final HomeResponse.DataBean.CktxBean.ListBean.TmlxBean dataBean = mDatas.get(position);
        // Only the last position hides the divider; the else branch restores it so a recycled
        // former last row shows it again.
        if (position == mDatas.size() - 1) {
            ((ViewHolder) myViewHolder).vwLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) myViewHolder).vwLine.setVisibility(View.VISIBLE);
        }
        if (myViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) myViewHolder;
            holder.tv_title.setText(dataBean.title);
            holder.tv_date.setText(dataBean.time);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the id as a string plus title, link and category,
                    // under the extras news_id, title, article_link and cat_name.
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.title);
                    intent.putExtra("article_link", dataBean.article_link);
                    intent.putExtra("cat_name", cat_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setData(List<HomeResponse.DataBean.CktxBean.ListBean.TmlxBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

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
