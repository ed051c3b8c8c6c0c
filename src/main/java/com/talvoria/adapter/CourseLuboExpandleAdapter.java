/*
 * Lists a course's chapters as collapsible groups, each with a header row and, when expanded, one
 * child row per section; no group has a footer. Each chapter bean's mExpanded flag holds the
 * expand state. getChildrenCount returns zero while the flag is false, and expandGroup and
 * collapseGroup set the flag before notifying the inserted or removed children. Child rows show
 * watch progress read from CourseHistoryDBController for the current user, and a lock or play icon
 * based on purchase and trial flags. They also highlight the section last started through the
 * hosting CourseDetailsActivity.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.utils.Util;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.coursehistory.CourseHistoryModel;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;

import es.dmoral.prefs.Prefs;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CourseLuboExpandleAdapter extends GroupedRecyclerViewAdapter {
    private static final String TAG = "CourseLuboExpandleAdapt";

    private final Context mContext;
    /**
     * Replaced wholesale by setData. Every group and child lookup indexes into it, so it must be
     * set and non-null before the adapter is queried.
     */
    List<CourseDetailResponse.DataBean.ChaptersBean> mCourseList;
    private final CourseDetailResponse.DataBean dataBean;
    private final CourseHistoryDBController courseHistoryDBController;
    /**
     * Group and child positions of the section whose play tap last succeeded. The value -1 means
     * none, so no row matches.
     */
    private int currentGrounPostion = -1, currentChildPostion = -1;
    private ZhiboItemRead zhiboItemRead;

    public CourseLuboExpandleAdapter(Context context, List<CourseDetailResponse.DataBean.ChaptersBean> mLubo, CourseDetailResponse.DataBean dataBean, ZhiboItemRead zhiboItemRead, CourseHistoryDBController courseHistoryDBController) {
        super(context);
        this.mContext = context;
        mCourseList = mLubo;
        this.dataBean = dataBean;
        this.courseHistoryDBController = courseHistoryDBController;
        this.zhiboItemRead = zhiboItemRead;
    }

    @Override
    public int getGroupCount() {
        return mCourseList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, and that is how their section rows are hidden.
        if (!isExpand(groupPosition))
            return 0;
        // A chapter whose sections list is null counts as having no children.
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = mCourseList.get(groupPosition).sections;

        return sections == null ? 0 : sections.size();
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
        return R.layout.item_expend_lubo_course_second;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        CourseDetailResponse.DataBean.ChaptersBean chaptersBean = mCourseList.get(groupPosition);
        holder.setText(R.id.tv_text1, Util.isEmptyString(chaptersBean.title));
        ImageView iv_arrow = (ImageView) holder.get(R.id.iv_arrow);
        View divide1 = holder.get(R.id.divide1);
        // The arrow is rotated to 90 degrees when the chapter is expanded and reset to 0
        // otherwise, because the holder may be recycled from a group in the other state.
        if (chaptersBean.mExpanded) {
            iv_arrow.setRotation(90);
        } else
            iv_arrow.setRotation(0);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }


    public boolean isExpand(int groupPosition) {
        return mCourseList.get(groupPosition).mExpanded;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);

    }

    public void collapseGroup(int groupPosition, boolean isSmoothScroll) {

        // The flag is cleared before notifying so that the child count already reads zero for the
        // removal. Both values of isSmoothScroll take the same call.
        mCourseList.get(groupPosition).setExpanded(false);

        if (isSmoothScroll) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyChildrenRemoved(groupPosition);
        }
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);

    }

    public void expandGroup(int groupPosition, boolean isSmoothScroll) {

        // The flag is set before notifying so that getChildrenCount already returns the section
        // count when the inserted children are announced.
        mCourseList.get(groupPosition).setExpanded(true);
        if (isSmoothScroll) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyChildrenInserted(groupPosition);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data = mCourseList.get(groupPosition).sections.get(childPosition);
        holder.setText(R.id.tvSection, Util.isEmptyString(data.title));
        // History is looked up by course id, section id and the userId stored in Prefs. Only the
        // first returned record is used.
        List<CourseHistoryModel> historyList = courseHistoryDBController.getHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(data.id), Prefs.with(mContext).read("userId"));
        if (historyList.size() > 0) {
            // Progress is current divided by total as a percentage, truncated to an int. Example:
            // current "45" and total "180" give 0.25 × 100 = 25, shown as 观看进度：25%. A missing
            // value shows 0%, while text that is not a float makes Float.parseFloat throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(historyList.get(0).getCurrent()) && !TextUtils.isEmpty(historyList.get(0).getTotal()))
                holder.setText(R.id.tvLookProgress, String.format("观看进度：%s", (int) (Float.parseFloat(historyList.get(0).getCurrent()) / Float.parseFloat(historyList.get(0).getTotal()) * 100))+"%");
            else
                holder.setText(R.id.tvLookProgress, String.format("观看进度：%s", "0%"));

        } else
            holder.setText(R.id.tvLookProgress, String.format("观看进度：%s", "0%"));

        // The tvLastLook marker appears only on the section whose id equals
        // zhiboItemRead.sectionId. With no zhiboItemRead, every row hides it.
        if (zhiboItemRead != null && zhiboItemRead.sectionId.equals(String.valueOf(data.id))) {
            holder.setVisible(R.id.tvLastLook, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tvLastLook, View.GONE);
        }

        if (dataBean != null) {
            // Access is checked in order: a bought course, an unbought "gk" course, or a section
            // with allow_try 1 shows the play icon, and anything else shows the lock. The play
            // icon's visibility is set again further down, and that later value is the one that
            // stays.
            if (dataBean.course.is_buyed == 1) {
                holder.setVisible(R.id.ivLock, false);
                holder.setVisible(R.id.ivToLook, View.VISIBLE);
            } else if (dataBean.course.is_buyed == 0 && "gk".equals(dataBean.course.type)) {
                holder.setVisible(R.id.ivToLook, View.VISIBLE);
                holder.setVisible(R.id.ivLock, false);
            } else if (data.allow_try == 1) {
                holder.setVisible(R.id.ivToLook, View.VISIBLE);
                holder.setVisible(R.id.ivLock, false);
            } else {
                holder.setVisible(R.id.ivToLook, View.GONE);
                holder.setVisible(R.id.ivLock, View.VISIBLE);
            }

            CardView cd = (CardView) holder.get(R.id.cd);
            // Highlight colours change only when zb_btn_state_zf is non-zero. The row matching the
            // stored group and child positions gets the playing GIF and tv5/bg38 colours, and
            // other rows get the idle icon and tv0/bg27.
            if (data.zb_btn_state_zf != 0) {
                GifImageView iv = (GifImageView) holder.get(R.id.ivToLook);
                if (groupPosition == currentGrounPostion && childPosition == currentChildPostion) {
                    iv.setImageResource(R.mipmap.iv_gif_playvideo);
                    holder.setTextColor(R.id.tvSection, mContext.getColor(R.color.tv5));
                    cd.setCardBackgroundColor(mContext.getColor(R.color.bg38));
                } else {
                    iv.setImageResource(R.mipmap.ic_course_toplay);
                    holder.setTextColor(R.id.tvSection, mContext.getColor(R.color.tv0));
                    cd.setCardBackgroundColor(mContext.getColor(R.color.bg27));
                }
            }


        }

        // Final play-icon visibility: no video_link hides it, and a link with allow_try other than
        // 1 shows it. With allow_try 1 it keeps the value chosen from zb_btn_state_zf. Example: a
        // link present, allow_try 1 and zb_btn_state_zf 0 give GONE.
        int visibility = data.zb_btn_state_zf != 0 ? View.VISIBLE : View.GONE;
        if (TextUtils.isEmpty(data.video_link))
            visibility = View.GONE;
        else {
            if (data.allow_try == 1) {

            } else
                visibility = View.VISIBLE;
        }
        holder.get(R.id.ivToLook).setVisibility(visibility);
        holder.get(R.id.ivToLook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be a CourseDetailsActivity, or the cast throws ClassCastException.
                // Only when setPlay returns true is this section stored as current, and the full
                // refresh then moves the highlight off the previous row.
                if (((CourseDetailsActivity) mContext).setPlay(data.video_link, data.allow_try, data.id, data.title)) {
                    currentGrounPostion = groupPosition;
                    currentChildPostion = childPosition;
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Replaces the chapter list reference and redraws everything. The stored current positions are
     * left as they are and are then applied to the new list.
     */
    public void setData(List<CourseDetailResponse.DataBean.ChaptersBean> dataBean) {
        this.mCourseList = dataBean;
        notifyDataSetChanged();
    }
}
