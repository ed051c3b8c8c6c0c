/*
 * Hooks a drag callback calls on its adapter; DefaultItemCallback calls onItemMove, onItemSelect
 * and onItemClear on FunctionBlockAdapter.
 */
package com.talvoria.activity.news.infoedit.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    //数据交换
    public void onItemMove(RecyclerView.ViewHolder srcHolder, int src, int target);

    //数据删除
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder);


    public void onItemSelect(RecyclerView.ViewHolder viewHolder);

    public void onItemClear(RecyclerView.ViewHolder viewHolder);
}
