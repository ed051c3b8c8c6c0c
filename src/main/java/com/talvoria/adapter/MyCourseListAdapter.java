/*
 * Binds a list of the user's courses to a RecyclerView and picks one of two row layouts from each
 * item's type. setData stores the list and triggers a full rebind. getItemViewType maps type "ydy"
 * to view type 1 and everything else to 2, and onCreateViewHolder inflates ViewHolder1 or
 * ViewHolder to match. onBindViewHolder styles each row from the item's hidden, expired and pinned
 * flags, fills its text and cover image, and wires two clicks: the tvZhuanban button passes the
 * order id to the registered ZhuanbanListener, and the row itself opens CourseDetailsActivity. The
 * row click only works if the context given to the constructor is an Activity.
 */
package com.talvoria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MyCourseListResponse;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Set by setData and read directly on every bind. It stays null until setData is called, and
     * getItemCount reports that as zero rows.
     */
    private List<MyCourseListResponse.DataBean> mDatas;
    /**
     * Optional callback for the tvZhuanban button. While it is null, taps on that button do
     * nothing, and the standard row also skips its tracking call.
     */
    private ZhuanbanListener zhuanbanListener;

    /**
     * The context is used for Glide requests, colours and drawables. It is cast to Activity when a
     * row is tapped, so an Activity must be passed here.
     */
    public MyCourseListAdapter(Context context) {
        this.context = context;
    }

    public void setZhuanbanListener(ZhuanbanListener zhuanbanListener) {
        this.zhuanbanListener = zhuanbanListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Android calls this only for positions below getItemCount, so mDatas is non-null here.
        // The constant-first comparison lets a null type fall through to view type 2 instead of
        // throwing.
        if ("ydy".equals(mDatas.get(position).type)) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 comes only from getItemViewType's "ydy" case. Any other value, including 2,
        // gets the standard layout.
        if (viewType == 1) {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecourse_ydy_second, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycourse_list, parent, false));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // type, expired and is_hide are read once up front. type is also captured by the
        // tvZhuanban click handler for the tracking call.
        MyCourseListResponse.DataBean dataBean = mDatas.get(position);
        String type = dataBean.type;
        int expired = dataBean.expired;
        int is_hide = dataBean.is_hide;
        // onCreateViewHolder builds only these two holder classes, so the else branch can safely
        // cast to ViewHolder1 for view type 1.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_shengyu_ks.setVisibility(View.GONE);
            // A hidden course gets a status badge, a dimmed background and a disabled row. A
            // disabled view does not fire its click listener, so the row cannot open details.
            if (is_hide == 1) {
                //是否隐藏
                Glide.with(context).load(context.getDrawable(R.mipmap.iv_xiajia)).into(((ViewHolder) holder).ivStatus);
                holder.itemView.setEnabled(false);
                ((ViewHolder) holder).ivStatus.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ll.setBackgroundColor(context.getColor(R.color.bg_xiajia));
                ((ViewHolder) holder).ll1.setBackgroundColor(context.getColor(R.color.transparent));
            } else {
                ((ViewHolder) holder).ll.setBackgroundColor(context.getColor(R.color.bg0));
                // Expired and current courses differ only in the badge. Both branches set the same
                // gray text colours.
                if (expired == 1) {
                    ((ViewHolder) holder).ivStatus.setVisibility(View.VISIBLE);
                    Glide.with(context).load(context.getDrawable(R.mipmap.iv_guoqi)).into(((ViewHolder) holder).ivStatus);
                    ((ViewHolder) holder).tv_man_count.setTextColor(context.getColor(R.color.gray));
                    ((ViewHolder) holder).tv_curse_count.setTextColor(context.getColor(R.color.gray));
                } else {
                    ((ViewHolder) holder).ivStatus.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_man_count.setTextColor(context.getColor(R.color.gray));
                    ((ViewHolder) holder).tv_curse_count.setTextColor(context.getColor(R.color.gray));
                }

                // Pinned rows (is_top == 1) tint the inner layout. The transparent else case
                // matters because a recycled holder may still carry the tint from an earlier row.
                if (dataBean.is_top == 1) {
                    ((ViewHolder) holder).ll1.setBackgroundColor(context.getColor(R.color.bg_top));
                } else {
                    ((ViewHolder) holder).ll1.setBackgroundColor(context.getColor(R.color.transparent));
                }
                // Re-enabling is needed because a recycled holder may have been disabled by a
                // hidden course at another position.
                holder.itemView.setEnabled(true);
            }
            String bo_status = dataBean.bo_status;
            // A null or empty bo_status hides the live-status label instead of leaving blank
            // space.
            if (TextUtils.isEmpty(bo_status)) {
                ((ViewHolder) holder).tv_live_status.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_live_status.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_live_status.setText(bo_status);
            }
            ((ViewHolder) holder).tv_title.setText(dataBean.title);
            ((ViewHolder) holder).tv_man_count.setText("" + dataBean.view);
            ((ViewHolder) holder).tv_curse_count.setText("" + dataBean.keshi);
            ((ViewHolder) holder).tv_shengyu_ks.setText("/剩余" + dataBean.keshi_left + "课时");
            if (TextUtils.isEmpty(dataBean.teacher_name)) {
                ((ViewHolder) holder).tv_trarch.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_trarch.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_trarch.setText(dataBean.teacher_name);
            }
            ((ViewHolder) holder).tv_price.setText(String.format("有效期：%s", Util.isEmptyString(dataBean.validate)));
            // The student number line appears only when student_number is non-empty. ViewHolder1
            // rows always hide it.
            if (TextUtils.isEmpty(dataBean.student_number)) {
                ((ViewHolder) holder).tvStudentNumber.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tvStudentNumber.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvStudentNumber.setText(String.format("学号:%s", Util.isEmptyString(dataBean.student_number)));
            }
            // Only a member_course_use value of 1 shows the extra tag image. Every other value
            // hides it.
            if (dataBean.member_course_use == 1) {
                ((ViewHolder) holder).ivAddTimeTag.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).ivAddTimeTag.setVisibility(View.GONE);
            }
            // The button is shown only when is_product_new_order_status is 1. Its click listener
            // below is attached either way.
            if (dataBean.is_product_new_order_status == 1) {
                ((ViewHolder) holder).tvZhuanban.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tvZhuanban.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tvZhuanban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String.valueOf always gives the listener a string, even for the order id.
                    // The tracking event records the item type and course id, and it fires only
                    // after the listener is notified.
                    if (zhuanbanListener != null) {
                        zhuanbanListener.onZhuanbanClick(String.valueOf(dataBean.order_id));
                        QTPointUtil.getInstance().courseApplyZhuanBan(type, String.valueOf(dataBean.course_id));
                    }
                }
            });

            ((ViewHolder) holder).rb_score.setRating(dataBean.star);
            // Kept in a final local so the row click can pass this same image view to
            // CourseDetailsActivity.
            RoundedImageView iv_img = ((ViewHolder) holder).iv_img;

            // The placeholder shows while the photo loads, and the error image replaces it if the
            // load fails.
            Glide.with(context).load(dataBean.photo).apply(
                    new RequestOptions()
                            .error(R.mipmap.ic_zhanweitu)
                            .placeholder(R.mipmap.ic_zhanweitu_coursehome)
            ).into(iv_img);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a CoursesBean because the detail screen takes that type. Only id,
                    // type, order_id, expired, open and is_hide are copied, so other fields keep
                    // their defaults.
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = dataBean.course_id;
                    bean.type = dataBean.type;
                    bean.order_id = dataBean.order_id;
                    bean.expired = dataBean.expired;
                    bean.open = dataBean.open;
                    bean.is_hide = dataBean.is_hide;
                    // The tracking call runs before navigation. ViewHolder1 rows open details
                    // without it.
                    QTPointUtil.getInstance().courseJumpDetail(bean.type, String.valueOf(bean.id));
                    // Casts the constructor's context to Activity, then passes the cover image
                    // view and photo along with the bean.
                    CourseDetailsActivity.goCourseDetailWithAnimal((Activity) (context), iv_img, dataBean.photo, bean);
                }
            });
        } else {
            // Uses the same hidden, expired and pinned handling as the standard row. Here a single
            // background view carries both the normal and the pinned colour.
            if (is_hide == 1) {
                //是否隐藏
                Glide.with(context).load(context.getDrawable(R.mipmap.iv_xiajia)).into(((ViewHolder1) holder).ivStatus);
                holder.itemView.setEnabled(false);
                ((ViewHolder1) holder).ivStatus.setVisibility(View.VISIBLE);
                ((ViewHolder1) holder).ll.setBackgroundColor(context.getColor(R.color.bg_xiajia));
            } else {
                ((ViewHolder1) holder).ll.setBackgroundColor(context.getColor(R.color.bg_normal));
                if (expired == 1) {
                    ((ViewHolder1) holder).ivStatus.setVisibility(View.VISIBLE);
                    Glide.with(context).load(context.getDrawable(R.mipmap.iv_guoqi)).into(((ViewHolder1) holder).ivStatus);
                } else {
                    ((ViewHolder1) holder).ivStatus.setVisibility(View.GONE);
                }
                // The normal background was already set above, so only the pinned case needs to
                // override it here.
                if (dataBean.is_top == 1) {
                    ((ViewHolder1) holder).ll.setBackgroundColor(context.getColor(R.color.bg_top));
                }
                // Re-enabled for the same reason as in the standard row: a recycled holder may
                // have been disabled by a hidden item.
                holder.itemView.setEnabled(true);
            }
            ((ViewHolder1) holder).rb_score.setRating(dataBean.star);
            ((ViewHolder1) holder).tv_shengyu_keshi.setVisibility(View.VISIBLE);
            ((ViewHolder1) holder).tv_title.setText(dataBean.title);
            ((ViewHolder1) holder).tv_label1.setText(dataBean.label);
            ((ViewHolder1) holder).tv_curse_count.setText("" + dataBean.keshi);
            ((ViewHolder1) holder).tv_price.setText(String.format("有效期：%s", Util.isEmptyString(dataBean.validate)));
            ((ViewHolder1) holder).tv_shengyu_keshi.setText("/剩余" + dataBean.keshi_left + "课时");
            if (TextUtils.isEmpty(dataBean.teacher_name)) {
                ((ViewHolder1) holder).tv_trarch.setVisibility(View.GONE);
            } else {
                ((ViewHolder1) holder).tv_trarch.setVisibility(View.VISIBLE);
                ((ViewHolder1) holder).tv_trarch.setText(dataBean.teacher_name);
            }
            ((ViewHolder1) holder).tvStudentNumber.setVisibility(View.GONE);
            if (dataBean.member_course_use == 1) {
                ((ViewHolder1) holder).ivAddTimeTag.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder1) holder).ivAddTimeTag.setVisibility(View.GONE);
            }
            if (dataBean.is_product_new_order_status == 1) {
                ((ViewHolder1) holder).tvZhuanban.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder1) holder).tvZhuanban.setVisibility(View.GONE);
            }
            ((ViewHolder1) holder).tvZhuanban.setOnClickListener(view -> {
                // Only the listener is notified here. This row type sends no tracking event for
                // the button.
                if (zhuanbanListener != null) {
                    zhuanbanListener.onZhuanbanClick(String.valueOf(dataBean.order_id));
                }
            });
            RoundedImageView iv_img = ((ViewHolder1) holder).iv_img;

            Glide.with(context).load(dataBean.photo).apply(
                    new RequestOptions()
                            .error(R.mipmap.ic_zhanweitu)
                            .placeholder(R.mipmap.ic_zhanweitu_coursehome)
            ).into(iv_img);

            ((ViewHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same bean copy as in the standard row, but without the courseJumpDetail
                    // tracking call.
                    CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                    bean.id = dataBean.course_id;
                    bean.type = dataBean.type;
                    bean.order_id = dataBean.order_id;
                    bean.expired = dataBean.expired;
                    bean.open = dataBean.open;
                    bean.is_hide = dataBean.is_hide;
                    CourseDetailsActivity.goCourseDetailWithAnimal((Activity) (context), iv_img, dataBean.photo, bean);
                }
            });
        }
    }

    /**
     * Stores the given list by reference and rebinds every row. Passing null empties the adapter,
     * because getItemCount then returns 0.
     */
    public void setData(List<MyCourseListResponse.DataBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Holder for the item_mycourse_list layout. It looks each view up once, so binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView iv_img;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_man_count;
        private final TextView tv_curse_count;
        private final TextView tv_trarch;
        private final TextView tv_live_status;
        private final BeautyRatingBar rb_score;
        private final TextView tv_shengyu_ks;
        private final ImageView ivStatus;
        private final ImageView ivAddTimeTag;
        private final LinearLayout ll1;
        private final LinearLayout ll;
        private final TextView tvZhuanban;
        private final TextView tvStudentNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = (TextView) itemView.findViewById(R.id.tv_curse_count);
            tv_live_status = (TextView) itemView.findViewById(R.id.tv_live_status);
            tv_shengyu_ks = (TextView) itemView.findViewById(R.id.tv_shengyu_ks);
            tv_trarch = (TextView) itemView.findViewById(R.id.tv_trarch);
            tvZhuanban = (TextView) itemView.findViewById(R.id.tv_zhuanban);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            ivAddTimeTag = itemView.findViewById(R.id.iv_add_time_tag);
            tv_man_count = itemView.findViewById(R.id.tv_man_count);
            rb_score = itemView.findViewById(R.id.rb_score);
            ll1 = itemView.findViewById(R.id.ll1);
            tvStudentNumber = (TextView) itemView.findViewById(R.id.tv_student_number);
        }
    }

    /**
     * Holder for the item_homecourse_ydy_second layout. ll is a plain View here, which is all
     * setBackgroundColor needs.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        private final RoundedImageView iv_img;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_curse_count;
        private final TextView tv_label1;
        private final ImageView iv_nz;
        private final BeautyRatingBar rb_score;
        private final TextView tv_shengyu_keshi;
        private final TextView tv_trarch;
        private final TextView tvZhuanban;
        private final TextView tv_live_status;
        private final ImageView ivStatus;
        private final ImageView ivAddTimeTag;
        private final View ll;
        private final TextView tvStudentNumber;

        public ViewHolder1(View itemView) {
            super(itemView);
            ll= itemView.findViewById(R.id.ll);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = (TextView) itemView.findViewById(R.id.tv_curse_count);
            tv_shengyu_keshi = (TextView) itemView.findViewById(R.id.tv_shengyu_keshi);
            tv_trarch = (TextView) itemView.findViewById(R.id.tv_trarch);
            tvZhuanban = (TextView) itemView.findViewById(R.id.tv_zhuanban);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            ivAddTimeTag = itemView.findViewById(R.id.iv_add_time_tag);
            tv_label1 = (TextView) itemView.findViewById(R.id.tv_label1);
            TextView tv_line = (TextView) itemView.findViewById(R.id.tv_line);
            iv_nz = (ImageView) itemView.findViewById(R.id.iv_nz);
            rb_score = itemView.findViewById(R.id.rb_score);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            tvStudentNumber = (TextView) itemView.findViewById(R.id.tv_student_number);
        }
    }

    /**
     * Callback for the tvZhuanban button. It receives the item's order_id converted to a String.
     */
    public interface ZhuanbanListener {
        void onZhuanbanClick(String order_id);
    }
}
