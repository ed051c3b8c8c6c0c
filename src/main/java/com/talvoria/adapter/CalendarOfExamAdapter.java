/*
 * Binds each exam calendar entry to a list row showing title, quota, registration time and exam
 * times. It also fills two notice labels and a source block. The written-exam and interview notice
 * labels are each set from their own pending flag. The source block shows either an author row
 * with avatar or a course row, depending on whether a course id is present.
 */
package com.talvoria.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.ExamCalendarBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CalendarOfExamAdapter extends BaseQuickAdapter<ExamCalendarBean, BaseViewHolder> {
    public CalendarOfExamAdapter(List<ExamCalendarBean> data) {
        super(R.layout.item_calendar_of_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCalendarBean item) {
        helper.setText(R.id.tv_title, item.title);
        // The quota is put into the template, so an exam_num of 50 shows as 招录50人.
        helper.setText(R.id.tv_count, String.format("招录%s人", item.exam_num));
        helper.setText(R.id.tv_sign_up_time, item.bm_time);
        helper.setText(R.id.tv_bs_time, item.exam_bs_time);
        helper.setText(R.id.tv_ms_time, item.exam_ms_time);

        // Only a flag of exactly 1 means no notice yet and uses the tv1 colour; any other value
        // offers the notice link in tv5.
        if (item.exam_bs_pending == 1) {//未公告
            helper.setText(R.id.tv_bs_notice, "暂无公告");
            helper.setTextColorRes(R.id.tv_bs_notice, R.color.tv1);
        } else {
            helper.setText(R.id.tv_bs_notice, "查看公告");
            helper.setTextColorRes(R.id.tv_bs_notice, R.color.tv5);
        }
        if (item.exam_ms_pending == 1) {//未公告
            helper.setText(R.id.tv_ms_notice, "暂无公告");
            helper.setTextColorRes(R.id.tv_ms_notice, R.color.tv1);
        } else {
            helper.setText(R.id.tv_ms_notice, "查看公告");
            helper.setTextColorRes(R.id.tv_ms_notice, R.color.tv5);
        }
        // An id of 0 hides the course row and shows the author name and avatar; any other id does
        // the reverse, so one of the two rows is visible per item.
        if (item.exam_course_id == 0) {//其他来源
            helper.setGone(R.id.ll_course, true);
            helper.setGone(R.id.ll_author, false);
            helper.setText(R.id.tv_author, item.source_from);
            final ImageView ivAvatar = helper.getView(R.id.iv_author);
            GlideUtils.glideLoader(getContext(), item.sourse_img, ivAvatar);
        } else {
            helper.setGone(R.id.ll_course, false);
            helper.setGone(R.id.ll_author, true);
            //来源于课程
            helper.setText(R.id.tv_notice, Util.isEmptyString(item.exam_course_title));
        }
    }
}
