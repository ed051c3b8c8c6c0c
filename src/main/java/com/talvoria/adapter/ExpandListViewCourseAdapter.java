/*
 * Binds a list of chapters, each holding sections, to an expandable list: chapters become group
 * rows and sections become child rows. A group row shows the chapter title with an arrow and icon
 * that change when it is expanded. A child row shows the section's teacher, title, start time,
 * optional deadline, a status badge and a play button. setData swaps in a new chapter list and
 * redraws. Tapping the play button marks only that section as selected across all chapters,
 * redraws, and reports to the PlayCourseListener. Tapping the badge reports the section's values
 * to the same listener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.Util;

import java.util.Date;
import java.util.List;

public class ExpandListViewCourseAdapter extends BaseExpandableListAdapter {
    /**
     * May be null: getGroupCount treats null as no groups. The click handlers read this field when
     * the tap happens, not when the row was bound, so setData affects them too.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean> chapters;
    private LayoutInflater mInflate;
    private Context context;
    /**
     * Optional; every callback checks it for null, so taps do nothing until setListener is called.
     */
    private PlayCourseListener listener;
    /**
     * Never read here except to be passed unchanged as the second argument of playCourse.
     */
    private String type;

    public ExpandListViewCourseAdapter(Context context, List<CourseDetailResponse.DataBean.ChaptersBean> chapters, String type) {
        this.chapters = chapters;
        this.context = context;
        this.type = type;
        mInflate = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose sections is null reports zero children, so getChildView is never asked
        // for its rows.
        return chapters.get(groupPosition).sections == null ? 0 : chapters.get(groupPosition).sections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup and getChild give back no row objects; the view methods index chapters directly
        // instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false to match, since positions shift
        // when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder holder;
        // View-holder reuse: child views are looked up once and kept in the tag. A recycled view
        // still shows another row's values, so every property set below must be set on each bind.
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
        // Expansion drives both images, e.g. expanded gives the down arrow and ic_playing,
        // collapsed gives the right arrow and ic_course_oval.
        if (isExpanded) {
            holder.iv_arrow.setImageResource(R.drawable.ic_down);
            holder.iv_img1.setImageResource(R.mipmap.ic_playing);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_right);
            holder.iv_img1.setImageResource(R.mipmap.ic_course_oval);
        }
        // Title and sub_title are joined with no separator; a null field would print as "null"
        // through string concatenation.
        holder.text1.setText(chapters.get(groupPosition).title + chapters.get(groupPosition).sub_title);
        return convertView;
    }

    static class FirstHolder {
        ImageView iv_arrow, iv_img1;
        TextView text1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondHolder holder;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_zhibo_curse_second, parent, false);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.iv_img2 = convertView.findViewById(R.id.iv_img2);
            holder.text1 = convertView.findViewById(R.id.tv_text1);
            holder.text2 = convertView.findViewById(R.id.tv_text2);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_zy_time = convertView.findViewById(R.id.tv_zy_time);
            holder.tv_lianxi = convertView.findViewById(R.id.tv_lianxi);
            holder.tv_sp = convertView.findViewById(R.id.tv_sp);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }

        // isClick is set only by the play-button handler below, so at most one section shows the
        // coloured play icon.
        if (chapters.get(groupPosition).sections.get(childPosition).isClick) {
            holder.iv_img2.setImageResource(R.mipmap.ic_play);
        } else {
            holder.iv_img2.setImageResource(R.mipmap.ic_play_gray);
        }


        holder.tv_time.setVisibility(View.VISIBLE);


        // The values are copied into locals so the click listeners below capture them as they were
        // at bind time.
        int zy_count = chapters.get(groupPosition).sections.get(childPosition).zy_count;
        int zy_done = chapters.get(groupPosition).sections.get(childPosition).zy_done;
        int is_yue = chapters.get(groupPosition).sections.get(childPosition).is_yue;
        int zy_state = chapters.get(groupPosition).sections.get(childPosition).zy_state;
        int is_finish = chapters.get(groupPosition).sections.get(childPosition).is_finish;
        int zb_ing = chapters.get(groupPosition).sections.get(childPosition).zb_ing;
        int zy_expire = chapters.get(groupPosition).sections.get(childPosition).zy_expire;
        // start_time is in seconds and is scaled to milliseconds for Date, e.g. 1,700,000,000
        // becomes 1,700,000,000,000, which fits easily in a long.
        long start_time = chapters.get(groupPosition).sections.get(childPosition).start_time;
        Util.getTimeDiffent(Util.getDate(new Date(start_time * 1000L)), 3);


        // Badge rules: zb_ing == 1 hides it. Otherwise zy_count == 0 hides it. Otherwise it is
        // shown, and zy_done == 0 picks the plain label, while any other value picks a status
        // label chosen by zy_state.
        if (zb_ing == 1) {
            holder.tv_lianxi.setVisibility(View.GONE);
        } else {
            if (zy_count == 0) {
                holder.tv_lianxi.setVisibility(View.GONE);
            } else {
                holder.tv_lianxi.setVisibility(View.VISIBLE);
                if (zy_done == 0) {
                    // zy_expire == 1 gives the filled grey style; any other value gives the red
                    // outline with tv5 text.
                    if (zy_expire == 1) {
                        holder.tv_lianxi.setBackgroundResource(R.drawable.solid_5radius_lightblack);
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.text99));
                    } else {
                        holder.tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_red);
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.tv5));
                    }
                    holder.tv_lianxi.setText("作业");

                } else {
                    // States 0 to 3 each set their own text but share the same red-outline
                    // background and tv5 colour.
                    if (zy_state == 0) {
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.tv5));
                        holder.tv_lianxi.setText("  待批阅  ");
                        holder.tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_red);
                    } else if (zy_state == 1) {
                        holder.tv_lianxi.setText("  已批阅  ");
                        holder.tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_red);
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.tv5));
                    } else if (zy_state == 2) {
                        holder.tv_lianxi.setText("  已驳回  ");
                        holder.tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_red);
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.tv5));

                    } else if (zy_state == 3) {
                        holder.tv_lianxi.setText("  待审核  ");
                        holder.tv_lianxi.setBackgroundResource(R.drawable.stroke_5radius_red);
                        holder.tv_lianxi.setTextColor(context.getResources().getColor(R.color.tv5));
                    }
                }
            }
        }

        // is_finish == 0 colours the time tv5; any other value uses text66.
        if (is_finish == 0) {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.tv5));
        } else {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.text66));
        }

        holder.text1.setText("主讲老师：" + chapters.get(groupPosition).sections.get(childPosition).teacher_name);
        holder.text2.setText("主题班会：" + chapters.get(groupPosition).sections.get(childPosition).title + chapters.get(groupPosition).sections.get(childPosition).sub_title);
        // Uses the same seconds-to-milliseconds scaling, with the date formatted by Util.getDate.
        holder.tv_time.setText("直播时间：" + Util.getDate(new Date(start_time * 1000L)));


        // TextUtils.isEmpty is true for both null and "", so either hides the deadline row.
        if (TextUtils.isEmpty(chapters.get(groupPosition).sections.get(childPosition).zy_validate)) {
            holder.tv_zy_time.setVisibility(View.GONE);
        } else {
            holder.tv_zy_time.setVisibility(View.VISIBLE);
            holder.tv_zy_time.setText("作业截止：" + chapters.get(groupPosition).sections.get(childPosition).zy_validate);
        }


        // Any nonzero zb_btn_state_zf shows the play button, negative values included.
        if (chapters.get(groupPosition).sections.get(childPosition).zb_btn_state_zf != 0) {
            holder.tv_sp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sp.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures this row's positions, so a recycled
        // view always reports its current row.
        holder.tv_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every section of every chapter, skipping chapters with null sections. It
                // sets isClick only on the tapped one and clears all others, so exactly one
                // section stays selected.
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).sections == null) {
                        continue;
                    }
                    for (int j = 0; j < chapters.get(i).sections.size(); j++) {
                        if (j == childPosition && i == groupPosition) {
                            chapters.get(i).sections.get(j).isClick = true;
                        } else {
                            chapters.get(i).sections.get(j).isClick = false;
                        }

                    }

                }

                // Redraws before calling the listener so every visible row re-reads isClick and
                // updates its play icon.
                ExpandListViewCourseAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    // Passes the section object itself, the constructor's type string, and
                    // is_finish as captured at bind time.
                    listener.playCourse(chapters.get(groupPosition).sections.get(childPosition), type, is_finish);
                }
            }
        });


        // A no-op handler, so a tap on the row body outside the badge and play button runs no
        // adapter code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sends the section id and the bind-time zy_done, is_yue and is_finish. start_time is
        // passed in seconds, without the scaling used for display.
        holder.tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goLianxi(chapters.get(groupPosition).sections.get(childPosition).id, zy_done, is_yue, is_finish, chapters.get(groupPosition).sections.get(childPosition).start_time);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; all interaction goes through the button listeners above.
        return false;
    }


    static class SecondHolder {
        ImageView iv_arrow, iv_img2;
        TextView text1, text2, tv_zy_time, tv_time, tv_lianxi, tv_sp;
        LinearLayout ll_content;
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws; passing null empties the list.
     */
    public void setData(List<CourseDetailResponse.DataBean.ChaptersBean> zhibo) {
        this.chapters = zhibo;
        this.notifyDataSetChanged();
    }

    public void setListener(PlayCourseListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host. playCourse starts a section and goLianxi handles a badge tap; both
     * are called only from taps on the views.
     */
    public interface PlayCourseListener {
        void playCourse(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section, String status, int is_finish);

        void goLianxi(int id, int done, int is_yue, int is_finish, long time);
    }
}
