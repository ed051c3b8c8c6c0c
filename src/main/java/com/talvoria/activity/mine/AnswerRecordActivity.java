/*
 * Hosts three answer-record list pages in a ViewPager driven by a sliding tab bar, plus a header
 * button that opens AnswerOldRecordActivity. Each page is an AnswerRecordChildPageFragment created
 * with the type string "0", "1" or "2", in the same order as tabTitle. Tab selection, the
 * old-record button and page visibility in onResume and onPause each send a tracking event through
 * QTPointUtil.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.fragment.AnswerRecordChildPageFragment;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.widget.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录
 */
public class AnswerRecordActivity extends BaseActivity {
    @Override
    protected int setContent() {
        return R.layout.activity_answer_record;
    }

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp)
    ViewPager vpChild;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slideTab;

    /**
     * Position i in this list, in tabTitle and in the switch inside onTabSelect must stay aligned.
     */
    List<AnswerRecordChildPageFragment> childPageFragments = new ArrayList<>();
    String[] tabTitle = new String[]{"全部", "AI批改", "名师批改"};

    @Override
    protected void viewsInit() {
        tvTitle.setText("答题记录");
        tvRight.setText("旧版答题记录");
        tvRight.setVisibility(View.VISIBLE);

        childPageFragments.add(AnswerRecordChildPageFragment.getInstance("0"));
        childPageFragments.add(AnswerRecordChildPageFragment.getInstance("1"));
        childPageFragments.add(AnswerRecordChildPageFragment.getInstance("2"));
        vpChild.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // An offscreen limit of size minus 1, here 2, keeps all three pages attached while the
        // user switches tabs.
        vpChild.setOffscreenPageLimit(childPageFragments.size() - 1);
        slideTab.setViewPager(vpChild);

        slideTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 2 would send an empty menu name.
                String menuName = "";
                switch (position) {
                    case 0:
                        menuName = "全部";
                        break;
                    case 1:
                        menuName = "AI批改";
                        break;
                    case 2:
                        menuName = "名师批改";
                        break;
                }
                QTPointUtil.getInstance().discussRecordMenu(menuName);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * No data is loaded at the activity level.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Navigates first, then logs the click on the old-record entry.
        tvRight.setOnClickListener(view -> {
            jumpToOldRecord();
            QTPointUtil.getInstance().discussRecordOldEntry();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.discussRecordPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussRecordPageStop();
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment instances from childPageFragments instead of creating new
         * ones.
         */
        @Override
        public Fragment getItem(int i) {
            return childPageFragments.get(i);
        }

        @Override
        public int getCount() {
            return childPageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }

    private void jumpToOldRecord(){
        startActivity(new Intent(this,AnswerOldRecordActivity.class));
    }
}
