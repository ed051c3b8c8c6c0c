/*
 * Shows a list of MyCourseListResponse.DataBean courses in a RecyclerView using two row layouts.
 * Items whose type is "ydy" get the ViewHolder1 layout, and all others get the ViewHolder layout.
 * setData hands in the list and triggers a full rebind. getItemViewType picks the layout number,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it by checking the
 * holder class. Tapping either kind of row opens CourseDetailsActivity with the item's id and type
 * and records the same stats event.
 */
package com.talvoria.adapter;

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
import com.talvoria.mode.MyCourseListResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from setData. It is null until setData runs, and getItemCount treats that
     * as an empty list.
     */
    private List<MyCourseListResponse.DataBean> mDatas;
    private final Context context;

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns 1 for type "ydy" and 2 for anything else, including a null type, because the
        // constant is on the left of equals. onCreateViewHolder relies on exactly these two
        // numbers.
        String type = mDatas.get(position).type;
        if ("ydy".equals(type))
            return 1;
        else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default case shares case 2, so any unexpected view type still gets the standard row
        // layout.
        switch (viewType) {
            case 1:
                return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecourse_ydy_second, parent, false));
            case 2:
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_course_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCourseListResponse.DataBean dataBean = mDatas.get(position);

        // Dispatches on the holder class rather than on the view type, so the branch always
        // matches the layout inflated for this row.
        if (holder instanceof ViewHolder) {
            String bo_status = dataBean.bo_status;

            // The live-status label is hidden when bo_status is null or empty and shown otherwise.
            // Both branches set visibility because a recycled row may still carry the previous
            // item's state.
            if (TextUtils.isEmpty(bo_status))
                ((ViewHolder) holder).tv_live_status.setVisibility(View.GONE);
            else {
                ((ViewHolder) holder).tv_live_status.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_live_status.setText(bo_status);
            }
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_curse_count.setText(dataBean.view);

            ((ViewHolder) holder).tv_price.setText(String.format("有效期：%s", com.talvoria.utils.Util.isEmptyString(dataBean.validate)));
            ((ViewHolder) holder).rb_score.setRating(dataBean.star);

            // Glide shows ic_zhanweitu while the photo loads and also if loading fails.
            Glide.with(context).load(dataBean.photo).apply(new RequestOptions()
                    .error(R.mipmap.ic_zhanweitu)
                    .placeholder(R.mipmap.ic_zhanweitu))
                    .into(((ViewHolder) holder).iv_img);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only id and type are copied into a fresh CoursesBean, so that is all
                    // goCourseDetail gets from this row.
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = dataBean.id;
                    bean.type = dataBean.type;
                    CourseDetailsActivity.goCourseDetail(context, bean);
                    // The stats event is logged after the navigation call, with the same event
                    // name for both row types.
                    StatsConfig.onCountEvrnt(context,"kecheng_xiangqing");
                }
            });
        } else {

            ((ViewHolder1) holder).tv_title.setText(dataBean.title);
            ((ViewHolder1) holder).tv_label1.setText(dataBean.label);
            ((ViewHolder1) holder).tv_curse_count.setText("" + dataBean.keshi);
            ((ViewHolder1) holder).tv_price.setText(String.format("有效期：%s", com.talvoria.utils.Util.isEmptyString(dataBean.validate)));
            ((ViewHolder1) holder).rb_score.setRating(dataBean.star);

            // This row type uses its own image, ic_zhanweitu_coursehome, for both the loading and
            // the error state.
            Glide.with(context).load(dataBean.photo).apply(new RequestOptions()
                    .error(R.mipmap.ic_zhanweitu_coursehome)
                    .placeholder(R.mipmap.ic_zhanweitu_coursehome))
                    .into(((ViewHolder1) holder).iv_img);
            ((ViewHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = dataBean.id;
                    bean.type = dataBean.type;
                    CourseDetailsActivity.goCourseDetail(context, bean);
                    StatsConfig.onCountEvrnt(context,"kecheng_xiangqing");
                }
            });
        }

    }

    /**
     * Replaces the list reference and redraws every row. Passing null leaves the list empty.
     */
    public void setData(List<MyCourseListResponse.DataBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Holder for "ydy" rows. Each view is looked up once here, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView tv_label2;
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_curse_count;
        private TextView tv_label1;
        private BeautyRatingBar rb_score;

        public ViewHolder1(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
            rb_score = itemView.findViewById(R.id.rb_score);
        }
    }

    /**
     * Holder for every other row type. Unlike ViewHolder1, it has a live-status label and a
     * tv_man_count view, and it has no tv_label1.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_curse_count;
        private TextView tv_man_count;
        private BeautyRatingBar rb_score;
        private TextView tv_live_status;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            tv_man_count = itemView.findViewById(R.id.tv_man_count);
            rb_score = itemView.findViewById(R.id.rb_score);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
        }
    }
}
