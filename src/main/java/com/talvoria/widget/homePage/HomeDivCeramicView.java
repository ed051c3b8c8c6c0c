/*
 * Lays out two tappable chip images, a report ViewPager and a page indicator from one inflated
 * layout. Chip taps are forwarded to the CeramicClickListener as the entry at index 0 or 1 of
 * enterData.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.widget.indicator.FlatIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeDivCeramicView extends LinearLayout {

    Context mContext;
    ImageView ivChipOne;
    ImageView ivChipTwo;
    private ViewPager vpReport;
    private FlatIndicatorView indicatorView;

    List<HomeBean.DataBean.EnterBean> enterData = new ArrayList<>();
    List<HomeReportFragment> reportViews = new ArrayList<>();

    public HomeDivCeramicView(Context context) {
        this(context, null);
    }

    public HomeDivCeramicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The layout is inflated into this LinearLayout as its parent, so initView can only find
        // its child views after this call.
        LayoutInflater.from(context).inflate(R.layout.view_home_div_ceramic_chip, this);
        initView();
    }


    private void initView() {
        ivChipOne = findViewById(R.id.iv_chip_one);
        ivChipTwo = findViewById(R.id.iv_chip_two);
        vpReport = findViewById(R.id.vp_report);
        indicatorView = findViewById(R.id.indicator_view);
        // The null check lets a chip tap do nothing until setChipItemClick has run. The tap
        // expects enterData to already hold index 0, or get throws IndexOutOfBoundsException.
        ivChipOne.setOnClickListener(view -> {
            if (ceramicClickListener == null) return;
            ceramicClickListener.chipItemClick(enterData.get(0), 0);
        });
        // Same as the first chip, but this one needs at least two entries in enterData.
        ivChipTwo.setOnClickListener(view -> {
            if (ceramicClickListener == null) return;
            ceramicClickListener.chipItemClick(enterData.get(1), 1);
        });

    }

    CeramicClickListener ceramicClickListener;

    public void setChipItemClick(CeramicClickListener ceramicClickListener) {
        this.ceramicClickListener = ceramicClickListener;
    }

    public interface CeramicClickListener {
        void chipItemClick(HomeBean.DataBean.EnterBean enterData, int index);
    }

    /**
     * Serves the fragments in reportViews as pages, in list order. The page count always follows
     * the list's current size.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return reportViews.size();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return reportViews.get(position);
        }
    }
}
