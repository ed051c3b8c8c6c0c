/*
 * Shows a fixed confirmation screen after a booking succeeds: it sets the title text and hides a
 * divider, and it registers no click handlers.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class CourseYDYAppointmentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;

    @Override
    protected int setContent() {
        return R.layout.activity_course_ydy_appointment_sucess;
    }

    @Override
    protected void initData() {
        tvTitle.setText("预约成功");
        // The view_divide separator is removed from layout here, not merely hidden.
        viewDivide.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }
}
