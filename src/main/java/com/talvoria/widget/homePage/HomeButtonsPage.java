/*
 * Splits a menu list into pages of at most eight entries, each drawn by its own HomeDivMainButtons
 * view, and shows them in a ViewPager whose height is resized to fit the current page. setMenuData
 * builds the page views and installs an adapter that hands those same instances to the pager. It
 * then posts a height update for page 0; selecting a page or the view becoming visible runs the
 * same measurement. The divMainButtons list is shared by the adapter, the height logic and
 * setRedDotStatus, so it is filled before the adapter is set. The indicator shows only when there
 * are two or more pages.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.widget.HomeIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeButtonsPage extends FrameLayout {
    Context mContext;
    ViewPager vpButtons;
    HomeIndicatorView buttonsIndicator;
    /**
     * One view per page; the adapter returns these instances directly, so a page removed from the
     * pager keeps its state and is re-added as is.
     */
    List<HomeDivMainButtons> divMainButtons = new ArrayList<>();//页面
    List<HomeBean.DataBean.MenuBean> menuData = new ArrayList<>();//菜单数据

    public HomeButtonsPage(Context context) {
        this(context, null);
    }

    public HomeButtonsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_div_main_buttons_page, this);
        initView();
    }

    private void initView() {
        vpButtons = (ViewPager) findViewById(R.id.vp_buttons);
        vpButtons.addOnPageChangeListener(new MyPageChange());
        buttonsIndicator = (HomeIndicatorView) findViewById(R.id.buttons_indicator);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The adapter check skips resizing before setMenuData has run, and posting defers the
        // measurement until the pager has a laid-out width.
        if (visibility == VISIBLE && vpButtons != null && vpButtons.getAdapter() != null) {
            vpButtons.post(() -> updateViewPagerHeight(vpButtons.getCurrentItem()));
        }
    }

    /**
     * Measures the page at the pager's exact width with unbounded height, then makes that measured
     * height the pager's own height. An index outside divMainButtons, such as 0 on an empty list,
     * is ignored.
     */
    private void updateViewPagerHeight(int currentItem) {
        if (currentItem >= 0 && currentItem < divMainButtons.size()) {
            HomeDivMainButtons currentView = divMainButtons.get(currentItem);

            currentView.measure(
                    MeasureSpec.makeMeasureSpec(vpButtons.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );

            int newHeight = currentView.getMeasuredHeight();

            ViewGroup.LayoutParams params = vpButtons.getLayoutParams();
            // Layout params are reassigned only when the height differs, avoiding a needless
            // relayout.
            if (params.height != newHeight) {
                params.height = newHeight;
                vpButtons.setLayoutParams(params);
            }
        }
    }

    public void setMenuData(List<HomeBean.DataBean.MenuBean> menu, HomeDivMainButtons.MenuItemClick menuItemClick) {
        menuData = menu;
        // Null or empty input keeps the previous pages and adapter, although menuData now holds
        // the new value.
        if (menuData == null || menuData.isEmpty()) return;

        if (menuData.size() > 8) {
            // Ceiling division: 20 items gives 20 % 8 = 4, so 2 + 1 = 3 pages, while 16 items
            // gives exactly 2.
            int pageNum = (menuData.size() % 8 == 0) ? (menuData.size() / 8) : ((menuData.size() / 8) + 1);
            divMainButtons.clear();
            for (int j = 0; j < pageNum; j++) {
                List<HomeBean.DataBean.MenuBean> menuPageData = new ArrayList<>();
                // Full pages take eight entries; the last takes the remainder, e.g. indices 16 to
                // 19 for 20 items.
                if (j < pageNum - 1) {
                    for (int i = j * 8; i < (j * 8) + 8; i++) {
                        menuPageData.add(menuData.get(i));
                    }
                } else {
                    for (int i = j * 8; i < menuData.size(); i++) {
                        menuPageData.add(menuData.get(i));
                    }
                }
                HomeDivMainButtons mainButtons = new HomeDivMainButtons(mContext);
                mainButtons.setMenuData(menuPageData);
                mainButtons.setMenuItemClick(menuItemClick);
                divMainButtons.add(mainButtons);
            }
            // A new adapter is set on every call so the pager rebuilds from the refilled list.
            vpButtons.setAdapter(new VPCourseAdapter());
            buttonsIndicator.setVisibility(VISIBLE);

            // 设置VP高度
            vpButtons.post(() -> updateViewPagerHeight(0));
        } else {
            // Eight or fewer items fit on a single page, so the indicator is hidden.
            HomeDivMainButtons mainButtons = new HomeDivMainButtons(mContext);
            mainButtons.setMenuData(menuData);
            mainButtons.setMenuItemClick(menuItemClick);
            divMainButtons.clear();
            divMainButtons.add(mainButtons);
            vpButtons.setAdapter(new VPCourseAdapter());
            buttonsIndicator.setVisibility(GONE);

            // 设置VP高度
            vpButtons.post(() -> updateViewPagerHeight(0));
        }
    }

    /**
     * 设置红点提示
     */
    public void setRedDotStatus(int redDot) {
        // Each current page view receives the value; pages built by a later setMenuData call don't
        // get it until this is called again.
        for (HomeDivMainButtons buttons : divMainButtons) {
            buttons.setBenefitRedDot(redDot);
        }
    }

    private class MyPageChange implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in step with the page, then fits the pager to that page, which
            // may hold fewer rows.
            buttonsIndicator.setSelectedPosition(position);
            // 当页面切换时重新计算高度
            updateViewPagerHeight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class VPCourseAdapter extends PagerAdapter {
        public VPCourseAdapter() {
        }

        @Override
        public int getCount() {
            return divMainButtons.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pre-built view itself is the page key, which is why isViewFromObject compares
            // identity; destroyItem only detaches the view, leaving it in divMainButtons.
            container.addView(divMainButtons.get(position));
            return divMainButtons.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
