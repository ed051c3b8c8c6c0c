/*
 * A screen that hosts the two exchange-record lists, courses and VIP, as tabs in a ViewPager
 * driven by SlidingTabLayout. Both fragments are created when the activity is built and are handed
 * to the tab layout in initData.
 */
package com.talvoria.activity.mine.exchange;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.widget.SlidingTabLayout;

import java.util.Arrays;
import java.util.List;

/**
 * The type Exchangelist record activity.
 * 兑换记录
 */
public class ExchangelistRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Titles and fragments are matched by index: 0 is courses and 1 is VIP. Reordering one array
     * without the other gives tabs the wrong labels.
     */
    private String[] mTitle = {"兑换课程", "兑换VIP"};
    private List<Fragment> mFragmentData = Arrays.asList(
            ExchangeCourseListFragment.getInstance(),
            ExchangeVipListFragment.getInstance());

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tv_title.setText("兑换记录");
        // setViewPager gets this activity, the titles and the fragment list together, and the
        // ViewPager's pages come from mFragmentData.
        slidingTabLayout.setViewPager(viewPager, mTitle, this, mFragmentData);
    }

    @Override
    protected int setContent() {
        return R.layout.acitivity_exchange_list_record;
    }

}
