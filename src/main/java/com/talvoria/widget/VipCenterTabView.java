/*
 * Draws a horizontal row of equal-width text tabs from a list of VIP-centre beans and tracks which
 * tab is selected. setTabs copies the list and rebuilds every tab view, and applySelection
 * restyles the children from selectedIndex. A tap routes through setSelectedIndex, which notifies
 * the listener only when the selection actually changes.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VipCenterTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index, NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean bean);
    }

    /**
     * The view's own copy of the caller's list, so later changes to that list do not reach the
     * view until setTabs is called again.
     */
    private final List<NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Index into tabs; reset to 0 when a new list is too short, and left at 0 when the list is
     * empty.
     */
    private int selectedIndex = 0;

    public VipCenterTabView(Context context) {
        super(context);
        init();
    }

    public VipCenterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipCenterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_vip_tab_container);
    }

    public void setTabs(List<NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean> in) {
        tabs.clear();
        if (in != null) {
            tabs.addAll(in);
        }
        // Example: with tab 2 selected, a new list of two tabs resets the selection to 0, while a
        // list of three keeps tab 2. No listener call happens here.
        if (selectedIndex >= tabs.size()) {
            selectedIndex = 0;
        }
        rebuild();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        this.listener = l;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Out-of-range and repeated indexes are ignored, so the listener fires once per real
        // change.
        if (index < 0 || index >= tabs.size()) return;
        if (index == selectedIndex) return;
        selectedIndex = index;
        applySelection();
        if (listener != null) listener.onTabSelected(index, tabs.get(index));
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean bean = tabs.get(i);
            TextView tv = new TextView(getContext());
            // Width 0 with weight 1 splits the row equally among the tabs.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            // A null bean or a null text yields an empty label.
            tv.setText(bean != null && bean.text != null ? bean.text : "");
            tv.setTextSize(13);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            final int index = i;
            // Each tab captures its own index for its click handler.
            tv.setOnClickListener(v -> setSelectedIndex(index));
            addView(tv);
        }
        applySelection();
    }

    /**
     * Every child is cast to TextView, which holds because rebuild adds only TextViews after
     * removeAllViews. The selected tab gets the selected drawable, its own text colour and size
     * 15. The other tabs lose their background and go back to grey at size 13.
     */
    private void applySelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            if (i == selectedIndex) {
                child.setBackgroundResource(R.drawable.shape_vip_tab_selected);
                child.setTextColor(Color.parseColor("#B46920"));
                child.setTextSize(15);
            } else {
                child.setBackground(null);
                child.setTextColor(Color.parseColor("#AAAAAA"));
                child.setTextSize(13);
            }
        }
    }
}
