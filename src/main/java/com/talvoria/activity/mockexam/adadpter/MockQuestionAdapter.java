/*
 * Fills one row per child question with its key and text, its full score and the teacher's score.
 * Each row is built only from its own bean, so the adapter keeps no shared state.
 */
package com.talvoria.activity.mockexam.adadpter;

import android.text.TextUtils;

import com.talvoria.R;
import com.talvoria.mode.MockMyAnswerBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MockQuestionAdapter extends BaseQuickAdapter<MockMyAnswerBean.ChildListBean, BaseViewHolder> {
    public MockQuestionAdapter(List<MockMyAnswerBean.ChildListBean> data) {
        super(R.layout.item_mock_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockMyAnswerBean.ChildListBean item) {
        // Key and question are joined by a colon; for example, key "1" and question "Summarize"
        // give "1:Summarize".
        helper.setText(R.id.tv_question, String.format("%s:%s", item.wt_key, item.question));
        helper.setText(R.id.tv_count, String.format("共%s分/得分", item.score));
        // isEmpty covers both null and "", so an unmarked question reads "0分" and never "null分".
        if (TextUtils.isEmpty(item.teacher_score)) {
            helper.setText(R.id.tv_score, "0分");
        } else {
            helper.setText(R.id.tv_score, String.format("%s分", item.teacher_score));
        }
    }
}
