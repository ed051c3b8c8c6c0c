/*
 * Two list adapters that inflate the same row layout for items of any type. Both convert methods
 * leave the row as inflated, so rows show only the layout's own content and nothing from the
 * items. AIStudyRvSecondAdapter is a static nested class and does not depend on the outer adapter.
 */
package com.talvoria.study.adapter;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AIStudyZhuGuanTiAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {

    public AIStudyZhuGuanTiAdapter(List<Object> data) {
        super(R.layout.item_ai_study_zhuguanti,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }


    public static class AIStudyRvSecondAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {

        public AIStudyRvSecondAdapter(List<Object> data) {
            super(R.layout.item_ai_study_zhuguanti, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
        }
    }
}
