/*
 * Hosts two tab pages, MemberBenefitsFragment and then MyMaterialFragment, in a ViewPager linked
 * to a sliding tab bar. The launching intent picks the starting tab through the index extra, which
 * defaults to 0. When that tab is the first one, an optional indexType of 0 or more is passed on
 * to MemberBenefitsFragment. Page-view tracking starts in onResume and stops in onPause.
 */
package com.talvoria.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.fragment.MemberBenefitsFragment;
import com.talvoria.activity.mine.fragment.MyMaterialFragment;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益中心
 */
public class BenefitsHubActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    /**
     * Order fixes the tab positions: 0 is the benefits fragment and 1 the material fragment,
     * matching getPageTitle and the cast in initData.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_benefits_hub;
    }

    @Override
    protected void viewsInit() {
        fragments.add(new MemberBenefitsFragment());
        fragments.add(new MyMaterialFragment());

        vpContent.setAdapter(new PageAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(vpContent);
    }

    @Override
    protected void initData() {
        int index = getIntent().getIntExtra("index", 0);
        vpContent.setCurrentItem(index);

        if (index == 0) {
            // -1 marks an absent extra, so only an explicit non-negative value reaches the
            // fragment.
            int indexType = getIntent().getIntExtra("indexType", -1);
            if(indexType >= 0){
                ((MemberBenefitsFragment)(fragments.get(0))).setIndexType(indexType);
            }
        }
    }

    @Override
    protected void setListener() {

    }

    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                    return "会员权益";
                case 1:
                    return "我的资料";
            }
            // Any position other than 0 or 1 gets an empty title.
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.rightsPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.rightsPgStop();
    }
}
