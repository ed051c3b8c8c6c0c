/*
 * Fragment with a single card. Tapping it asks the parent StudyWithAIFragment to open the
 * interview program and then calls QTPointUtil's aiLearnAims.
 */
package com.talvoria.study.fragment;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.QTPointUtil;

public class AIStudyInterViewFragment extends BaseFragment {
    @BindView(R.id.card_try_out)
    CardView cardTryOut;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_study_interview;
    }

    @Override
    protected void init() {
        cardTryOut.setOnClickListener(view -> tryOut());
    }

    private void tryOut() {
        ((StudyWithAIFragment) getParentFragment()).jumpToInterviewProgram();
        QTPointUtil.getInstance().aiLearnAims();
    }

    @Override
    protected void addListeners() {
    }
}
