/*
 * Shows the user's point-exchange orders as four swipeable pages kept in step with a row of radio
 * tabs. initData fills tabIds so that index i holds the radio id for page i, then attaches an
 * adapter that builds one PointOrderFragment per position with that position as its status.
 * setListener links both directions: selecting a page checks its radio, and checking a radio moves
 * to its page.
 */
package com.talvoria.activity.mine.pointshop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.PointOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换记录
 */
public class PointLogActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tab_all)
    RadioButton tabAll;
    @BindView(R.id.tab_dai_fahuo)
    RadioButton tabDaiFahuo;
    @BindView(R.id.tab_dai_shouhuo)
    RadioButton tabDaiShouhuo;
    @BindView(R.id.tab_finish)
    RadioButton tabFinish;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    /**
     * Maps page index to radio id and back, so its order and size must match the adapter's
     * positions 0 to 3.
     */
    private List<Integer> tabIds = new ArrayList<>();

    @Override
    protected void initData() {

        tvTitle.setText("我的订单");

        tabIds.add(R.id.tab_all);
        tabIds.add(R.id.tab_dai_fahuo);
        tabIds.add(R.id.tab_dai_shouhuo);
        tabIds.add(R.id.tab_finish);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // With four pages a limit of 4 keeps every fragment alive, so each status list is built
        // once rather than recreated while swiping.
        vp.setOffscreenPageLimit(4);
    }

    static class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
            // the position yet, so the status is set once per page.
            PointOrderFragment fragment = new PointOrderFragment();
            fragment.setStatus(position);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal tabIds.size(); a larger count would make tabIds.get(position) throw in
            // onPageSelected.
            return 4;
        }

    }

    @Override
    protected void setListener() {

        rg.setOnCheckedChangeListener(this);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This triggers onCheckedChanged, which sets the same page again; the loop stops
                // because the tab and page already match.
                rg.check(tabIds.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOf gives -1 for an id not in tabIds, for example after the group's check is
        // cleared.
        vp.setCurrentItem(tabIds.indexOf(checkedId));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_point_log;
    }

}
