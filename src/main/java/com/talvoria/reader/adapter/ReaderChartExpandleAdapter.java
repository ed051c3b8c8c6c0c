/*
 * Feeds an ExpandableListView with chapter groups held as FirstNode objects, each of which owns a
 * list of TbBookChapter children. Group rows show the group title and an arrow turned by the
 * expanded state. Child rows show the chapter title and a divider coloured for the light or dark
 * reading mode. Both kinds of row take their text colour from Utility.setChartListTextColor, which
 * is given the isBuy value from the constructor and the group's getIsFree or the chapter's
 * is_free. The chapter saved in the book's read history is then recoloured orange.
 */
package com.talvoria.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.FirstNode;
import com.talvoria.reader.utils.Utility;
import com.talvoria.reader.utils.UtilityReadInfo;

import java.util.ArrayList;

public class ReaderChartExpandleAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order. This must be non-null before the list asks for counts, because
     * getGroupCount calls size() on it.
     */
    private ArrayList<FirstNode> res;
    private final LayoutInflater mLayoutInflate;
    private static final String TAG = "ReaderChartExpandleAdap";
    private int isBuy;
    private Context mContext;
    private BookBaseInfo mBookBaseInfo;

    public ReaderChartExpandleAdapter(Context context, int isBuy, ArrayList<FirstNode> res, BookBaseInfo bookBaseInfo) {
        this.res = res;
        this.isBuy = isBuy;
        this.mContext = context;
        this.mBookBaseInfo = bookBaseInfo;
        this.mLayoutInflate = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list picks up the new groups after the adapter is notified of
     * the change.
     */
    public void setData(ArrayList<FirstNode> res) {
        this.res = res;
    }

    @Override
    public int getGroupCount() {
        return res.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return res.get(groupPosition).getChildNode().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return res.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return res.get(groupPosition).getChildNode().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are just positions within a group, so two groups share ids; hasStableIds returning
     * false tells the list not to rely on ids across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    public static class ListGroupViewHolder {
        public TextView tvTitle;
        public ImageView ivArrow;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListGroupViewHolder holder;
        // A new row is inflated on every call, so the title, colour and arrow are set fresh each
        // time and nothing carries over from an earlier group.
        convertView = mLayoutInflate.inflate(R.layout.item_reader_chartlistnode, parent, false);
        holder = new ListGroupViewHolder();
        holder.tvTitle =  convertView.findViewById(R.id.tv_title);
        holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
        convertView.setTag(holder);
        holder.tvTitle.setText(res.get(groupPosition).getTitle());
        Utility.setChartListTextColor(holder.tvTitle,UtilityReadInfo.getReadSettingInfo().lightType == 1,mContext,isBuy,res.get(groupPosition).getIsFree);
        // Same angles as NodeViewHolder: 0 degrees when expanded and -90 when collapsed.
        if (isExpanded) {
            holder.ivArrow.setRotation(0f);
        } else {
            holder.ivArrow.setRotation(-90f);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        convertView = mLayoutInflate.inflate(R.layout.item_reader_chart_title, parent, false);
        holder = new ListItemViewHolder();
        holder.tvTitle = convertView.findViewById(R.id.tv_title);
        holder.divide = convertView.findViewById(R.id.divide);
        convertView.setTag(holder);
        holder.tvTitle.setText(res.get(groupPosition).getChildNode().get(childPosition).childTitle);
        // History is looked up by the book this adapter was built for, once for each child view.
        TbReadHistory tbReadHistory = AppDatabase.getInstance().ReadHistoryDao().getEntity(mBookBaseInfo.bookId);
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            holder.divide.setBackgroundColor(mContext.getResources().getColor(R.color.read_divide_line_light));
        } else {
            holder.divide.setBackgroundColor(mContext.getResources().getColor(R.color.read_divide_line_dark));
        }
        // The orange override below must run after this call; otherwise setChartListTextColor
        // would overwrite it and the last-read chapter would not stand out.
        Utility.setChartListTextColor(holder.tvTitle, UtilityReadInfo.getReadSettingInfo().lightType == 1, mContext, isBuy, ((TbBookChapter) res.get(groupPosition).getChildNode().get(childPosition)).is_free);
        if (tbReadHistory != null) {
            if (tbReadHistory.chapterId == res.get(groupPosition).getChildNode().get(childPosition).chapterId) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }
        return convertView;
    }

    public static class ListItemViewHolder {
        public TextView tvTitle;
        public View divide;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
