/*
 * Shows a static page from its layout. Its only runtime change is the heading text set in
 * viewsInit, and initData and setListener do nothing.
 */
package com.talvoria.activity.home;

import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class SelectionStepActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setContent() {
        return R.layout.activity_selection_step;
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("遴选流程");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
