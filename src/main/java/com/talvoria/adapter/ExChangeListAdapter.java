/*
 * Shows a list of exchanged courses in two card layouts and opens a course's details when an
 * active card is tapped. getItemViewType picks the layout from each item's type and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then fills it, tinting expired
 * items grey. setData swaps in the list and rebinds everything. The Context given to the
 * constructor is used for colours, image loading and starting the details screen.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.DhlistResponse;
import com.talvoria.utils.Util;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ExChangeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list given to setData as-is; it stays null until setData is first called, and null
     * counts as an empty list.
     */
    private List<DhlistResponse.DataBean.CourseBean> mDatas;

    private final Context context;

    public ExChangeListAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView never calls the position-based methods
        // below before setData supplies data.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact "ydy" type selects view type 1; any other value, including null, falls
        // through to view type 2, e.g. type "video" gives 2.
        if ("ydy".equals(mDatas.get(position).type)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the ViewHolder1 card, and every other type gets the plain ViewHolder
        // card, matching the split in getItemViewType.
        if (viewType == 1) {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecourse_ydy_second_exchange, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycourse_list_exchange, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is captured as final so the click listener made below can read its ids when the
        // tap happens.
        final DhlistResponse.DataBean.CourseBean dataBean = mDatas.get(position);
        String type
                = dataBean.type;

        // Only the value 1 counts as expired; any other value, such as 0, takes the active
        // styling.
        int expired = dataBean.expired;


        // The instanceof check matches view type 2, and the else branch relies on every other
        // holder being a ViewHolder1 from onCreateViewHolder.
        if (holder instanceof ViewHolder) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_shengyu_ks.setVisibility(View.GONE);
            if (expired == 1) {
                // A saturation of 0 turns the matrix into a greyscale filter, so the cover image
                // loses its colour.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                holder1.iv_img.setColorFilter(grayColorFilter);
                holder1.tv_price.setTextColor(context.getResources().getColor(R.color.gray));
                holder1.tv_man_count.setTextColor(context.getResources().getColor(R.color.gray));
                holder1.tv_curse_count.setTextColor(context.getResources().getColor(R.color.gray));
                holder1.cd.setCardBackgroundColor(context.getColor(R.color.bg10));

                // A disabled view does not react to taps, so an expired card cannot open the
                // details screen.
                holder.itemView.setEnabled(false);
            } else {
                // Every style set in the expired branch is set again here, because recycled
                // holders would otherwise keep the grey filter, colours and disabled state of an
                // earlier expired item.
                holder1.tv_price.setTextColor(context.getResources().getColor(R.color.mainColor));
                holder1.tv_man_count.setTextColor(context.getResources().getColor(R.color.tv5));
                holder1.tv_curse_count.setTextColor(context.getResources().getColor(R.color.tv5));
                holder1.iv_img.setColorFilter(null);
                holder1.cd.setCardBackgroundColor(context.getColor(R.color.bg0));
                holder.itemView.setEnabled(true);

            }
            String bo_status = dataBean.bo_status;
            // The live-status label appears only when the text is non-empty, and it is hidden
            // again for items without one.
            if (TextUtils.isEmpty(bo_status)) {
                holder1.tv_live_status.setVisibility(View.GONE);
            } else {
                holder1.tv_live_status.setVisibility(View.VISIBLE);
                holder1.tv_live_status.setText(bo_status);
            }
            holder1.tv_title.setText(dataBean.title);
            // Concatenating with an empty string turns the number into text, so setText uses the
            // text overload rather than treating it as a resource id.
            holder1.tv_man_count.setText(""+dataBean.view);
            holder1.tv_curse_count.setText("" + dataBean.keshi);
            holder1.tv_price.setText(String.format("有效期：%s", Util.isEmptyString(dataBean.validate)));
            holder1.tvBrowseNum.setText(dataBean.view + "人");
            // The same placeholder image shows while the cover loads and stays if loading fails.
            Glide.with(context).load(dataBean.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu_coursehome).placeholder(R.mipmap.ic_zhanweitu_coursehome)).into(holder1.iv_img);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a course record with the course id, type and dh_id so that
                    // goCourseDetail can open this course; this layout passes no order id.
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.id = dataBean.course_id;
                    coursesBean.type = dataBean.type;
                    coursesBean.dh_id = dataBean.dh_id;
                    CourseDetailsActivity.goCourseDetail(context, coursesBean);
                }
            });

        } else {

            // Mirrors the expired styling of the other layout and also greys iv_nz. The active
            // branch below clears both filters and resets the colours for recycled holders.
            if (expired == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.iv_img.setColorFilter(grayColorFilter);
                holder1.iv_nz.setColorFilter(grayColorFilter);
                holder1.tv_price.setTextColor(context.getResources().getColor(R.color.gray));
                holder1.tv_shengyu_keshi.setTextColor(context.getResources().getColor(R.color.gray));
                holder1.cd.setCardBackgroundColor(context.getColor(R.color.bg10));
                holder.itemView.setEnabled(false);
            } else {
                ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.iv_img.setColorFilter(null);
                holder1.iv_nz.setColorFilter(null);
                holder1.tv_price.setTextColor(context.getResources().getColor(R.color.tv5));
                holder1.tv_shengyu_keshi.setTextColor(context.getResources().getColor(R.color.yellow));
                holder1.cd.setCardBackgroundColor(context.getColor(R.color.bg0));
                holder.itemView.setEnabled(true);

            }
            ViewHolder1 holder1 = (ViewHolder1) holder;

            // Both views are made visible on every bind, whatever the item's state.
            holder1.tv_line.setVisibility(View.VISIBLE);
            holder1.tv_shengyu_keshi.setVisibility(View.VISIBLE);
            holder1.tv_title.setText(dataBean.title);
            holder1.tv_curse_count.setText("" + dataBean.keshi);
            holder1.tv_price.setText(String.format("有效期：%s", Util.isEmptyString(dataBean.validate)));
            // The remaining-hours text is built from keshi_left, while tv_curse_count shows the
            // total from keshi.
            holder1.tv_shengyu_keshi.setText("剩余" + dataBean.keshi_left + "时");
            // The teacher row is hidden when the name is null or empty, so a recycled holder does
            // not keep an earlier item's teacher.
            if (TextUtils.isEmpty(dataBean.teacher_name)) {
                holder1.tv_trarch.setVisibility(View.GONE);
            } else {
                holder1.tv_trarch.setVisibility(View.VISIBLE);
                holder1.tv_trarch.setText(dataBean.teacher_name);
            }
            Glide.with(context).load(dataBean.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu_coursehome).placeholder(R.mipmap.ic_zhanweitu_coursehome)).into(holder1.iv_img);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.id = dataBean.course_id;

                    coursesBean.dh_id = dataBean.dh_id;
                    coursesBean.type = dataBean.type;

                    // Unlike the other layout, this card also passes the item's own id as order_id
                    // to the details screen.
                    coursesBean.order_id = dataBean.id;

                    CourseDetailsActivity.goCourseDetail(context, coursesBean);

                }
            });
        }


    }

    /**
     * Replaces the list reference and rebinds every row with notifyDataSetChanged. Passing null
     * empties the list.
     */
    public void setData(List<DhlistResponse.DataBean.CourseBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the card used for view type 1. All lookups happen once when the holder is
     * created, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_trarch;
        private TextView tv_price;
        private TextView tv_curse_count;
        private TextView tv_shengyu_keshi;
        private TextView tv_line;
        private ImageView iv_nz;
        private CardView cd;

        public ViewHolder1(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_trarch = itemView.findViewById(R.id.tv_trarch);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            TextView tv_label1 = itemView.findViewById(R.id.tv_label1);
            tv_shengyu_keshi = itemView.findViewById(R.id.tv_shengyu_keshi);
            tv_line = itemView.findViewById(R.id.tv_line);
            iv_nz = itemView.findViewById(R.id.iv_nz);
            BeautyRatingBar rb_score = itemView.findViewById(R.id.rb_score);
            cd = itemView.findViewById(R.id.cd);
        }
    }

    /**
     * Holds the views of the card used for view type 2; llBrowerNum and cd are final because they
     * are assigned only in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_price,tv_man_count;
        private TextView tv_curse_count;
        private final LinearLayout llBrowerNum;
        private final CardView cd;
        private TextView tvBrowseNum;
        private TextView tv_live_status;
        private TextView tv_shengyu_ks;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            tv_man_count = itemView.findViewById(R.id.tv_man_count);
            BeautyRatingBar rb_score = itemView.findViewById(R.id.rb_score);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            tv_shengyu_ks = itemView.findViewById(R.id.tv_shengyu_ks);
            tvBrowseNum = itemView.findViewById(R.id.tv_browse_num);
            llBrowerNum = itemView.findViewById(R.id.ll_brower_num);
            cd = itemView.findViewById(R.id.cd);

        }
    }
}
