/*
 * Lists old answer records, each row showing title, category name and a time, plus at most one of
 * three status tags. itemShowType picks what drives the tags: 0 hides all, 1 uses the AI grading
 * value aipg, 2 uses the manual grading value state. setTagStatus turns a tag number into
 * visibility for the three tag views, and convert sets the chosen tag's text after calling it.
 */
package com.talvoria.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.talvoria.R;
import com.talvoria.activity.mine.bean.AnswerOldRecordItemBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AnswerRecordAdapter extends BaseQuickAdapter<AnswerOldRecordItemBean, BaseViewHolder> {

    //0 不显示标签，1 显示AI批改状态，2 显示人工批改状态
    private int itemShowType = 0;

    /**
     * Rebinds every visible row, since tag visibility for all rows depends on this mode.
     */
    public void setItemShowType(int itemShowType) {
        this.itemShowType = itemShowType;
        notifyDataSetChanged();
    }

    public AnswerRecordAdapter(List<AnswerOldRecordItemBean> data) {
        super(R.layout.item_child_answer_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerOldRecordItemBean dataBean) {
        holder.setText(R.id.tv_title, Util.isEmptyString(dataBean.title));
        holder.setText(R.id.tv_author, Util.isEmptyString(dataBean.cate_name));
        String pay_time = dataBean.pay_time;
        // Shows pay_time when it is non-empty, otherwise falls back to create_time.
        holder.setText(R.id.tv_time, pay_time==null||TextUtils.isEmpty(pay_time)?dataBean.create_time:pay_time);
        View tag1 = holder.getView(R.id.tv_correcting);
        View tag2 = holder.getView(R.id.tv_score);
        View tag3 = holder.getView(R.id.tv_correc_failed);
        // Order matters: setTagStatus shows the view at index state minus one, so 1 is the
        // in-progress tag, 2 the score tag and 3 the failed tag.
        View[] tags = {tag1, tag2, tag3};
        if (itemShowType == 0) {
            setTagStatus(tags, 0);
        } else if (itemShowType == 1) {
            // aipg 1 shows in progress, 2 shows the score, 3 shows failed; any other value hides
            // all tags.
            if (dataBean.aipg == 1) {
                setTagStatus(tags, 1);
                holder.setText(R.id.tv_correcting, "AI批改中");
            } else if (dataBean.aipg == 3) {
                setTagStatus(tags, 3);
                holder.setText(R.id.tv_correc_failed, "AI批改失败");
            } else if (dataBean.aipg == 2) {
                setTagStatus(tags, 2);
                holder.setText(R.id.tv_score, String.format("得分:\t%s", Util.isEmptyString(dataBean.score)));
            } else {
                setTagStatus(tags, 0);
            }
        } else if (itemShowType == 2) {
            // Manual grading has no failed tag: state 1 shows in progress, 2 shows the score,
            // anything else hides all.
            if (dataBean.state == 1) {
                setTagStatus(tags, 1);
                holder.setText(R.id.tv_correcting, "批改中");
            } else if (dataBean.state == 2) {
                setTagStatus(tags, 2);
                holder.setText(R.id.tv_score, String.format("得分:\t%s", Util.isEmptyString(dataBean.score)));
            } else {
                setTagStatus(tags, 0);
            }
        }
    }

    /**
     * Shows only the tag whose position is state; for example state 2 makes tags[1] visible and
     * tags[0] and tags[2] gone, while 0 or any value outside 1 to 3 hides all three.
     */
    private void setTagStatus(View[] tags, int state) {
        for (int i = 0; i < tags.length; i++) {
            if ((state == 1 || state == 2 || state == 3) && (i + 1) == state) {
                tags[i].setVisibility(View.VISIBLE);
            } else {
                tags[i].setVisibility(View.GONE);
            }
        }
    }
}
