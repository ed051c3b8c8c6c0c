/*
 * Shows the activity_question_jiexi layout and does nothing else, since both setListener and
 * initData are empty.
 */
package com.talvoria.activity.question;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class QuestionJieXiActivity extends BaseActivity {
    @Override
    protected int setContent() {
        return R.layout.activity_question_jiexi;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
}
