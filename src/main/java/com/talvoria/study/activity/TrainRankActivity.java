/*
 * Ranking screen with two tabs, a count board and a score board, whose segment tab bar is kept in
 * step with a ViewPager of two TrainRankFragment pages. Picking a tab moves the pager without
 * animation and reports an event. Swiping the pager moves the tab, and each side checks the
 * current position first so the two listeners do not set each other again. Resume and pause report
 * page start and stop.
 */
package com.talvoria.study.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.study.fragment.TrainRankFragment;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 排行榜
 */
public class TrainRankActivity extends BaseActivity {

    @BindView(R.id.segment_tab_top)
    SkinSegmentTabLayout segmentTabTop;
    @BindView(R.id.vp_rank)
    ViewPager vpRank;

    /**
     * Its length sets both the tab count and the pager's getCount, and index 0 matches the
     * count-type fragment.
     */
    private final String[] tabTitles = new String[]{"次数榜", "分数榜"};

    public static void start(Context context) {
        Intent intent = new Intent(context, TrainRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_train_rank;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void viewsInit() {
        initTransparentBar();
        segmentTabTop.setTabData(tabTitles);
        vpRank.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        vpRank.setOffscreenPageLimit(2);
        segmentTabTop.setCurrentTab(0);
    }

    @Override
    protected void setListener() {
        segmentTabTop.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpRank.getCurrentItem() != position) {
                    vpRank.setCurrentItem(position, false);
                }
                // The event carries the chosen tab's title, such as "次数榜" for position 0.
                QTPointUtil.getInstance().discussRankMenu(tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpRank.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (segmentTabTop.getCurrentTab() != position) {
                    segmentTabTop.setCurrentTab(position);
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.discussRankPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussRankPgStop();
    }

    private class RankPagerAdapter extends FragmentPagerAdapter {
        RankPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is moved to the resumed state; the other stays
            // started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the count board, and any other position builds the score board.
            if (position == 0) {
                return TrainRankFragment.newInstance(TrainRankFragment.TYPE_COUNT);
            }
            return TrainRankFragment.newInstance(TrainRankFragment.TYPE_SCORE);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
