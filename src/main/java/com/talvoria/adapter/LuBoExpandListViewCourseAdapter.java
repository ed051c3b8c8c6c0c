/*
 * Backs a two-level expandable list where each chapter is a group row and each of its sections is
 * a child row. Group rows show the chapter title, with icons that follow the expanded state. Child
 * rows show the section title, a replay or trial button, and a watch-progress bar read from the
 * course history database for the current user. Tapping a section's button marks that section
 * alone as playing, redraws the list, and passes its video link, trial flag, id and title to the
 * registered PlayCourseListener. setData swaps in a new chapter list and redraws.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.coursehistory.CourseHistoryModel;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class LuBoExpandListViewCourseAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater mInflate;
    /**
     * May be null, which yields zero groups; each chapter's sections list may also be null. The
     * isLuboClick flags are written into these section beans in place, so the caller's list sees
     * the change.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean> chapters;
    /**
     * When 1, the button always reads "观看回放"; for any other value the section's allow_try picks
     * the label.
     */
    private int isBuyed;
    /**
     * Queried once for every child row that is bound, so scrolling repeats the lookup.
     */
    private CourseHistoryDBController courseHistoryDBController = new CourseHistoryDBController();
    /**
     * Stays null until setListener is called; a tap before then still moves the highlight but
     * starts no playback.
     */
    private PlayCourseListener listener;
    /**
     * Turned into a string and used as the first key of the history lookup.
     */
    private int course_id;

    public LuBoExpandListViewCourseAdapter(Context context, int id, List<CourseDetailResponse.DataBean.ChaptersBean> chapters, int isBuyed) {
        this.course_id = id;
        this.chapters = chapters;
        this.context = context;
        mInflate = LayoutInflater.from(context);
        this.isBuyed = isBuyed;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the list can be shown before data arrives.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads chapters without a null check, so the list must not ask for children while
        // chapters is null.
        return chapters.get(groupPosition).sections == null ? 0 : chapters.get(groupPosition).sections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions act as ids. hasStableIds returns false, so the widget does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one chapter.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // from the tag is reused, and every field below must be reset on each bind.
        if (convertView == null) {
            holder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expend_curse_first, parent, false);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.iv_img1 = convertView.findViewById(R.id.iv_img1);
            holder.text1 = convertView.findViewById(R.id.tv_text1);
            convertView.setTag(holder);
        } else {
            holder = (FirstHolder) convertView.getTag();
        }
        // Expanded chapters get the down arrow and the playing icon; collapsed ones get the right
        // arrow and the plain oval.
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
        SecondHolder holder;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_lubo_curse_second, parent, false);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.iv_img2 = convertView.findViewById(R.id.iv_img2);
            holder.text2 = convertView.findViewById(R.id.tv_text2);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_hf = convertView.findViewById(R.id.tv_hf);
            holder.pb_progress = convertView.findViewById(R.id.pb_progress);
            holder.tv_progress = convertView.findViewById(R.id.tv_progress);
            holder.tv_lianxi = convertView.findViewById(R.id.tv_lianxi);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }
        // The coloured play icon marks the single section last tapped; every other section shows
        // the grey icon.
        if (chapters.get(groupPosition).sections.get(childPosition).isLuboClick) {
            holder.iv_img2.setImageResource(R.mipmap.ic_play);
        } else {
            holder.iv_img2.setImageResource(R.mipmap.ic_play_gray);
        }
        // 练习状态
        int zy_count = chapters.get(groupPosition).sections.get(childPosition).zy_count;
        // zy_done is read here so the exercise click handler below can capture it.
        int zy_done = chapters.get(groupPosition).sections.get(childPosition).zy_done;
        // 回放按钮是否显示
        holder.tv_hf.setVisibility(View.VISIBLE);
        // A zero zb_btn_state_zf hides the button, so the label chosen next only matters for
        // nonzero values.
        if (chapters.get(groupPosition).sections.get(childPosition).zb_btn_state_zf != 0) {
            holder.tv_hf.setVisibility(View.VISIBLE);
        } else {
            holder.tv_hf.setVisibility(View.GONE);
        }
        // Example: isBuyed 0 with allow_try 1 gives "试看"; isBuyed 0 with allow_try 0 gives "观看回放",
        // the same as a bought course.
        if (isBuyed == 1) {
            holder.tv_hf.setText("观看回放");
        } else {
            if (chapters.get(groupPosition).sections.get(childPosition).allow_try == 1) {
                holder.tv_hf.setText("试看");
            } else {
                holder.tv_hf.setText("观看回放");
            }
        }
        // History is keyed by course id, section id and the userId stored in Prefs, so each user
        // keeps separate progress.
        List<CourseHistoryModel> historyItem = courseHistoryDBController.getHistoryItem(String.valueOf(course_id), String.valueOf(chapters.get(groupPosition).sections.get(childPosition).id),
                Prefs.with(context).read("userId"));
        // Only the first matching record is used; no record, or one missing either value, shows
        // 0%.
        if (historyItem.size() > 0) {
            if (!TextUtils.isEmpty(historyItem.get(0).getCurrent()) && !TextUtils.isEmpty(historyItem.get(0).getTotal())) {
                // Both stored values must parse as floats.
                float current = Float.parseFloat(historyItem.get(0).getCurrent());
                float total = Float.parseFloat(historyItem.get(0).getTotal());
                // Example: current "30" and total "120" give 25.0, shown as 25%; 33.9 would be
                // truncated to 33 by the int cast.
                float progress = current / total * 100;
                holder.pb_progress.setProgress((int) progress);
                holder.tv_progress.setText((int) progress + "%");
            } else {
                holder.pb_progress.setProgress(0);
                holder.tv_progress.setText(0 + "%");
            }
        } else {
            holder.pb_progress.setProgress(0);
            holder.tv_progress.setText(0 + "%");
        }
        // The duration text is set further down but stays hidden.
        holder.tv_time.setVisibility(View.GONE);
        if (zy_count == 0) {
            holder.tv_lianxi.setVisibility(View.GONE);
        } else {
            holder.tv_lianxi.setVisibility(View.GONE);
        }
        // A null sub_title adds nothing, so the text never ends in "null". Title and subtitle are
        // joined without a separator.
        String sub_title = chapters.get(groupPosition).sections.get(childPosition).sub_title;
        String text = chapters.get(groupPosition).sections.get(childPosition).title +
                (sub_title == null ? "" : sub_title);
        holder.text2.setText(text);
        holder.tv_time.setText("时长：" + chapters.get(groupPosition).sections.get(childPosition).video_length);
        // The listener is replaced on every bind because recycled views would otherwise keep the
        // positions of an earlier row.
        holder.tv_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every chapter, not just the tapped one, so that exactly one section in the
                // whole list has isLuboClick set. Example: tapping group 1, child 2 clears the
                // flag on all sections of group 0 and sets it only at [1][2].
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
                // The redraw comes before the callback, so the new play icon appears even when no
                // listener is set.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.playCourse(chapters.get(groupPosition).sections.get(childPosition).video_link,
                            chapters.get(groupPosition).sections.get(childPosition).allow_try,
                            chapters.get(groupPosition).sections.get(childPosition).id,
                            chapters.get(groupPosition).sections.get(childPosition).title);
                }
            }
        });
        holder.tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 opens the exercise screen, 1 opens the report screen, and any other value does
                // nothing. Both screens receive the section id as a string.
                if (zy_done == 0) {// 未答题
                    Intent intent = new Intent(context, CourseXiTiLianXiActivity.class);
                    intent.putExtra("section_id", chapters.get(groupPosition).sections.get(childPosition).id + "");
                    context.startActivity(intent);
                } else if (zy_done == 1) {//已做答
                    Intent intent = new Intent(context, CourseLianxiBaoGaoActivity.class);
                    intent.putExtra("section_id", chapters.get(groupPosition).sections.get(childPosition).id + "");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected as a whole; playback and exercises are started only from
        // their buttons.
        return false;
    }

    /**
     * Replacing the list also drops every isLuboClick flag kept in the old beans, unless the new
     * list carries them.
     */
    public void setData(List<CourseDetailResponse.DataBean.ChaptersBean> lubo) {
        this.chapters = lubo;
        notifyDataSetChanged();
    }

    /**
     * Caches the group row's views so that findViewById runs only when a row is inflated.
     */
    static class FirstHolder {
        ImageView iv_arrow;
        TextView text1;
        ImageView iv_img1;
    }

    /**
     * Caches the child row's views for the same reuse; it is stored as the row's tag.
     */
    static class SecondHolder {
        ImageView iv_arrow;
        TextView text2;
        ImageView iv_img2;
        TextView tv_time;
        TextView tv_hf;
        ProgressBar pb_progress;
        TextView tv_progress;
        TextView tv_lianxi;
        LinearLayout ll_content;
    }

    // 回调
    public interface PlayCourseListener {
        /**
         * videoUrl comes from video_link, allowTry from allow_try, sectionId from id, and
         * courseName from the section's title.
         */
        void playCourse(String videoUrl, int allowTry, int sectionId, String courseName);
    }

    /**
     * Must be called before the user taps a button if playback is to start.
     */
    public void setListener(PlayCourseListener listener) {
        this.listener = listener;
    }
}
