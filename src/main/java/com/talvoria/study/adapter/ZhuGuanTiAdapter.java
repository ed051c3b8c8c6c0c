/*
 * Shows grouped items as expandable sections. Each group has a header with its title, an open or
 * closed icon and a divider, and no group has a footer. A group reports children only while its
 * mExpanded flag is set. expandGroup and collapseGroup therefore flip that flag first and then ask
 * the base adapter to insert or remove the child rows. The list passed to the constructor is
 * stored as given and read on every count and bind.
 */
package com.talvoria.study.adapter;

import android.content.Context;
import android.view.View;

import com.talvoria.R;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.Util;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;

import java.util.List;

public class ZhuGuanTiAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Package-visible and read on every count and bind, so any change made to it from outside must
     * be followed by a notify call.
     */
    List<StudyHomeBean.DataBean.TkBean.TkGroupListBean> list;
    private final Context context;

    public ZhuGuanTiAdapter(List<StudyHomeBean.DataBean.TkBean.TkGroupListBean> list, Context context) {
        super(context);
        this.list = list;
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report zero children, which is how collapsing hides their rows. A null
        // child list also counts as empty.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        if (list.get(groupPosition).list==null){
            return 0;
        }
        return list.get(groupPosition).list.size();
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
        return R.layout.item_zhuguan_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group, so no footer layout is ever
        // requested.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_zhuguan_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // An expanded group shows the open icon and the divider; a collapsed group shows the
        // closed icon and hides the divider.
        boolean isExpand = list.get(groupPosition).mExpanded;
        holder.setText(R.id.tvGroupTitle, Util.isEmptyString(list.get(groupPosition).title))
                .setImageResource(R.id.ivGroupStatus, isExpand ? R.mipmap.ic_group_open : R.mipmap.ic_group_close)
                .setVisible(R.id.divide,isExpand?View.VISIBLE: View.GONE);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        boolean isExpand = list.get(groupPosition).mExpanded;
        holder.setText(R.id.tvChildTitle, Util.isEmptyString(list.get(groupPosition).list.get(childPosition).title));
        // Only the last child updates divide2. Children are bound only while their group is
        // expanded, so this sets divide2 to GONE.
        if (list.get(groupPosition).list.size()-1 == childPosition){
            holder.setVisible(R.id.divide2, isExpand?View.GONE: View.VISIBLE);
        }
    }
    /**
     * 是否展开
     */
    public boolean isExpand(int groupPosition) {
        return list.get(groupPosition).mExpanded;
    }

    /**
     * 闭合分組
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 闭合分組
     */
    public void collapseGroup(int groupPosition, boolean isAnimate) {
        // The flag must change before the notify call, because the base adapter recounts children
        // through getChildrenCount, which reads it.
        list.get(groupPosition).setExpanded(false);
        if (isAnimate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyChildrenRemoved(groupPosition);
        }
    }

    /**
     * 展开分组
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开分组
     */
    public void expandGroup(int groupPosition, boolean isAnimate) {
        // Setting the flag first makes getChildrenCount return the full child count when the base
        // adapter inserts the rows.
        list.get(groupPosition).setExpanded(true);
        if (isAnimate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyChildrenInserted(groupPosition);
        }
    }

}
