/*
 * Shows the points screen: a header with the total, an expiry message and a rule popup, above
 * three PointFragment tabs created with "", "0" and "1". initData sets up the transparent status
 * bar, the tabs and the popup. The header is filled only when a caller invokes the public setData,
 * which also supplies the rule URL that showRule needs. Tab selections, rule and mall clicks, and
 * page resume/pause are reported to QTPointUtil.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.PointMallActivity;
import com.talvoria.adapter.PointDetailAdapter;
import com.talvoria.mode.PointDetailResponse;
import com.talvoria.popup.PointRulePopup;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的积分
 */
public class MyPoints1Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_score)
    TextView              tv_score;
    @BindView(R.id.tv_point_rule)
    TextView              tvPointRule;
    @BindView(R.id.tv_to_use)
    TextView              tvToUse;
    @BindView(R.id.tv_expire)
    TextView              tvExpire;
    /**
     * Looked up by tab position in onTabSelect, so its order must match the fragments added in
     * initData.
     */
    private String[]           mTitle       = {"全部", "增加", "消耗"};
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager        viewPager;
    @BindView(R.id.notice_view)
    View notice_view;
    private ArrayList<Fragment>             mFragment    = new ArrayList<>();
    private List<PointDetailResponse.DataBean.DataBean1> data = new ArrayList<>();

    private PointDetailAdapter pointDetailAdapter;
    private int                page = 1;
    private String pointRule;
    private PointRulePopup pointRulePopup;
    @Override
    protected void initData() {
        // Content is drawn under a transparent status bar with light icons, so the layout has to
        // reserve that space itself.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false).init();//透明状态栏
        // notice_view is sized to the status bar height so the header starts below it. These
        // params assume notice_view sits in a RelativeLayout.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        notice_view.setLayoutParams(layoutParams);
        tv_title.setText("我的积分");
        // Order matches mTitle: the first page gets an empty type, then "0", then "1".
        mFragment.add(PointFragment.getInstance(""));
        mFragment.add(PointFragment.getInstance("0"));
        mFragment.add(PointFragment.getInstance("1"));

        slidingTabLayout.setViewPager(viewPager, mTitle, this, mFragment);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                QTPointUtil.getInstance().minePointSegmentClick(mTitle[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A limit of 2 on each side keeps all three pages alive whichever tab is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Created after the tabs; setData and showRule both check it for null in case they run
        // before this point.
        pointRulePopup = new PointRulePopup(this);
    }

    @Override
    protected void setListener() {
        tvPointRule.setOnClickListener(this::showRule);
        tvToUse.setOnClickListener(view -> pointToUse());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start tracking is paired with the stop call in onPause, so each visible period is
        // reported once.
        QTPointUtil.minePointPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.minePointPgStop();
    }

    /**
     * Builds "N积分" in white, with the number at 40dp and the label at 16dp. Example: total_point
     * 120 gives a large "120" followed by a small "积分".
     */
    public void setData(int total_point, String expireMsg, String rule) {
        SpanUtils.with(tv_score)
                .append(String.valueOf(total_point))
                .setForegroundColor(getColor(R.color.ffffff))
                .setFontSize(40, true)
                .append("积分")
                .setForegroundColor(getColor(R.color.ffffff))
                .setFontSize(16, true)
                .create();

        // The rule is stored even when empty, but the popup URL is set only for a non-empty rule.
        // showRule checks the same condition, so with an empty rule the button does nothing.
        pointRule = rule;
        if(pointRulePopup != null && !TextUtils.isEmpty(rule)){
            pointRulePopup.setWebUrl(rule);
        }
        tvExpire.setText(Util.isEmptyString(expireMsg));
    }

    private void showRule(View view){
        if(pointRulePopup != null && !TextUtils.isEmpty(pointRule)){
            // The popup is anchored to the window's content root at offset 0,0, and the click is
            // reported only when the popup is actually shown.
            pointRulePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
            QTPointUtil.getInstance().minePointRuleClick();
        }
    }

    private void pointToUse(){
        startActivity(new Intent(this, PointMallActivity.class));
        QTPointUtil.getInstance().minePointMallClick();
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_points1;
    }
}
