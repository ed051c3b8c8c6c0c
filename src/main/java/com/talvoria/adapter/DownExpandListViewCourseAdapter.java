/*
 * Builds a two-level list of course chapters and their sections, drawing each section's title,
 * play icon and a progress percent read from a local progress store for the user id kept in Prefs.
 * Tapping a section marks it as the only selected one across all chapters, redraws, and hands its
 * link, try flag, id and title to the PlayCourseListener. The delete icon hands the link and the
 * row's group and child positions to the same listener. Group and child rows both reuse
 * convertView with a holder kept in its tag, and the tv_lianxi label opens either an exercise
 * screen or a report screen depending on the section's done value.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseLianxiBaoGaoActivity;
import com.talvoria.activity.course.CourseXiTiLianXiActivity;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.courseprogress.CourseProgressDBController;
import com.talvoria.utils.courseprogress.CourseProgressModel;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class DownExpandListViewCourseAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "DownExpandListViewCours";
    private Context context;
    private LayoutInflater mInflate;
    private PlayCourseListener listener;
    /**
     * One controller per adapter, queried on every child bind for that section's saved progress.
     */
    private CourseProgressDBController dbController = new CourseProgressDBController();
    /**
     * Held by reference; section selection flags are written straight into these beans on tap, so
     * the caller's list sees the change.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean> chapters;

    public DownExpandListViewCourseAdapter(Context context, List<CourseDetailResponse.DataBean.ChaptersBean> chapters) {
        this.chapters = chapters;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose sections are null counts as having no children.
        return chapters.get(groupPosition).sections == null ? 0 : chapters.get(groupPosition).sections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child lookups return null; the views read the chapters list directly by
        // position instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so ids carry no meaning across
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder holder = null;
        // A first use inflates the row and stores its holder as the view's tag; a recycled view
        // gets the holder back from the tag.
        if (convertView == null) {
            holder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_first, parent, false);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
            holder.text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            convertView.setTag(holder);
        } else {
            holder = (FirstHolder) convertView.getTag();
        }

        // Expanded groups show the down arrow and the playing icon, collapsed ones the right arrow
        // and the oval icon; both branches set both images so a recycled row doesn't keep its old
        // look.
        if (isExpanded) {
            holder.iv_arrow.setImageResource(R.drawable.ic_down);
            holder.iv_img1.setImageResource(R.mipmap.ic_playing);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_right);
            holder.iv_img1.setImageResource(R.mipmap.ic_course_oval);
        }
        holder.text1.setText(chapters.get(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondHolder holder = null;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_second, parent, false);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
            holder.text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_hf = (TextView) convertView.findViewById(R.id.tv_hf);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            holder.pb_progress = convertView.findViewById(R.id.pb_progress);
            holder.tv_progress = convertView.findViewById(R.id.tv_progress);
            holder.tv_lianxi = convertView.findViewById(R.id.tv_lianxi);
            holder.ll_content = convertView.findViewById(R.id.ll_content);

            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }

        // isLuboClick marks the section last tapped, which shows the normal play icon while every
        // other section shows the gray one.
        if (chapters.get(groupPosition).sections.get(childPosition).isLuboClick){
            holder.iv_img2.setImageResource(R.mipmap.ic_play);
        }else{
            holder.iv_img2.setImageResource(R.mipmap.ic_play_gray);
        }

        final int zy_count = chapters.get(groupPosition).sections.get(childPosition).zy_count;
        final int zy_done = chapters.get(groupPosition).sections.get(childPosition).zy_done;
        if (zy_count == 0){
            holder.tv_hf.setVisibility(View.GONE);
        }else{
            holder.tv_hf.setVisibility(View.GONE);
        }

        // Progress is looked up by the section id as a string and the user id read from Prefs
        // under "userId"; only the first matching record is used.
        List<CourseProgressModel> userProgress = dbController.getUserProgress(chapters.get(groupPosition).sections.get(childPosition).id + "", Prefs.with(context).read("userId"));
        if (userProgress.size() > 0){
            // Current and total are stored as strings and parsed as floats; for example, current
            // "30" over total "120" gives 0.25, then 25 and "25%". The int cast truncates, so 99.9
            // shows as 99.
            float ratio = Float.parseFloat(userProgress.get(0).getCurrent()) / Float.parseFloat(userProgress.get(0).getTotal());
            float percent = ratio * 100;
            holder.pb_progress.setProgress((int) percent);
            holder.tv_progress.setText(((int) percent) + "%");
        } else {
            // With no saved record the row shows zero, which also clears any value left on a
            // recycled row.
            holder.pb_progress.setProgress(0);
            holder.tv_progress.setText("0%");
        }

        holder.tv_time.setVisibility(View.GONE);

        if (zy_count == 0){
            holder.tv_lianxi.setVisibility(View.GONE);
        }else{
            holder.tv_lianxi.setVisibility(View.GONE);
        }
        String sub_title = chapters.get(groupPosition).sections.get(childPosition).sub_title;
        // A null sub_title is replaced with an empty string so the title is not followed by the
        // word null.
        holder.text2.setText(chapters.get(groupPosition).sections.get(childPosition).title+(sub_title == null ? "" : sub_title));
        holder.tv_time.setText("时长："+chapters.get(groupPosition).sections.get(childPosition).video_length);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every section in every chapter is reset, so at most one section is marked. Chapters
                // with null sections are skipped.
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).sections == null) {
                        continue;
                    }
                    for (int j = 0; j < chapters.get(i).sections.size(); j++) {

                        if (j == childPosition && i == groupPosition) {
                            chapters.get(i).sections.get(j).isLuboClick = true;
                        } else {
                            chapters.get(i).sections.get(j).isLuboClick = false;
                        }

                    }

                }
                // Redrawing after the flags change updates every section's play icon before the
                // listener starts playback.
                notifyDataSetChanged();
                if (listener != null)
                    listener.playCourse(chapters.get(groupPosition).sections.get(childPosition).video_link, chapters.get(groupPosition).sections.get(childPosition).allow_try, chapters.get(groupPosition).sections.get(childPosition).id, chapters.get(groupPosition).sections.get(childPosition).title);
            }
        });

        holder.img_delete.setVisibility(View.VISIBLE);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions were captured when this row was bound, so these checks stop a tap
                // from indexing past the end if the list shrank, for example after a delete,
                // before the rows were redrawn.
                if (chapters.size() <= groupPosition) {
                    return;
                }
                if(chapters.get(groupPosition).sections.size() <= childPosition){
                    return;
                }
                // The section's video_link is passed as the file name, together with both
                // positions so the caller can locate the entry.
                listener.deleteCourse(chapters.get(groupPosition).sections.get(childPosition).video_link, groupPosition, childPosition);
            }
        });

        holder.tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zy_done is read at bind time: 0 opens the exercise screen and 1 opens the report
                // screen, each with the section id as a string extra, and any other value does
                // nothing.
                if (zy_done == 0){
                    Intent intent = new Intent(context,CourseXiTiLianXiActivity.class);
                    intent.putExtra("section_id",""+chapters.get(groupPosition).sections.get(childPosition).id);
                    context.startActivity(intent);
                }else if (zy_done == 1){
                    Intent intent = new Intent(context,CourseLianxiBaoGaoActivity.class);
                    intent.putExtra("section_id",""+chapters.get(groupPosition).sections.get(childPosition).id);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps are handled by the click listener that
        // getChildView sets on each row view.
        return false;
    }

    public void setListener(PlayCourseListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller and set through setListener; a section tap skips playCourse when
     * no listener is set.
     */
    public interface PlayCourseListener {
        void playCourse(String url,int allow_try,int id,String title);

        void deleteCourse(String filename, int groupPosition, int childPosition);
    }

    /**
     * Caches the group row's views so getGroupView avoids repeated findViewById calls.
     */
    static class FirstHolder {
        ImageView iv_arrow;
        ImageView iv_img1;
        TextView text1;
    }

    /**
     * Caches the child row's views for getChildView, filled once per inflated row.
     */
    static class SecondHolder {
        ImageView iv_img2;
        ImageView iv_arrow;
        TextView text2,tv_time,tv_hf,tv_progress,tv_lianxi;
        ImageView img_delete;
        ProgressBar pb_progress;
        LinearLayout ll_content;
    }
}
