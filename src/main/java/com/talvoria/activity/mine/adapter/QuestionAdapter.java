/*
 * Lists daily-question entries, each showing its add_time and its title, which Util.setTag
 * decorates with a tag.
 */
package com.talvoria.activity.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.MrytBean, BaseViewHolder> {
    public QuestionAdapter(@Nullable List<NewVipInfoBean.DataBean.MrytBean> data) {
        super(R.layout.item_vip_quanyi_new, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewVipInfoBean.DataBean.MrytBean item) {
        holder.setText(R.id.tvTime, Util.isEmptyString(item.add_time));
        // The holder's view is cast to TextView because setTag takes one. The tag text, size 8 and
        // color are the same for every row.
        Util.setTag(getContext(), Util.isEmptyString(item.title) ,"每日一题",8, (TextView)holder.getView(R.id.tvName), Color.parseColor("#C1852C"));

    }
}
