/*
 * Backs an ExpandableListView of downloaded live-course content, with chapters as groups and each
 * chapter's sections as children. A group row shows its title, plus arrow and icon images chosen
 * by whether it is expanded. A child row shows the section title and a delete icon, and hides its
 * time, replay and practice labels. Row views are recycled through holder objects kept in the view
 * tag. Taps go to a PlayCourseListener: tapping a child row passes the section's DownloadTask and
 * id to playCourse. Tapping the delete icon passes the task together with its group and child
 * positions to deleteCourse.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiayun.download.DownloadTask;
import com.talvoria.R;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.talvoria.utils.courseprogress.CourseProgressDBController;

import java.util.List;

/**
 * 下载完成课程的具体内容
 */
public class DownZbExpandListViewCourseAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "DownZbExpandListViewCou";
    /**
     * Not copied. A null list yields zero groups.
     */
    private List<DownLoadZbCourseBean.ChaptersBean> chapters;

    private LayoutInflater mInflate;
    private PlayCourseListener listener;

    public DownZbExpandListViewCourseAdapter(Context context, List<DownLoadZbCourseBean.ChaptersBean> chapters) {
        CourseProgressDBController courseProgressDBController = new CourseProgressDBController();

        this.chapters = chapters;
        mInflate = LayoutInflater.from(context);

    }


    /**
     * 获得一级节点的数量(即分组数量)
     */
    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * 获得一级节点下的二级节点数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter with null sections has no children, but the chapter entry itself must not be
        // null.
        return chapters.get(groupPosition).sections == null ? 0 : chapters.get(groupPosition).sections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for every group, so rows read chapters by position instead of through
        // getGroup.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are not unique across groups. hasStableIds
        // returns false accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获得一级节点布局样式
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder hold1;
        // A new view gets a holder stored in its tag. A recycled view reuses the holder from its
        // tag.
        if (convertView == null) {
            hold1 = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_first, parent, false);

            hold1.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            hold1.iv_img1 = convertView.findViewById(R.id.iv_img1);
            hold1.text1 = convertView.findViewById(R.id.tv_text1);

            convertView.setTag(hold1);
        } else {
            hold1 = (FirstHolder) convertView.getTag();
        }

        // Example: an expanded chapter shows ic_down and ic_playing. A collapsed one shows
        // ic_right and ic_course_oval.
        if (isExpanded) {
            hold1.iv_arrow.setImageResource(R.drawable.ic_down);
            hold1.iv_img1.setImageResource(R.mipmap.ic_playing);
        } else {
            hold1.iv_arrow.setImageResource(R.drawable.ic_right);
            hold1.iv_img1.setImageResource(R.mipmap.ic_course_oval);
        }

        hold1.text1.setText(chapters.get(groupPosition).title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as not selectable. Child taps are handled by the click
        // listener set on each row view in getChildView.
        return false;
    }

    /**
     * 获得二级节点布局样式
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        SecondHolder hold2;
        if (convertView == null) {
            hold2 = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_second, parent, false);
            hold2.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            hold2.iv_img2 = convertView.findViewById(R.id.iv_img2);
            hold2.text2 = convertView.findViewById(R.id.tv_text2);
            hold2.tv_time = convertView.findViewById(R.id.tv_time);
            hold2.tv_hf = convertView.findViewById(R.id.tv_hf);
            hold2.img_delete = convertView.findViewById(R.id.img_delete);
            hold2.pb_progress = convertView.findViewById(R.id.pb_progress);
            hold2.tv_progress = convertView.findViewById(R.id.tv_progress);
            hold2.tv_lianxi = convertView.findViewById(R.id.tv_lianxi);
            hold2.ll_content = convertView.findViewById(R.id.ll_content);

            convertView.setTag(hold2);
        } else {
            hold2 = (SecondHolder) convertView.getTag();
        }

        // These labels are hidden on every bind because a recycled view may arrive with them
        // shown.
        hold2.tv_hf.setVisibility(View.GONE);
        hold2.tv_time.setVisibility(View.GONE);
        hold2.tv_lianxi.setVisibility(View.GONE);

        String secondTitle = chapters.get(groupPosition).sections.get(childPosition).title;
        hold2.text2.setText(chapters.get(groupPosition).sections.get(childPosition).title);

        // A new listener is set on every bind, so the captured group and child positions match the
        // row currently shown. The play callback is skipped when no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Log.e(TAG, "onClick: " + chapters.get(groupPosition).id
                            + "   " + chapters.get(groupPosition).sections.get(childPosition).id);
                    listener.playCourse(chapters.get(groupPosition).sections.get(childPosition).downloadTask, chapters.get(groupPosition).sections.get(childPosition).id);
                }
            }
        });

        // The delete tap calls listener without a null check, so setListener must be called before
        // the icon can be tapped. The positions it passes are those captured at bind time.
        hold2.img_delete.setVisibility(View.VISIBLE);
        hold2.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteCourse(chapters.get(groupPosition).sections.get(childPosition).downloadTask, groupPosition, childPosition);
            }
        });

        return convertView;
    }

    static class FirstHolder {
        ImageView iv_arrow, iv_img1;
        TextView text1;
    }

    static class SecondHolder {
        ImageView iv_arrow, iv_img2, img_delete;
        TextView text2, tv_hf, tv_time, tv_progress, tv_lianxi;
        ProgressBar pb_progress;
        LinearLayout ll_content;
    }

    /**
     * Not required for play taps, which check for null. It is required before any delete tap.
     */
    public void setListener(PlayCourseListener listener) {
        this.listener = listener;
    }

    public interface PlayCourseListener {
        void playCourse(DownloadTask downloadTask, int sectionId);

        void deleteCourse(DownloadTask downloadTask, int groupPosition, int childPosition);
    }
}
