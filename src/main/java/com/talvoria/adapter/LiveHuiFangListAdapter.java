/*
 * Binds course entries from a live-or-replay response to cards, and sends a tap to the course
 * detail screen. Each row fills a status label, title, view count, added time, price, star rating
 * and Glide-loaded cover from its DataBean. The tap builds a CoursesBean from the home course list
 * model, carrying the item's id and type plus two fixed flags. The type flag is fixed at
 * construction, and setData replaces the list and redraws all rows.
 */
package com.talvoria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.LiveHuifangListResponse;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Lists live and replay courses. Type 1 shows the price and hides the play icon; any other type
 * does the reverse. A tap opens the course detail through CourseDetailsActivity.goCourseDetail.
 */
public class LiveHuiFangListAdapter extends RecyclerView.Adapter<LiveHuiFangListAdapter.ViewHolder> {
    /**
     * Null until setData is called; getItemCount reports zero in the meantime.
     */
    private List<LiveHuifangListResponse.DataBean> mDatas;
    private Context context;
    private int type;

    public LiveHuiFangListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jinqi_live,
                parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveHuifangListResponse.DataBean dataBean = mDatas.get(position);
        String bo_status = dataBean.bo_status;
        // An empty or null bo_status hides the label so no blank badge shows. Otherwise the status
        // text is shown as given.
        if (TextUtils.isEmpty(bo_status)) {
            holder.tv_live_status.setVisibility(View.GONE);
        } else {
            holder.tv_live_status.setVisibility(View.VISIBLE);
            holder.tv_live_status.setText(bo_status);
        }
        holder.tv_title.setText(dataBean.title);
        // The view count is concatenated into text, because setText with an int would be taken as
        // a resource id.
        holder.tv_man_count.setText("" + dataBean.view);
        holder.tv_curse_count.setText(dataBean.add_time);
        // An empty or null money value shows "¥0"; otherwise the value is prefixed, so "25" shows
        // "¥25". The text is set for every type, even though types other than 1 hide the price.
        if (TextUtils.isEmpty(dataBean.money)) {
            holder.tv_price.setText("¥0");
        } else {
            holder.tv_price.setText("¥" + dataBean.money);
        }
        // The visibility is set in both branches, so recycled holders never keep the state from a
        // row bound earlier.
        if (type == 1) {
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);
        }
        holder.rb_score.setRating(dataBean.star);
        // The same placeholder image is shown while loading and when loading fails.
        Glide.with(context)
                .load(dataBean.photo)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_zhanweitu)
                        .placeholder(R.mipmap.ic_zhanweitu))
                .into(holder.iv_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CoursesBean carries this item into the model that goCourseDetail accepts.
                // Only id and type are copied from the item.
                CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                bean.id = dataBean.id;
                bean.type = dataBean.type;
                // Either type sends index 1 and liveOrLubo 1.
                if (type == 1) {
                    bean.index = 1;
                    bean.liveOrLubo = 1;
                } else {
                    bean.index = 1;
                    bean.liveOrLubo = 1;
                }
                CourseDetailsActivity.goCourseDetail(context, bean);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<LiveHuifangListResponse.DataBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_curse_count;
        private TextView tv_man_count;
        private BeautyRatingBar rb_score;
        private TextView tv_live_status;
        private ImageView iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            tv_man_count = itemView.findViewById(R.id.tv_man_count);
            rb_score = itemView.findViewById(R.id.rb_score);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
