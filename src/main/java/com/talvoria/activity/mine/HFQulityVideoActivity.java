/*
 * Lets the user pick the live courseware video quality from four values, 720, 1080, 2160 and 4096,
 * stored under hf_video_quality with 1080 as default. initData checks the button for the stored
 * value and remembers that value in qualityType. Each radio change writes the new value at once.
 * onBackPressed compares the stored value with qualityType; when they differ it asks whether to
 * restart, and the user can either exit the app or write the old value back and close.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.widget.TextRemindDialog;
import com.blankj.utilcode.util.AppUtils;

/**
 * desc: 画质选择
 */
public class HFQulityVideoActivity extends BaseActivity {

    private static final String TAG = "HFQulityVideoActivity";
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 直播课件清晰度
     */
    @BindView(R.id.tvChoiceTitle)
    TextView tvChoiceTitle;
    /**
     * 清晰画质设置
     */
    @BindView(R.id.rgQulityMode)
    RadioGroup rgQulityMode;
    /**
     * 标题返回控件
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.view_divide)
    View viewDivide;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rb720)
    RadioButton rb720;
    @BindView(R.id.rb1080)
    RadioButton rb1080;
    @BindView(R.id.rb2160)
    RadioButton rb2160;
    @BindView(R.id.rb4096)
    RadioButton rb4096;

    /**
     * 清晰画质值
     */
    private int qualityType;

    /**
     * 弹框
     */
    private TextRemindDialog restartDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_hf_quality;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        tvTitle.setText("直播课件清晰度设置");
        // A stored value outside the four cases leaves every radio button unchecked, while
        // qualityType still keeps that value.
        int hf_video_quality = SharePrefenceUtils.with(App.CONTEXT).readInt("hf_video_quality", 1080);
        qualityType = hf_video_quality;
        switch (hf_video_quality){
            case 720:
                rb720.setChecked(true);
                break;
            case 1080:
                rb1080.setChecked(true);
                break;
            case 2160:
                rb2160.setChecked(true);
                break;
            case 4096:
                rb4096.setChecked(true);
                break;
        }

    }

    @Override
    protected void setListener() {
        // The title back area goes through onBackPressed, so it gets the same changed-quality
        // check as the system back key.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        /** 清晰画质设置切换 */
        rgQulityMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each change is saved immediately rather than on leaving, so onBackPressed always
                // compares against the latest choice.
                switch (checkedId){
                    case R.id.rb720:
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("hf_video_quality", 720);
                        break;
                    case R.id.rb1080:
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("hf_video_quality", 1080);
                        break;
                    case R.id.rb2160:
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("hf_video_quality", 2160);
                        break;
                    case R.id.rb4096:
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("hf_video_quality", 4096);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Integer hf_video_quality = SharePrefenceUtils.with(App.CONTEXT).readInt("hf_video_quality", 1080);
        // The Integer is unboxed, so values are compared. Entering at 1080 and leaving at 1080,
        // even after trying other buttons, closes without a dialog.
        if (qualityType == hf_video_quality) {
            super.onBackPressed();
        } else {
            // The button labelled 确定 is wired as the cancel listener and exits the app with the
            // new value still stored. The one labelled 取消 is the confirm listener: it writes
            // qualityType back, so 720 chosen over an entry value of 1080 is reset to 1080, and
            // then it closes the screen.
            restartDialog = new TextRemindDialog.Builder(this)
                    .setCancleText("确定")
                    .setConfiredText("取消")
                    .setContextBold(false)
                    .setContextTitle("切换清晰度需重新打开app，是否重新打开？")
                    .setCancleListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            restartDialog.dismiss();
                            AppUtils.exitApp();
                        }
                    })
                    .setConfiredListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            restartDialog.dismiss();
                            SharePrefenceUtils.with(App.CONTEXT).writeInt("hf_video_quality",qualityType);
                            finish();
                        }
                    }).build();
            restartDialog.show();
        }
    }

}
