/*
 * Binds past-year question sets. Each row shows the title, the analysed-question count, the
 * participant count and a practice status, each inside a fixed Chinese phrase.
 */
package com.talvoria.study.adapter;

import com.talvoria.R;
import com.talvoria.mode.OldYearItemBean;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OldYearsQuestionAdapter extends BaseQuickAdapter<OldYearItemBean, BaseViewHolder> {
    public OldYearsQuestionAdapter(List<OldYearItemBean> data) {
        super(R.layout.item_old_years_question, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OldYearItemBean item) {
        helper.setText(R.id.tv_title, Util.isEmptyString(item.title));
        helper.setText(R.id.tv_analysis,String.format("已解析:%d题",item.count));
        helper.setText(R.id.tv_join,String.format("%d人已参与",item.join_nums));
        // A has_done of 0 shows the not-practised label. Any other value is printed as it is; for
        // example, 5 gives "已练: 5".
        if (item.has_done==0){
            helper.setText(R.id.tv_practice,"未练习");
        }else {
            helper.setText(R.id.tv_practice,String.format("已练: %s",item.has_done));
        }
    }
}
