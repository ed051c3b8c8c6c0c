/*
 * Shows a fixed-title confirmation screen whose only wired action is the finish button. setContent
 * supplies the layout, initData sets the title and setListener attaches the click handler; all
 * three override BaseActivity hooks. Tapping finish opens MyKbActivity, posts the plain string
 * "wxPaySuccess" on the default EventBus so any registered subscriber for String events receives
 * it, then closes this screen.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class YuYueSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;


    @Override
    protected int setContent() {
        return R.layout.activity_yuyue_success;
    }

    @Override
    protected void initData() {
        tvTitle.setText("预约成功");
    }

    @Override
    protected void setListener() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YuYueSuccessActivity.this, MyKbActivity.class));
                // Posted after the next screen is started and before finish, so subscribers run
                // while this activity still exists.
                EventBus.getDefault().post("wxPaySuccess");
                finish();
            }
        });
    }
}
