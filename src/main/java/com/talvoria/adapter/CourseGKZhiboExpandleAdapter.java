/*
 * Shows chapters as groups in a grouped RecyclerView, each with a header row and, while expanded,
 * one child row per section. The expanded state is kept on each chapter's mExpanded flag.
 * getChildrenCount reads that flag, so expandGroup and collapseGroup set it before telling the
 * base adapter that children were inserted or removed. Child rows derive a badge, colors and
 * button visibility from the section's fields, and send taps to the ClickCallBack given at
 * construction.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.Util;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;

import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CourseGKZhiboExpandleAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference, so expanding or collapsing writes mExpanded into the caller's chapter
     * objects.
     */
    private List<CourseDetailResponse.DataBean.CourseLessonList.ChaptersBean> mCourseList;
    private CourseDetailResponse.DataBean dataBean;
    private ClickCallBack mClickCallBack;

    public CourseGKZhiboExpandleAdapter(Context context, List<CourseDetailResponse.DataBean.CourseLessonList.ChaptersBean> mZhibo
            ,ClickCallBack clickCallBack) {
        super(context);
        this.mClickCallBack = clickCallBack;
        this.mContext = context;
        this.mCourseList = mZhibo;
    }

    @Override
    public int getGroupCount() {
        return mCourseList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children; an expanded group with four sections reports 4,
        // and one with null sections reports 0.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = mCourseList.get(groupPosition).sections;
        if (sections != null)
            return sections.size();
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_expend_curse_first;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_expend_zhibo_curse_second;
    }


    public boolean isExpand(int groupPosition) {
        // groupPosition must be a valid index into mCourseList; List.get throws otherwise.
        return mCourseList.get(groupPosition).mExpanded;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean isAnimate) {
        // Once the flag is false, getChildrenCount returns 0 for this group, matching the removal
        // that is notified next.
        mCourseList.get(groupPosition).setExpanded(false);
        if (isAnimate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyChildrenRemoved(groupPosition);
        }
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean isAnimate) {
        // Once the flag is true, getChildrenCount returns the section count, matching the
        // insertion that is notified next.
        mCourseList.get(groupPosition).setExpanded(true);
        if (isAnimate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyChildrenInserted(groupPosition);
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CourseDetailResponse.DataBean.CourseLessonList.ChaptersBean groupData = mCourseList.get(groupPosition);
        holder.setText(R.id.tv_text1, com.talvoria.utils.Util.isEmptyString(groupData.title));
        ImageView ivImage = ((ImageView) holder.get(R.id.iv_img1));
        ImageView ivArraw = ((ImageView) holder.get(R.id.iv_arrow));
        View divide =  holder.get(R.id.divide1);
        // Both branches set the rotation, icon and divider, so a recycled header never keeps
        // another group's state; expanded turns the arrow 90 degrees and hides the divider.
        if (groupData.mExpanded) {
            ivArraw.setRotation(90);
            ivImage.setImageResource(R.mipmap.ic_course_expandle);
            divide.setVisibility(View.GONE);
        } else {
            ivImage.setImageResource(R.mipmap.ic_course_collapsed);
            ivArraw.setRotation(0);
            divide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Sections are non-null here, because getChildrenCount returns 0 for a group whose
        // sections are null, so no child is bound for it.
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data1 = mCourseList.get(groupPosition).sections.get(childPosition);
        TextView tv_lianxi = (TextView) holder.get(R.id.tv_lianxi);
        TextView tv_time = (TextView) holder.get(R.id.tv_time);
        TextView tv_sp = (TextView) holder.get(R.id.tv_sp);
        TextView tv_text1 = (TextView) holder.get(R.id.tv_text1);
        TextView tv_text2 = (TextView) holder.get(R.id.tv_text2);
        TextView tv_zy_time = (TextView) holder.get(R.id.tv_zy_time);
        GifImageView gif = (GifImageView) holder.get(R.id.gif);

        CardView cdZhing = (CardView) holder.get(R.id.cdZhing);
        // zb_ing equal to 1 takes priority: the badge is hidden and the live card is shown,
        // whatever the zy fields hold.
        if (data1.zb_ing == 1) {
            tv_lianxi.setVisibility(View.GONE);
            cdZhing.setVisibility(View.VISIBLE);
            gif.setImageResource(R.mipmap.iv_course_play);
        } else {
            cdZhing.setVisibility(View.GONE);
            // Otherwise, a zy_count of 0 hides the badge; a zy_done of 0 shows the plain label;
            // anything else picks a label from zy_state.
            if (data1.zy_count == 0) {
                tv_lianxi.setVisibility(View.GONE);
            } else {
                tv_lianxi.setVisibility(View.VISIBLE);
                if (data1.zy_done == 0) {
                    // A zy_expire of 1 gives the solid dark background with tv3 text; any other
                    // value gives the main-color stroke with tv5.
                    if (data1.zy_expire == 1){
                        tv_lianxi.setBackgroundDrawable(mContext.getDrawable(R.drawable.solid_5radius_lightblack));
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv3));
                    }else{
                        tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv5));
                    }
                    tv_lianxi.setText("作业");
                } else {
                    if (data1.zy_state == 0) {
                        //待批阅
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv5));
                        tv_lianxi.setText("  待批阅  ");
                        tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                    } else if (data1.zy_state == 1) {
                        //已批阅
                        tv_lianxi.setText("  已批阅  ");
                        tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv5));
                    } else if (data1.zy_state == 2) {
                        //已驳回
                        tv_lianxi.setText("  已驳回  ");
                        tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv5));
                    } else if (data1.zy_state == 3){
                        //待审核
                        tv_lianxi.setText("  待审核  ");
                        tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_maincolor);
                        tv_lianxi.setTextColor(mContext.getColor(R.color.tv5));
                    }
                }
            }
        }

        // A section with is_finish 0 shows its time in tv5; any other value uses tv2.
        if (data1.is_finish == 0) {
            tv_time.setTextColor(mContext.getColor(R.color.tv5));
        } else {
            tv_time.setTextColor(mContext.getColor(R.color.tv2));
        }

        // Any nonzero zb_btn_state_zf shows the play button.
        if (data1.zb_btn_state_zf != 0) {
            tv_sp.setVisibility(View.VISIBLE);
        } else {
            tv_sp.setVisibility(View.GONE);
        }
        tv_text1.setText(String.format("主讲老师：%s", data1.teacher_name));
        tv_text2.setText(String.format("主题班会：%s", data1.title));
        // start_time is in seconds and is multiplied by the long 1000L. A value of 3,000,000 gives
        // 3,000,000,000 ms, which is above the int maximum of 2,147,483,647.
        tv_time.setText(String.format("直播时间：%s", com.talvoria.utils.Util.getDate(new Date(data1.start_time*1000L))));
        // An empty zy_validate hides the deadline row.
        if (TextUtils.isEmpty(data1.zy_validate)){
            tv_zy_time.setVisibility(View.GONE);
        }else {
            tv_zy_time.setVisibility(View.VISIBLE);
            tv_zy_time.setText(String.format("作业截止：%s", data1.zy_validate));
        }

        // Listeners are set again on every bind, capturing this row's data1, so a tap reports the
        // section currently shown.
        tv_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCallBack.toPlay(data1);
            }
        });


        // This listener is set even when the badge is hidden; a GONE view receives no taps.
        tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCallBack.toLianxi(data1);
            }
        });

    }

    /**
     * Replaces the list reference and refreshes all groups; expanded state comes from the new
     * chapters' own flags.
     */
    public void setData(List<CourseDetailResponse.DataBean.CourseLessonList.ChaptersBean> mZhibo) {
        this.mCourseList = mZhibo;
        notifyDataChanged();
    }

    /**
     * Implemented by the screen to handle taps on the play button and the badge of a child row.
     */
    public interface ClickCallBack{
        void toPlay(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data);
        void toLianxi(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data);
    }

}
