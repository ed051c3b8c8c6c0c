/*
 * Attaches a badge view to a TabView. It reuses a badge already among the tab's children or adds a
 * new full-size one. When its window mode changes, it moves the badge between the activity root
 * and that tab.
 */
package com.talvoria.widget.verticaltab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TabBadgeView extends QBadgeView {

    private TabBadgeView(Context context) {
        super(context);
    }


    /**
     * Scans the children in order and takes the first TabBadgeView found, so binding the same tab
     * again does not stack badges.
     */
    public static TabBadgeView bindTab(TabView tabView) {
        TabBadgeView tabBadgeView = null;
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View childAt = tabView.getChildAt(i);
            if (childAt != null && childAt instanceof TabBadgeView) {
                tabBadgeView = (TabBadgeView) childAt;
                break;
            }
        }

        if (tabBadgeView == null) {
            tabBadgeView = new TabBadgeView(tabView.getContext());
            tabView.addView(tabBadgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Set for both reused and new badges, so screenFromWindow can put the badge back on this
        // tab.
        tabBadgeView.mTargetView = tabView;
        return tabBadgeView;
    }


    @Override
    protected void screenFromWindow(boolean isWindow) {
        // Detaches first, because a view that still has a parent cannot be added to another
        // ViewGroup.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (isWindow) {
            mActivityRoot.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (mTargetView instanceof TabView) {
            ((TabView) mTargetView).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Targets that are not a TabView fall back to the base class binding.
            bindTarget(mTargetView);
        }
    }
}
