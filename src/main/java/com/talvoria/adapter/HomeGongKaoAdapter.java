/*
 * RecyclerView adapter for a news list shown in item_gongkao rows; setData replaces the list and
 * redraws every row. onBindViewHolder picks one of four image and margin arrangements from
 * bm_status and from whether a photo exists, then fills the title, time, read count and photo.
 * Tapping a row opens NewsDetailActivity with the entry's id and the adapter's name as the title.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.NewsListResponse;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeGongKaoAdapter extends RecyclerView.Adapter<HomeGongKaoAdapter.ViewHolder> {


    /**
     * Null until setData is called. getItemCount reports 0 until then, so no row is bound while
     * the list is null.
     */
    private List<NewsListResponse.DataBean.NewsBean> mNews;
    private final Context context;
    /**
     * Sent unchanged as the "title" extra of every detail screen opened from this list.
     */
    private final String name;

    public HomeGongKaoAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public int getItemCount() {
        return mNews == null ? 0 : mNews.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gongkao, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsListResponse.DataBean.NewsBean newsBean = mNews.get(position);
        // bm_status 1 and 2 both show the status badge in place of the photo, whatever the photo
        // field holds. They differ only in the badge image and both give the title a 20dp right
        // margin.
        if (newsBean.bm_status == 1) {
            holder.iv_isbaoming.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_isbaoming.setImageResource(R.mipmap.ic_bming);
            // Each branch builds fresh LayoutParams, so a recycled row never keeps the margin set
            // for its previous entry.
            RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsName.setMargins(0, 0, Util.dp2px(context, 20), 0);
            holder.tv_name.setLayoutParams(layoutParamsName);
        } else if (newsBean.bm_status == 2) {
            holder.iv_isbaoming.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_isbaoming.setImageResource(R.mipmap.ic_bm_end);
            RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsName.setMargins(0, 0, Util.dp2px(context, 20), 0);
            holder.tv_name.setLayoutParams(layoutParamsName);
        } else if (TextUtils.isEmpty(newsBean.photo)) {
            holder.iv_photo.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsName.setMargins(0, 0, 0, 0);
            holder.tv_name.setLayoutParams(layoutParamsName);
            holder.iv_isbaoming.setVisibility(View.GONE);
        } else {
            holder.iv_photo.setVisibility(View.VISIBLE);
            holder.iv_isbaoming.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsName.setMargins(Util.dp2px(context, 90), 0, 0, 0);
            holder.tv_name.setLayoutParams(layoutParamsName);
        }
        holder.tv_name.setText(newsBean.title);
        holder.tv_time.setText(newsBean.add_time);
        holder.tv_count.setText(newsBean.view + "阅读量");
        // The load runs even when the photo view is hidden. A failed load, or a load still in
        // progress, shows ic_zhanweitu.
        Glide.with(context)
                .load(newsBean.photo)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_zhanweitu)
                        .placeholder(R.mipmap.ic_zhanweitu))
                .into(holder.iv_photo);
        // The listener captures this bind's newsBean, so re-binding a recycled view replaces it
        // with the current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // Concatenating with "" turns the numeric id into the String extra that is sent.
                intent.putExtra("news_id", "" + newsBean.id);
                intent.putExtra("title", name);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The given list reference is kept as is, and notifyDataSetChanged redraws all rows.
     */
    public void setData(List<NewsListResponse.DataBean.NewsBean> new_list) {
        mNews = new_list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mView;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_count;
        public RoundedImageView iv_photo;
        private ImageView iv_isbaoming;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_isbaoming = itemView.findViewById(R.id.iv_isbaoming);
        }

    }

}
