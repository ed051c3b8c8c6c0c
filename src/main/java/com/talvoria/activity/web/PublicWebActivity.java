/*
 * Screen that only gives BaseActivity its layout resource; its data and listener hooks do nothing.
 */
package com.talvoria.activity.web;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class PublicWebActivity extends BaseActivity {


    @Override
    protected int setContent() {
        return R.layout.activity_public_web;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
