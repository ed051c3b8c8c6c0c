/*
 * Binds each objective-question item's title and content into the two text views of a list row; a
 * null value is shown as an empty string, so a reused row never keeps the previous item's text.
 */
package com.talvoria.study.adapter;

import com.talvoria.R;
import com.talvoria.study.mode.AIStudyHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AIStudyObjectiveAdapter extends BaseQuickAdapter<AIStudyHomeBean.KgtkItemBean, BaseViewHolder> {

    public AIStudyObjectiveAdapter(List<AIStudyHomeBean.KgtkItemBean> data) {
        super(R.layout.item_ai_study_objective, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AIStudyHomeBean.KgtkItemBean item) {
        helper.setText(R.id.tv_title, item.title != null ? item.title : "");
        helper.setText(R.id.tv_description, item.content != null ? item.content : "");
    }
}
