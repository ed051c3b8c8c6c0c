/*
 * Shows order details as three fragment pages in a ViewPager, with a SlidingTabLayout tab strip
 * above it. initData builds the fragments and pairs them with mTitles by position. Each tab
 * selection passes the chosen title to QTPointUtil, and onResume and onPause bracket the visible
 * page with further QTPointUtil calls.
 */
package com.talvoria.aitape;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.FragmentAdapter;
import com.talvoria.aitape.fragment.PurchaseRecordFragment;
import com.talvoria.aitape.fragment.TransferDurationFragment;
import com.talvoria.aitape.fragment.UsageRecordFragment;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.widget.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    /**
     * Order must match the fragment order in initData, since the same index picks the tab label,
     * the FragmentAdapter title and the title passed to QTPointUtil.
     */
    private final String[] mTitles = {"可转写时长", "购买记录", "使用记录"};

    @Override
    protected int setContent() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("订单详情");
        List<BaseFragment> mFragmentList = new ArrayList<>();
        //一级tab
        mFragmentList.add(new TransferDurationFragment());
        mFragmentList.add(new PurchaseRecordFragment());
        mFragmentList.add(new UsageRecordFragment());

        //viewPager 适配器
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, Arrays.asList(mTitles));
        vp.setAdapter(adapter);
        // A limit of 3 with three pages keeps every fragment alive while swiping, so none is
        // rebuilt when its tab comes back into view.
        vp.setOffscreenPageLimit(mTitles.length);
        slidingTabLayout.setViewPager(vp, mTitles);
        // Only a change of tab is passed to QTPointUtil; tapping the current tab again does
        // nothing.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                QTPointUtil.getInstance().blecardOrderSegmentClick(mTitles[i]);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.blecardOrderPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.blecardOrderPgStop();
    }
}
