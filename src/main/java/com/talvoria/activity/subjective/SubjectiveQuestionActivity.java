/*
 * Declares a BaseActivity subclass whose initData and setListener do nothing and whose setContent
 * returns 0.
 */
package com.talvoria.activity.subjective;

import com.talvoria.activity.BaseActivity;

public class SubjectiveQuestionActivity extends BaseActivity {


    @Override
    protected int setContent() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
