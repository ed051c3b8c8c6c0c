/*
 * Shows a robot animation and a progress bar that fills from 0 to 100 over three seconds, then
 * closes itself. Both the animator's end callback and the skip button go to onLoadingFinish, which
 * reports through QTPointUtil and finishes. onResume and onPause bracket the visible page with
 * start and stop calls.
 */
package com.talvoria.activity.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.QTPointUtil;
import com.blankj.utilcode.util.BarUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.APNGResourceLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;

public class QuestionnaireLoadingActivity extends BaseActivity {
    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.tv_skip)
    ShapeTextView tvSkip;
    @BindView(R.id.notice_view)
    View noticeView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected int setContent() {
        return R.layout.activity_questionnaire_loading;
    }

    /**
     * Returns false to BaseActivity, because this screen sets up ImmersionBar itself in viewsInit.
     */
    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        int height = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        APNGDrawable drawable = new APNGDrawable(new APNGResourceLoader(this, R.raw.icon_questionnaire_robot));
        ivRobot.setImageDrawable(drawable);
    }

    @Override
    protected void initData() {
        startProgress();
    }

    @Override
    protected void setListener() {
        tvSkip.setOnClickListener(view -> onLoadingFinish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.surveyProductPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.surveyProductPgStop();
    }

    private void startProgress() {
        // ofInt produces whole values. With ValueAnimator's default accelerate-decelerate
        // interpolator, the halfway point at 1500 ms gives 50.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(3000); // 3秒
        animator.addUpdateListener(animation -> {
            progressBar.setProgress((Integer) animation.getAnimatedValue());
        });
        // Natural completion takes the same path as skipping, so surveyProductSkip is called in
        // both cases.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onLoadingFinish();
            }
        });
        animator.start();
    }

    /**
     * No next screen is started; finishing returns to whatever lies below in the back stack.
     */
    private void onLoadingFinish() {
        QTPointUtil.getInstance().surveyProductSkip();
        finish();
    }
}
