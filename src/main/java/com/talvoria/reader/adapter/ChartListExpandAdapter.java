/*
 * Adapts chapter groups to an expandable RecyclerView: group rows use NodeViewHolder and show the
 * group title, and child rows use ItemViewHolder and show a chapter title. The click listener
 * given to the constructor is handed to every child holder, which reports the tapped row's
 * position to it. Each child bind looks up the book's read history so that the last-read chapter
 * is shown in orange.
 */
package com.talvoria.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvoria.R;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.FirstNode;
import com.talvoria.widget.expandrecyclrview.ExpandableRecyclerViewAdapter;
import com.talvoria.widget.expandrecyclrview.models.ExpandableGroup;

import java.util.List;

public class ChartListExpandAdapter extends ExpandableRecyclerViewAdapter<NodeViewHolder, ItemViewHolder> {

    ItemViewHolder.ItemClickListener  itemClickListener;
    private static final String TAG = "ChartListExpandAdapter";
    private final Context mContext;

    public ChartListExpandAdapter(List<? extends ExpandableGroup> groups, BookBaseInfo bookBaseInfo, Context context, ItemViewHolder.ItemClickListener itemClickListener) {
        super(groups);
        this.mContext = context;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public NodeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reader_chartlistnode, parent, false);
        return new NodeViewHolder(v);
    }

    @Override
    public ItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reader_chart_title, parent, false);
        return new ItemViewHolder(v,itemClickListener);
    }

    @Override
    public void onBindChildViewHolder(ItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
         // Every group passed in must be a FirstNode, or this cast throws ClassCastException;
         // childIndex indexes that group's child list.
         final TbBookChapter contentBean = ((FirstNode) group).getChildNode().get(childIndex);
        holder.tvTitle.setText(contentBean.childTitle);
        // History is read from the database on every child bind. When it is missing or names
        // another chapter, the title gets the light font colour.
        TbReadHistory tbReadHistory  =   AppDatabase.getInstance().ReadHistoryDao().getEntity(contentBean.bookId);
        if(tbReadHistory != null && tbReadHistory.chapterId == contentBean.chapterId){
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.read_font_light));
        }
    }

    @Override
    public void onBindGroupViewHolder(NodeViewHolder holder, int flatPosition, ExpandableGroup group) {
          // Only the title is set here; the arrow is turned by NodeViewHolder's expand and
          // collapse.
          holder.tvTitle.setText(group.getTitle());
    }
}
