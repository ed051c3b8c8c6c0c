/*
 * Flattens groups into one RecyclerView row list, in which each group takes an optional header
 * row, its child rows and an optional footer row, in that order. Subclasses answer the per-group
 * counts, flags, layouts and binding. countGroupItem, getPositionForGroup and
 * getGroupPositionForPosition turn those answers into flat positions on every call and cache
 * nothing, so the data must already reflect a change when its notify method is called. The click
 * listeners set in onBindViewHolder work out the group and child again from the holder's position
 * when the tap happens.
 */
package com.talvoria.widget.groupadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.widget.groupadapter.holder.BaseViewHolder;

/**
 * RecyclerView adapter for a list of groups, each an optional header, its children and an
 * optional footer. Subclasses give the counts, layouts and bindings per group; the rows are
 * flattened here, and taps on a header or a child go to their listeners.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Each row kind has a fixed view type, passed to the layout getters as it is, so a subclass
     * sees only these three values.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected Context mContext;
    private OnHeaderClickListener onHeaderClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /** Rows of one group: header, children, footer. */
    public int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** Flat position of the group's first row. */
    public int getPositionForGroup(int groupPosition) {
        // Sums the rows of all earlier groups. Example: groups of 1+2+1, 1+3+0 and 0+1+0 rows give
        // 0, 4 and 8 for groups 0, 1 and 2, and 9 rows in all.
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    /** The group that holds the row at this flat position, or -1. */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        // Returns the first group whose running total passes the position. With the totals 4, 8
        // and 9 from the example above, positions 4 to 7 are group 1, and 9 or more gives -1.
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /** The child index of the row at this flat position within its group, or -1 for header and footer. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        // Example: group 1 starts at 4 and has a header, so position 5 is child 0. Position 4, the
        // header, gives -1, and so does a footer past the last child.
        int child = position - getPositionForGroup(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    @Override
    public int getItemCount() {
        // The start of the group one past the last is the total number of rows.
        return getPositionForGroup(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        // The offset is the row's place in its group. Offset 0 is the header if the group has one,
        // and the last offset is the footer if it has one.
        int offset = position - getPositionForGroup(group);
        if (hasHeader(group) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(group) && offset == countGroupItem(group) - 1) {
            return TYPE_FOOTER;
        }
        // Every other row is a child. A group with a header and a footer but no children still
        // gets both of those rows.
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        // Inflated with parent so that its layout params resolve, but not attached, because
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // Set again on every bind because holders are reused across positions. g >= 0 skips
            // taps that come while the holder has no position.
            holder.itemView.setOnClickListener(v -> {
                int g = getGroupPositionForPosition(holder.getAdapterPosition());
                if (onHeaderClickListener != null && g >= 0) {
                    onHeaderClickListener.onHeaderClick(this, holder, g);
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            // The group and child are found again from the tap-time position, so they stay right
            // after rows above moved.
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                int g = getGroupPositionForPosition(p);
                if (onChildClickListener != null && g >= 0) {
                    onChildClickListener.onChildClick(this, holder, g, getChildPositionForPosition(g, p));
                }
            });
            onBindChildViewHolder(holder, group, getChildPositionForPosition(group, position));
        }
    }

    /** Redraws every row after the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Call after the group's children were taken out (getChildrenCount no longer counts them). */
    public void notifyChildrenRemoved(int groupPosition) {
        // The children are already gone, so their old range can no longer be worked out and the
        // whole list is redrawn instead.
        notifyDataSetChanged();
    }

    /** Call after the group's children were added (getChildrenCount already counts them). */
    public void notifyChildrenInserted(int groupPosition) {
        // Children start after the group's header, if it has one. The whole current
        // getChildrenCount is reported as inserted, so the call assumes the group held no children
        // before.
        int start = getPositionForGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
        int count = getChildrenCount(groupPosition);
        if (count > 0) {
            notifyItemRangeInserted(start, count);
            // Rebinds the group's first row, which is its header when it has one, so that row can
            // reflect the new children.
            notifyItemChanged(getPositionForGroup(groupPosition));
        }
    }
}
