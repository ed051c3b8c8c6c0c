/*
 * Binds each advice tag to a row of the item_advise_tag layout, showing its name and choosing text
 * color and background from the bean's checked flag. The selection state lives on the beans
 * themselves, so a caller changes `checked` and refreshes the adapter to restyle the rows.
 */
package com.talvoria.activity.mockexam.adadpter;

import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.GetAnalysisIdBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdviseTagAdapter extends BaseQuickAdapter<GetAnalysisIdBean.AdviceTagsBean, BaseViewHolder> {
    public AdviseTagAdapter(List<GetAnalysisIdBean.AdviceTagsBean> data) {
        super(R.layout.item_advise_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAnalysisIdBean.AdviceTagsBean item) {
       TextView textView= helper.getView(R.id.tv_tag);
       textView.setText(item.name);
        // Both branches set color and background, because a recycled row would otherwise keep the
        // style of the tag it showed before.
        if (item.checked) {
            textView.setTextColor(getContext().getResources().getColor(R.color.mainColor,null));
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_ai_correct_advise_tag_selected,null));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.tv21,null));
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_ai_correct_advise_tag,null));
        }
    }
}
