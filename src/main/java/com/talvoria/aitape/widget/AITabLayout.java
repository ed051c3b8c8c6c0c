/*
 * Keeps a horizontally scrolling strip of tabs inside one horizontal LinearLayout. addTab inflates
 * a tab view, stores a Tab record holding its index and view, and selects the first tab added.
 * selectTab restyles the previous and new tab, scrolls the new one toward the centre and notifies
 * the listener. The tabs list and the container's children are appended together, so a tab's index
 * in the list matches its position in the strip.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AI自定义Tab控件 - 支持横向滑动，居中滑动效果，点击切换显示内容
 */
public class AITabLayout extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private List<Tab> tabs;
    /**
     * -1 means nothing is selected; the first addTab changes it to 0.
     */
    private int currentSelectedPosition = -1;
    private OnTabSelectedListener onTabSelectedListener;

    public AITabLayout(Context context) {
        this(context, null);
    }

    public AITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Padding here and the margins in addTab are raw pixels, not dp.
        tabContainer.setPadding(16, 16, 16, 16);
        addView(tabContainer);

        tabs = new ArrayList<>();
    }

    /**
     * 添加Tab
     * @param title Tab标题
     */
    public void addTab(String title) {
        // The index is the list size before adding, so positions run 0, 1, 2 and match list
        // indices, since tabs are never removed.
        Tab tab = new Tab(title, tabs.size());
        tabs.add(tab);

        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_ai_tab, null);
        TextView titleView = tabView.findViewById(R.id.tab_title);
        titleView.setText(title);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured for this tab, so each view selects only its own tab.
                selectTab(tab.position);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(16, 0, 16, 0);
        tabContainer.addView(tabView, params);

        tab.view = tabView;
        tab.titleView = titleView;

        // 默认选中第一个
        if (tabs.size() == 1) {
            selectTab(0);
        } else {
            updateTabStyle(tab, false);
        }
    }

    /**
     * 选中指定位置的Tab
     * @param position Tab位置
     */
    public void selectTab(int position) {
        // Out-of-range positions and the current position are ignored, so tapping the selected tab
        // again does not call the listener.
        if (position < 0 || position >= tabs.size() || position == currentSelectedPosition) {
            return;
        }

        // 取消之前选中的Tab样式
        if (currentSelectedPosition >= 0 && currentSelectedPosition < tabs.size()) {
            Tab oldTab = tabs.get(currentSelectedPosition);
            updateTabStyle(oldTab, false);
        }

        // 设置新选中的Tab样式
        Tab newTab = tabs.get(position);
        updateTabStyle(newTab, true);

        // Updated before the scroll and the callback, so a listener that calls
        // getCurrentSelectedPosition sees the new value.
        currentSelectedPosition = position;

        // 滚动到居中位置
        scrollTabToCenter(newTab.view);

        // 回调
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    /**
     * 滚动Tab到居中位置
     * @param tabView Tab视图
     */
    private void scrollTabToCenter(View tabView) {
        if (tabView == null) {
            return;
        }

        // Example: a tab at left 300 with width 100 has its centre at 350; in a 400-wide strip the
        // centre is 200, so the target scroll is 150. Before layout, left and width are 0, so
        // early selections such as the one in addTab do not centre the tab.
        int tabLeft = tabView.getLeft();
        int tabWidth = tabView.getWidth();
        int centerX = tabLeft + tabWidth / 2;
        int scrollViewCenterX = getWidth() / 2;
        int scrollX = centerX - scrollViewCenterX;

        // HorizontalScrollView clamps the target to its scroll range, so negative values near the
        // start become 0.
        smoothScrollTo(scrollX, 0);
    }

    /**
     * 更新Tab样式
     * @param tab Tab对象
     * @param isSelected 是否选中
     */
    private void updateTabStyle(Tab tab, boolean isSelected) {
        // Tabs are styled only after their views are attached in addTab; a record without views is
        // skipped.
        if (tab == null || tab.view == null || tab.titleView == null) {
            return;
        }

        // Selected tabs get the selected background with white text; all others get the unselected
        // background with black text.
        if (isSelected) {
            tab.view.setBackgroundResource(R.drawable.tab_selected_background);
            tab.titleView.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            tab.view.setBackgroundResource(R.drawable.tab_unselected_background);
            tab.titleView.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    /**
     * 设置Tab选中监听器
     * @param listener 监听器
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * 获取当前选中的Tab位置
     * @return 位置
     */
    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    /**
     * Tab数据类
     */
    private static class Tab {
        String title;
        int position;
        View view;
        TextView titleView;

        Tab(String title, int position) {
            this.title = title;
            this.position = position;
        }
    }

    /**
     * Tab选中监听器
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
