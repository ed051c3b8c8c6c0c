/*
 * Shows a tabbed collection screen. initData fills fragmentList with six CollectFragment pages,
 * keyed "1" to "6" in tab order, and attaches them to the ViewPager. SlidingTabLayout then labels
 * the pages from mTitle. The pager adapter reads fragmentList directly, so the list must be filled
 * before the adapter is set.
 */
package com.talvoria.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.collect.fragment.CollectFragment;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.tv_title)
    TextView tvTextTitle;
    @BindView(R.id.view_divide)
    View view_divide;
    /**
     * Tab labels, matched to fragmentList by index, so the two must keep the same order and count
     * (six each).
     */
    private String[] mTitle = new String[]{"文章", "课程", "书籍", "电子教材", "客观题", "主观题"};
    /**
     * Holds every page fragment for the activity's lifetime. It stays null until initData runs,
     * and the adapter must not be used before then.
     */
    private List<Fragment> fragmentList;

    @Override
    protected int setContent() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData() {

        tvTextTitle.setText("我的收藏");
        view_divide.setVisibility(View.GONE);
        fragmentList = new ArrayList<>();
        // Each page gets its category as a string in tab order: position 0 gets "1" and position 5
        // gets "6".
        fragmentList.add(CollectFragment.getInstance(String.valueOf(1)));
        fragmentList.add(CollectFragment.getInstance(String.valueOf(2)));
        fragmentList.add(CollectFragment.getInstance(String.valueOf(3)));
        fragmentList.add(CollectFragment.getInstance(String.valueOf(4)));
        fragmentList.add(CollectFragment.getInstance(String.valueOf(5)));
        fragmentList.add(CollectFragment.getInstance(String.valueOf(6)));
        // The adapter is set first and the tabs are bound afterwards, with titles passed
        // separately from mTitle.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        slidingTabLayout.setViewPager(viewPager, mTitle);
    }

    @Override
    protected void setListener() {

    }




    /**
     * Serves the prebuilt fragments from fragmentList, so the page count follows the list size and
     * position n shows category n+1.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
