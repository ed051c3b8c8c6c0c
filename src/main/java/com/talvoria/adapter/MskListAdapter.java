/*
 * Binds a list of course entries to RecyclerView rows, each showing a cover image, title, view
 * count, price, star rating and an optional status badge. Rows come from the list handed to
 * setData, which swaps the reference and redraws every row. Until setData is called the adapter
 * reports zero rows. Tapping a row builds a minimal course bean carrying only the id and type. It
 * then opens the course details screen with a shared-image transition from that row's picture and
 * records a statistics event. The click casts the constructor's Context to Activity, so the
 * adapter must be created with an Activity.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MskListResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 名师课适配器
 */
public class MskListAdapter extends RecyclerView.Adapter<MskListAdapter.ViewHolder> {


    private final Context context;
    /**
     * Held by reference as passed to setData, not copied here; null until the first setData call.
     */
    private List<MskListResponse.DataBean> mDatas;


    public MskListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_course_list, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MskListResponse.DataBean dataBean = mDatas.get(position);
        String type = dataBean.type;
        String bo_status = dataBean.bo_status;

        // Both branches set visibility because holders are recycled; without the GONE branch a row
        // with no status could show a badge left over from an earlier row.
        if (TextUtils.isEmpty(bo_status)) {
            holder.tv_live_status.setVisibility(View.GONE);
        } else {
            holder.tv_live_status.setVisibility(View.VISIBLE);
            holder.tv_live_status.setText(bo_status);
        }

        holder.tv_title.setText(dataBean.title);
        // The view count is shown with the 人 suffix appended, e.g. a view value of 120 shows as
        // "120人".
        holder.tv_curse_count.setText(dataBean.view + "人");
        // A null or empty money string is run through setShowMoney with "0" first, then the text
        // is overwritten with 免费. Only the exact strings "0" and "0.00" also count as free. Any
        // other value, e.g. "19.90", is formatted by setShowMoney in the small text style.
        if (TextUtils.isEmpty(dataBean.money)){
            Util.setShowMoney(context, holder.tv_price, "0", Util.TEXT.SMALL);
            holder.tv_price.setText("免费");
        }else {
            if (dataBean.money.equals("0") || dataBean.money.equals("0.00")) {
                holder.tv_price.setText("免费");
            } else {
                Util.setShowMoney(context, holder.tv_price, dataBean.money, Util.TEXT.SMALL);
            }
        }
        holder.rb_score.setRating(dataBean.star);
        // The same placeholder image is used while loading and on failure, so a row never shows an
        // empty image slot.
        Glide.with(context).load(dataBean.photo)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_zhanweitu)
                        .placeholder(R.mipmap.ic_zhanweitu)
                ).into(holder.iv_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen takes a CoursesBean, so one is built from just the id and
                // type of the list entry.
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.id = dataBean.id;
                coursesBean.type = dataBean.type;
                CourseDetailsActivity.goCourseDetailWithAnimal((Activity) context, holder.iv_img, dataBean.photo, coursesBean);
                StatsConfig.onCountEvrnt(context, "kecheng_xiangqing");
            }
        });
    }

    /**
     * Replaces the whole list and redraws all rows; pass null to clear.
     */
    public void setData(List<MskListResponse.DataBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }


    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iv_img;
        private TextView tv_title, tv_price, tv_curse_count, tv_man_count, tv_live_status;
        private BeautyRatingBar rb_score;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            this.tv_curse_count = (TextView) itemView.findViewById(R.id.tv_curse_count);
            this.tv_man_count = (TextView) itemView.findViewById(R.id.tv_man_count);
            this.rb_score = (BeautyRatingBar) itemView.findViewById(R.id.rb_score);
            this.tv_live_status = (TextView) itemView.findViewById(R.id.tv_live_status);
        }
    }
}
