/*
 * Shows a two-page screen: viewsInit sets each tab to half the screen width, builds a
 * TicketsFragment and a CouponFragment, and attaches them to a ViewPager linked to a
 * SlidingTabLayout. The coupon page receives the activity's intent extras as its arguments; the
 * tickets page gets none. initData and setListener do nothing here.
 */
package com.talvoria.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.vip.fragment.CouponFragment;
import com.talvoria.activity.mine.vip.fragment.TicketsFragment;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTicketsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    /**
     * Filled in viewsInit; index 0 is the tickets page and index 1 the coupon page, matching the
     * fixed title array in the adapter.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_my_tickets;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void viewsInit() {
        // Screen width comes in pixels and is halved for two tabs, then converted to dp; for
        // example 1080 px becomes 540 px per tab before px2dip.
        tabLayout.setTabWidth(com.talvoria.utils.ScreenUtils.px2dip(this, ScreenUtils.getScreenWidth()/2));
        tvTitle.setText("\u5361\u5238");
        TicketsFragment ticketsFragment = new TicketsFragment();
        fragments.add(ticketsFragment);
        // getExtras returns null when the intent carries no extras, and the coupon fragment then
        // receives null arguments.
        Bundle bundle = getIntent().getExtras();
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setArguments(bundle);
        fragments.add(couponFragment);
        vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(vpContent);

    }

    @Override
    protected void setListener() {

    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A new two-element array is built on each call, so positions outside 0 and 1 throw;
            // the title array and fragment list must stay the same length.
            return new String[]{"\u7EED\u671F\u5238", "\u4F18\u60E0\u5238"}[position];
        }


        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }
}
