/*
 * Shows two tabs of correction lists, each an ApprovedFragment: the first tab asks for
 * correct_status "1" and the second for "0". initData fills the title array and the fragment list
 * in the same order and then hands both to SlidingTabLayout together with the ViewPager. The
 * layout returned by setContent must contain every view bound below, including the tab strip and
 * the pager.
 */
package com.talvoria.activity.mine.manualcorrection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.manualcorrection.fragment.ApprovedFragment;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;

public class ManualCorrectionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView        ivBack;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.view_divide)
    View             viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout   rlTitle;
    @BindView(R.id.iv_rightimg)
    ImageView        ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout     llRightimg;
    @BindView(R.id.tv_right)
    TextView         tvRight;
    @BindView(R.id.ivCollect)
    ImageView        ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout   rlRightTwo;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager        viewPager;
    
    /**
     * Fixed at two slots, and initData writes both. Adding a tab means enlarging this array and
     * adding a fragment at the matching index.
     */
    private String[]           mTabTitles = new String[2];
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    
    
    @Override
    protected void initData() {
        tvTitle.setText("名师批改");
        viewDivide.setVisibility(View.GONE);
        mTabTitles[0] = "已批阅";
        mTabTitles[1] = "待批阅";
        // Index 0 pairs with mTabTitles[0], so "1" feeds the 已批阅 tab and "0" feeds the 待批阅 tab.
        // The string becomes the fragment's type argument, which its request sends as
        // correct_status.
        mFragment.add(ApprovedFragment.getInstance("1"));
        mFragment.add(ApprovedFragment.getInstance("0"));
        // Titles and fragments are passed in matching order. The tab strip and the pager pages
        // stay aligned only while both collections list the same tabs in the same sequence.
        tab.setViewPager(viewPager, mTabTitles, ManualCorrectionActivity.this, mFragment);
    }
    
    @Override
    protected void setListener() {
    
    }
    
    @Override
    protected int setContent() {
        return R.layout.activity_manual_correction;
    }
}
