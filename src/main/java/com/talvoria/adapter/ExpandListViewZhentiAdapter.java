/*
 * Lists groups of exam papers in an expandable list. A group row shows the group name, its
 * sj_count and an arrow that follows expansion. A child row shows a paper's title, ks_time and
 * difficulty. Tapping a paper starts ZhenTiKaoshiActivity with that paper's id. The list is fixed
 * at construction, since the field is final and there is no setter.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.question.ZhenTiKaoshiActivity;
import com.talvoria.mode.ZhenTiResponse;

import java.util.List;

public class ExpandListViewZhentiAdapter extends BaseExpandableListAdapter {
    /**
     * A null list shows no groups. Each item's sj list, however, is read with no null check in
     * getChildrenCount and getChildView.
     */
    private final List<ZhenTiResponse.DataBean> data;
    private LayoutInflater mInflate;
    private Context context;

    public ExpandListViewZhentiAdapter(List<ZhenTiResponse.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The row count comes from sj.size(), not from the sj_count shown in the group label; the
        // two are read independently.
        return data.get(groupPosition).sj.size();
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
        // View-holder reuse: views are found once and kept in the tag, and every bind sets the
        // arrow and both texts, so recycled rows never keep stale values.
        FirstHolder holder;
        if (convertView == null) {
            holder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expend_zhenti_first, parent, false);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.tv_ti = convertView.findViewById(R.id.tv_ti);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (FirstHolder) convertView.getTag();
        }
        // The arrow is the only visual expansion cue, e.g. the down arrow when open and the right
        // arrow when closed.
        if (isExpanded) {
            holder.iv_arrow.setImageResource(R.drawable.ic_down);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_right);
        }
        holder.tv_title.setText(data.get(groupPosition).name);
        holder.tv_ti.setText(data.get(groupPosition).sj_count + "套真题");
        return convertView;
    }

    static class FirstHolder {
        ImageView iv_arrow;
        TextView tv_ti, tv_title;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondHolder holder;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expend_zhenti_second, parent, false);
            holder.iv_add = convertView.findViewById(R.id.iv_add);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_nandu = convertView.findViewById(R.id.tv_nandu);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }
        holder.tv_title.setText(data.get(groupPosition).sj.get(childPosition).title);
        // ks_time is followed by spaces and a label in the same TextView; tv_nandu then shows the
        // difficulty value itself.
        holder.tv_time.setText(data.get(groupPosition).sj.get(childPosition).ks_time + "         难度");
        holder.tv_nandu.setText(data.get(groupPosition).sj.get(childPosition).difficult);

        // Each bind attaches a listener that captures this row's positions. The tap then reads the
        // paper from data, so the id sent is the one for the row as currently bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZhenTiKaoshiActivity.class);
                // The id is sent as a String through "" + id, alongside a fixed type value of
                // "zhenti".
                intent.putExtra("sj_id", "" + data.get(groupPosition).sj.get(childPosition).id);
                intent.putExtra("type", "zhenti");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * iv_add is looked up but never changed; only the three text views are set on each bind.
     */
    static class SecondHolder {
        ImageView iv_add;
        TextView tv_title, tv_time, tv_nandu;
    }
}
