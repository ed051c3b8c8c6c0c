/*
 * Fills each appraisal history row with the item's title, tm_key and evaluate_time, each passed
 * through Util.isEmptyString first, on the item_list_of_appraise layout.
 */
package com.talvoria.activity.mine.adapter;

import com.talvoria.R;
import com.talvoria.mode.AppraiseHistoryListItemBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AppraiseListAdapter extends BaseQuickAdapter<AppraiseHistoryListItemBean,BaseViewHolder> {

    public AppraiseListAdapter(List<AppraiseHistoryListItemBean> data) {
        super(R.layout.item_list_of_appraise, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppraiseHistoryListItemBean itemBean) {
        // All three values are read before any text is set; the rows take no click handlers or
        // other state here.
        String title = Util.isEmptyString(itemBean.title);
        String tm_key = Util.isEmptyString(itemBean.tm_key);
        String evaluate_time = Util.isEmptyString(itemBean.evaluate_time);
        holder.setText(R.id.tv_title,title);
        holder.setText(R.id.tv_number,tm_key);
        holder.setText(R.id.tv_time,evaluate_time);
    }
}
