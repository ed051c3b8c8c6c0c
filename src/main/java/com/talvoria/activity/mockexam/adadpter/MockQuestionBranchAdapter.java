/*
 * Draws a tab strip of child questions in which the chosen position gets the tv1 color and a blue
 * ring and every other tab gets tv21 and a gray ring. The chosen index is kept in the adapter and
 * starts at the first item. setChoosePosition redraws all rows, so the previous highlight is
 * cleared.
 */
package com.talvoria.activity.mockexam.adadpter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.AnalysisBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MockQuestionBranchAdapter extends BaseQuickAdapter<AnalysisBean.ChildInfo, BaseViewHolder> {
    /**
     * Index into the adapter's data of the highlighted tab; a value outside the list highlights no
     * tab.
     */
    private int choosePosition = 0;

    public MockQuestionBranchAdapter(List<AnalysisBean.ChildInfo> data) {
        super(R.layout.item_mock_question_branch_tab, data);
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        // A full refresh restyles both the old and the new tab in one call.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisBean.ChildInfo item) {
        helper.setText(R.id.tv_title, item.wt_key);
        ImageView ivRing = helper.getView(R.id.iv_ring);
        // The position comes from the item, since convert is not given an index.
        int position = getItemPosition(item);
        if (choosePosition == position) {
            helper.setTextColor(R.id.tv_title, getContext().getColor(R.color.tv1));
            ivRing.setImageResource(R.drawable.icon_mock_blue_ring);
        } else {
            helper.setTextColor(R.id.tv_title, getContext().getColor(R.color.tv21));
            ivRing.setImageResource(R.drawable.icon_mock_gray_ring);
        }

    }
}
