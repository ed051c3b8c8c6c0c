/*
 * Screen for the user's scored answer: it supplies its layout id, sets a fixed title, makes a
 * right-hand header label visible and wires that label's tap to showAnswerRemindDialog.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class MyAnswerScoreWithAIActivity extends BaseActivity {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_right)
        TextView tvRight;

        @Override
        protected int setContent() {
                return R.layout.activity_my_answer_score_with_ai;
        }

        @Override
        protected void initData() {

        }

        @Override
        protected void viewsInit() {
                tvTitle.setText("我的作答");
                tvRight.setText("作答说明");
                // The label is shown explicitly here, so its visibility in the layout does not
                // decide whether it appears.
                tvRight.setVisibility(View.VISIBLE);
        }

        @Override
        protected void setListener() {
                tvRight.setOnClickListener(v -> {
                        showAnswerRemindDialog();
                });
        }

        private void showAnswerRemindDialog(){

        }
}
