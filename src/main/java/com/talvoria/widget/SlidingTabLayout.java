/*
 * Wraps the library's tab selection callback so tabs work in two setups: backed by a real
 * ViewPager, or created by setTabData with a throwaway pager whose adapter only supplies titles.
 * In the second setup the wrapper moves the indicator and the selection itself before passing the
 * tap on. onDraw scrolls the strip back to its start the first time it is drawn with tabs.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The app's tab strip: the served flyco SlidingTabLayout, plus setTabData for tabs that have no
 * pages of their own (a bare pager behind the tabs keeps the selection), and a first-draw flag
 * that puts the strip back at its start when it is set again.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    /** True until the strip has been drawn with its tabs; set again to redraw as new. */
    private boolean mIsFirstDraw = true;
    private boolean tabDataOnly;
    /**
     * The caller's listener, kept so setTabData can wrap it again once tabDataOnly is set.
     */
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows one tab for each title, with no ViewPager; selection goes to OnTabSelectListener. */
    public void setTabData(String[] titles) {
        ViewPager pager = new ViewPager(getContext());
        // The adapter's count is titles.length, matching the titles passed alongside it.
        pager.setAdapter(new TitlePagerAdapter(titles));
        setViewPager(pager, titles);
        tabDataOnly = true;
        // Reinstalls the wrapper so tab taps are handled even when no listener has been set yet; a
        // null listener still gets a wrapper.
        setOnTabSelectListener(listener);
    }

    /**
     * With setTabData the bare pager is never laid out and reports no page change, so a tapped tab
     * is selected here before the listener hears of it.
     */
    @Override
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        super.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Calls the page-change callbacks directly, as the pager would on a page change;
                // position 2 with offset 0 puts the indicator on the third tab and marks it
                // selected.
                if (tabDataOnly) {
                    onPageScrolled(position, 0, 0);
                    onPageSelected(position);
                }
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    /** flyco's setViewPager for fragments handed in as any List. */
    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, List<Fragment> fragments) {
        // Copying into an ArrayList selects the library overload, which takes an ArrayList;
        // passing the List itself would call this method again.
        setViewPager(viewPager, titles, activity, new ArrayList<>(fragments));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs once each time the flag is set, and only after tabs exist, so an empty strip does
        // not use it up.
        if (mIsFirstDraw && getTabCount() > 0) {
            mIsFirstDraw = false;
            scrollTo(0, 0);
        }
        super.onDraw(canvas);
    }

    /** Pages with no views: only their count and titles are used. */
    private static class TitlePagerAdapter extends PagerAdapter {
        private final String[] titles;

        TitlePagerAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page's object is its title; no view is created or added to the container.
            return titles[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // No view belongs to any page, which does not matter here because the pager is never
            // laid out.
            return false;
        }
    }
}
