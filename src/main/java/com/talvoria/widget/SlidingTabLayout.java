package com.talvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's tab strip: the served flyco SlidingTabLayout, plus setTabData for tabs that have no
 * pages of their own (a bare pager behind the tabs keeps the selection), and a first-draw flag
 * that puts the strip back at its start when it is set again.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    /** True until the strip has been drawn with its tabs; set again to redraw as new. */
    private boolean mIsFirstDraw = true;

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
        pager.setAdapter(new TitlePagerAdapter(titles));
        setViewPager(pager, titles);
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
            return titles[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }
    }
}
