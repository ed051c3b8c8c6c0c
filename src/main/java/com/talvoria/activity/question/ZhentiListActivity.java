/*
 * Shows a two-tab pager screen where each tab hosts its own list fragment, with a SlidingTabLayout
 * bound to the ViewPager so that swiping and tapping stay in step. initData fills the two titles
 * before it builds the adapter, because the adapter reads its page count and titles from
 * mTabTitles. It then styles tab 0 as the first selection. The tab-select and page-select
 * listeners run the same restyling loop, so a selection from either side leaves the titles sized
 * the same way.
 */
package com.talvoria.activity.question;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.ZhentShenluniListFragment;
import com.talvoria.fragment.ZhentiListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class ZhentiListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Fixed at two entries, and its length is the page count, so adding a tab means growing this
     * array and adding a branch in getItem.
     */
    private String[] mTabTitles = new String[2];

    @Override
    protected int setContent() {
        return R.layout.activity_zhenti_list;
    }

    @Override
    protected void initData() {
        tvTitle.setText("真题");
        mTabTitles[0] = "行测";
        mTabTitles[1] = "申论";
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The titles must be filled before this call, since the tab views are built from the
        // adapter and these titles.
        tabLayout.setViewPager(vp, mTabTitles);
        // Tab 0 starts larger and bold to mark it as the current page, and the listeners later
        // reset it through setNormal.
        TextView currentTitleView = tabLayout.getTitleView(0);
        currentTitleView.setTextSize(17);
        currentTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView title = tabLayout.getTitleView(i);
                    // At i == 0, setNormal puts tab 0 back to 15 and normal weight before this
                    // pass applies the sizes. Nothing sets bold again, so after the first
                    // selection no tab is bold. For example, selecting position 1 leaves tab 0 at
                    // 15 and tab 1 at 17.
                    if (i == 0) {
                        setNormal();
                    }
                    if (i == position) {
                        title.setTextSize(17);
                    } else {
                        title.setTextSize(15);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView title = tabLayout.getTitleView(i);
                    if (i == 0) {
                        setNormal();
                    }
                    if (i == position) {
                        title.setTextSize(17);
                    } else {
                        title.setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each position maps to one fixed fragment type, and positions other than 0 and 1 fall through
     * to null, which the two-entry count keeps from being requested.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ZhentiListFragment();
            } else if (position == 1) {
                return new ZhentShenluniListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    /**
     * Touches only tab 0, and callers apply the selected size after it, so the order of steps in
     * the loops matters.
     */
    public void setNormal() {
        TextView titleView = tabLayout.getTitleView(0);
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
