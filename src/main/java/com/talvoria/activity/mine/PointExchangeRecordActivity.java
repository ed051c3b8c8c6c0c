/*
 * Shows points-exchange records in nine tabs, one PointExchangeRecordFragment per type in
 * TAB_TYPES, paged by a ViewPager that SlidingTabLayout labels with TAB_TITLES. TAB_TITLES,
 * TAB_TYPES and TAB_DESCRIPTIONS are parallel arrays indexed by tab position, so they must keep
 * the same length and order. viewsInit builds the fragments, picks the start tab from an Intent
 * extra and shows that tab's hint text; the page-change listener keeps the hint in step
 * afterwards. The customer-service icon opens consultation and records a click, while onResume and
 * onPause bracket page tracking.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.point.PointExchangeRecordFragment;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录页面
 */
public class PointExchangeRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightImg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightImg;

    /**
     * Filled once in viewsInit and read by the adapter, so it must be populated before setAdapter
     * is called.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    // Tab 配置
    private static final String[] TAB_TITLES = {"全部商品", "课程", "书籍", "会员", "听书卡", "AI豆", "电子书", "周边", "续期券"};
    /**
     * Each type currently equals its index, but getInitialTabPosition searches by value, so
     * reordering types still maps an extra to the right tab.
     */
    private static final int[] TAB_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * An empty entry means "no hint": updateDescription hides tvDesc for that tab instead of
     * showing blank text.
     */
    private static final String[] TAB_DESCRIPTIONS = {
            "",
            "兑换的课程，请前往“我的课程”进行观看",
            "",
            "兑换即自动开通，有效期自动顺延，请前往“我的-会员中心”查看",
            "兑换即自动开通，有效期自动顺延，请前往“听书-听书会员”查看",
            "兑换即自动充值，请前往“我的-AI豆”查看",
            "兑换即自动开通该本电子书，请前往“我的-电子教材”查看",
            "",
            "兑换的续期券，请前往“我的-卡券”查看"
    };

    /**
     * 周边 tab 的固定 type，外部跳转时可通过 {@link #EXTRA_INITIAL_TAB_TYPE} 指定要打开的 tab。
     */
    public static final int TAB_TYPE_MERCHANDISE = 7;

    /** 外部跳入时可通过 Intent extra 指定打开的初始 tab type，例如 {@link #TAB_TYPE_MERCHANDISE} */
    public static final String EXTRA_INITIAL_TAB_TYPE = "initial_tab_type";

    /** 书籍 tab 的固定 type */
    public static final int TAB_TYPE_BOOK = 2;

    @Override
    protected void initData() {
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("兑换记录");
        llRightImg.setVisibility(View.VISIBLE);
        ivRightImg.setImageResource(R.mipmap.ic_kefu);

        // 初始化 Fragment
        for (int tabType : TAB_TYPES) {
            fragments.add(PointExchangeRecordFragment.newInstance(tabType));
        }

        // 设置 ViewPager 适配器
        ExchangeRecordPagerAdapter adapter = new ExchangeRecordPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before slidingTabLayout.setViewPager, which builds its tabs from
        // the pager together with the titles array.
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager, TAB_TITLES);

        // 若外部 Intent 指定了初始 tab，按 type 定位到对应 tab
        int initialPos = getInitialTabPosition();
        // Jumps without animation. The hint is set explicitly next, because selecting item 0 on a
        // fresh pager is no page change and fires no onPageSelected.
        viewPager.setCurrentItem(initialPos, false);
        updateDescription(initialPos);
    }



    @Override
    protected void setListener() {
        llRightImg.setOnClickListener(v -> {
            toZiXun(1);
            QTPointUtil.getInstance().pointMallOrderOnlineClick();
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDescription(position);
            }
        });
    }

    private void updateDescription(int position) {
        // An out-of-range position leaves tvDesc exactly as it was.
        if (position >= 0 && position < TAB_DESCRIPTIONS.length) {
            String desc = TAB_DESCRIPTIONS[position];
            // Example: position 0 (全部商品) has "" and hides the text; position 1 (课程) shows its
            // course hint and makes it visible.
            if (desc.isEmpty()) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(desc);
                tvDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 读取外部 Intent 中的初始 tab type，并换算成对应 tab 的 position，
     * 未指定或未命中时默认落到「全部商品」。
     */
    private int getInitialTabPosition() {
        // Defaults to TAB_TYPES[0] = 0. Example: extra 7 (TAB_TYPE_MERCHANDISE) matches at index
        // 7; an unknown value such as 42 matches nothing and falls back to position 0.
        int targetType = getIntent().getIntExtra(EXTRA_INITIAL_TAB_TYPE, TAB_TYPES[DEFAULT_TAB_POSITION]);
        for (int i = 0; i < TAB_TYPES.length; i++) {
            if (TAB_TYPES[i] == targetType) {
                return i;
            }
        }
        return DEFAULT_TAB_POSITION;
    }

    /** 「全部商品」tab 在 {@link #TAB_TYPES} 中的索引 */
    private static final int DEFAULT_TAB_POSITION = 0;


    @Override
    protected int setContent() {
        return R.layout.activity_point_exchange_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.pointMallOrderPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.pointMallOrderPgStop();
    }

    /**
     * Serves the prebuilt fragments by position; the count follows the list, so all nine tabs are
     * pageable.
     */
    private class ExchangeRecordPagerAdapter extends FragmentPagerAdapter {
        ExchangeRecordPagerAdapter(FragmentManager fm) {
            super(fm);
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
