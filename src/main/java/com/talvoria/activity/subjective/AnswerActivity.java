/*
 * Shows the answer text passed in the launching intent under the "answer" key, under the title
 * "查看答案", sized from the stored "fontSize" preference; while the screen is open, SubjectFontSize
 * events from the event bus re-apply a new font type to that same text view.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.SubjectFontSize;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;

    /**
     * Set once in initData from the intent extra, and null when the launcher supplies no "answer"
     * extra.
     */
    private String answer;

    @Override
    protected int setContent() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        answer = getIntent().getStringExtra("answer");
        viewDivide.setVisibility(View.GONE);
        tvTitle.setText("查看答案");
        tvAnswer.setText(Util.isEmptyString(answer));
        // Applies the saved font setting at startup, passing 1 as the default argument to readInt.
        SharePrefenceUtils.setFontText(SharePrefenceUtils.with(this).readInt("fontSize", 1), tvAnswer);
    }

    @Override
    protected void setListener() {

    }

    /**
     * The refresh subscriber below depends on this returning true, so that the screen is on the
     * event bus.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//Updates the UI, so use the main thread
    public void refresh(SubjectFontSize subjectFontSize) {
        SharePrefenceUtils.setFontText(subjectFontSize.fontType, tvAnswer);
    }
}
