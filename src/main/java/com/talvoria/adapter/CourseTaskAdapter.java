/*
 * Binds one assignment item per row of a BaseQuickAdapter list, filling in title, subtitle,
 * deadline and teacher text, then choosing colours and a status label from the item's flag fields.
 * The deadline colour follows zy_remind, while the status card's label and background follow
 * zy_done, zy_state and zy_expire.
 */
package com.talvoria.adapter;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.CourseTaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CourseTaskAdapter extends BaseQuickAdapter<CourseTaskBean.ZyItem, BaseViewHolder> {
    public CourseTaskAdapter(List<CourseTaskBean.ZyItem> data) {
        super(R.layout.item_course_task, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTaskBean.ZyItem item) {
        holder.setText(R.id.tv_task_name, item.title);
        holder.setText(R.id.tv_sub_title, item.sub_title);
        holder.setText(R.id.tv_dead_line, String.format("作业截止:%s", item.validate));
        holder.setText(R.id.tv_teacher, item.teacher_name);
        // 0-未提醒 1-发送提醒
        if (item.zy_remind == 1) {
            holder.setTextColorRes(R.id.tv_dead_line, R.color.tv14);
        } else {
            holder.setTextColorRes(R.id.tv_dead_line, R.color.tv2);
        }

        CardView cardView = holder.getView(R.id.cdv_text_bg);
        // Default label. It stays when zy_done is not 1, or when zy_state falls outside 0 to 4;
        // for example, zy_state 7 still shows this text.
        String operationState = "作业";
        // 0-未做作业 1-作业提交
        if (item.zy_done == 1) {
            switch (item.zy_state) {
                case 0:
                    operationState = "待批阅";
                    break;
                case 1:
                    operationState = "已批阅";
                    break;
                case 2:
                    operationState = "已驳回";
                    break;
                case 3:
                    operationState = "待审核";
                    break;
                case 4:
                    operationState = "批阅中";
                    break;
            }
            cardView.setCardBackgroundColor(getContext().getColor(R.color.mainColor));
        } else {
            // Only unsubmitted items look at zy_expire: 1 greys the card with bg36, and any other
            // value keeps mainColor, the same colour used for submitted items.
            if (item.zy_expire == 1) {
                cardView.setCardBackgroundColor(getContext().getColor(R.color.bg36));
            } else {
                cardView.setCardBackgroundColor(getContext().getColor(R.color.mainColor));
            }
        }
        holder.setText(R.id.tv_commit_task, operationState);
    }

}
