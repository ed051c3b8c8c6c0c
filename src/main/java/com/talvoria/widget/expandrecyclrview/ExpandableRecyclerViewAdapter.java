/*
 * Flattens a list of groups into RecyclerView rows, where a group row is followed by its children
 * only while that group's flag in expanded is set. unflatten maps a flat position to a group index
 * and child index, and getItemViewType, onBindViewHolder and onGroupClick all use it; getItemCount
 * sums the same counts. onCreateViewHolder makes this adapter the click listener of every group
 * holder. A tap therefore flips the group's flag, onGroupExpanded or onGroupCollapsed reports the
 * inserted or removed child range, and the group row is rebound. Subclasses create and bind the
 * two kinds of holder.
 */
package com.talvoria.widget.expandrecyclrview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.widget.expandrecyclrview.listeners.ExpandCollapseListener;
import com.talvoria.widget.expandrecyclrview.listeners.OnGroupClickListener;
import com.talvoria.widget.expandrecyclrview.models.ExpandableGroup;
import com.talvoria.widget.expandrecyclrview.viewholders.ChildViewHolder;
import com.talvoria.widget.expandrecyclrview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * RecyclerView adapter of groups that open and close: a tap on a group row shows or hides its
 * children. Groups start closed. Rows are counted flat: each group row, then its children while
 * it is open.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandCollapseListener, OnGroupClickListener {

    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    protected final List<? extends ExpandableGroup> groups;
    /**
     * One open flag per group, indexed like groups. It is sized from groups once, in the
     * constructor, and every flag starts false.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** {group index, child index (-1 for the group row itself)} of a flat position. */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        // Spends one position on each group row, then one on each child if the group is open.
        // Example: group 0 is open with 2 children and group 1 is closed. Flat 0 is {0,-1}, flat 1
        // and 2 are {0,0} and {0,1}, and flat 3 is {1,-1}. Flat 4 runs past the end and throws.
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        // Starts with one row per group and adds the children of open groups, which matches the
        // walk in unflatten.
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) {
                count += groups.get(g).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Only group holders get the listener, and this is what makes a tap on a group row
            // reach onGroupClick.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] index = unflatten(position);
        ExpandableGroup group = groups.get(index[0]);
        if (index[1] < 0) {
            // The casts rely on onCreateViewHolder having made a GVH for group rows and a CVH for
            // every other row.
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // Each bind pushes the current state, so a recycled holder shows the right open or
            // closed look.
            if (expanded[index[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, index[1]);
        }
    }

    /** Opens or closes the group whose row was tapped. */
    @Override
    public boolean onGroupClick(int flatPos) {
        // getAdapterPosition gives RecyclerView.NO_POSITION, which is negative, while the holder
        // has no position, so such taps are ignored.
        if (flatPos < 0) {
            return false;
        }
        int g = unflatten(flatPos)[0];
        // The flag is flipped before notifying, so getItemCount already counts the new rows.
        // Children start right after the group row: with the group at flat 3 and 4 children,
        // expanding inserts rows 4 to 7.
        expanded[g] = !expanded[g];
        if (expanded[g]) {
            onGroupExpanded(flatPos + 1, groups.get(g).getItemCount());
        } else {
            onGroupCollapsed(flatPos + 1, groups.get(g).getItemCount());
        }
        // Rebinds the group row so that its holder gets expand() or collapse() for the new state.
        notifyItemChanged(flatPos);
        return true;
    }

    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // A group with no children changes no rows, so nothing is reported.
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
