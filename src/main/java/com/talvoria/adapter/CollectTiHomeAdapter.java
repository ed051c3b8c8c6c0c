/*
 * Shows one name-and-count row per category of collected questions. A tap starts the category's
 * question list and passes cat_id under the extra key cate_id.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvoria.R;
import com.talvoria.activity.question.CollectQuestionActivity;
import com.talvoria.mode.TiCollectHomeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per category of collected questions with its count; a tap lists that category's
 * questions.
 */
public class CollectTiHomeAdapter extends BaseQuickAdapter<TiCollectHomeResponse.DataBean, BaseViewHolder> {

    public CollectTiHomeAdapter(Context context) {
        super(R.layout.item_collect_ti_home, new ArrayList<>());
        // The item is looked up by position at tap time, so the tap follows the list as the last
        // setData left it.
        setOnItemClickListener((adapter, view, position) -> getContext().startActivity(
                new Intent(getContext(), CollectQuestionActivity.class).putExtra("cate_id", getItem(position).cat_id)));
    }

    @Override
    protected void convert(BaseViewHolder holder, TiCollectHomeResponse.DataBean item) {
        // Example: a count of 12 shows as 12题.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, String.format("%s题", item.count));
    }

    public void setData(List<TiCollectHomeResponse.DataBean> data) {
        setList(data);
    }
}
