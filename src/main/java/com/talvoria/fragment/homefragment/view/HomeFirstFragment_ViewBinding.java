/*
 * Binds nineteen HomeFirstFragment view fields to views in the inflated layout and releases them
 * again. The constructor looks up each id under source, checks its class and writes it into the
 * fragment field. unbind clears the stored target first, then nulls the same nineteen fields, so a
 * repeated unbind throws IllegalStateException instead of running twice.
 */
package com.talvoria.fragment.homefragment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.ScrollListenerView;
import com.talvoria.widget.floatview.TouchLinearLayout;
import com.talvoria.widget.homePage.HomeButtonsPage;
import com.talvoria.widget.homePage.HomeDivBookCity;
import com.talvoria.widget.homePage.HomeDivFreeCourse;
import com.talvoria.widget.homePage.HomeDivHotCourse;
import com.talvoria.widget.homePage.HomeDivRecommendView;
import com.talvoria.widget.indicator.FlatIndicatorView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFirstFragment_ViewBinding implements Unbinder {
    private HomeFirstFragment target;

    /**
     * The fragment's bound fields must be at least package-visible, because this class assigns
     * them directly.
     */
    public HomeFirstFragment_ViewBinding(HomeFirstFragment target, View source) {
        this.target = target;

        // Every lookup is required. A layout missing one of these ids, or holding a view of
        // another class under it, makes construction throw, so layout edits must keep these ids
        // and types in step.
        target.ldl = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'ldl'", LoadDataLayout.class);
        target.clBanner = Utils.findRequiredViewAsType(source, R.id.clBanner, "field 'clBanner'", ConstraintLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The view under each id must be of the class passed or a subclass. Here nestedScrollView
        // must be a ScrollListenerView, and a plain scroll view in the XML would fail the type
        // check.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ScrollListenerView.class);
        target.homeXbBanner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'homeXbBanner'", BannerViewPager.class);
        target.buttonsPage = Utils.findRequiredViewAsType(source, R.id.buttons_page, "field 'buttonsPage'", HomeButtonsPage.class);
        target.llChip = Utils.findRequiredViewAsType(source, R.id.ll_chip, "field 'llChip'", LinearLayout.class);
        target.ivChipOne = Utils.findRequiredViewAsType(source, R.id.iv_chip_one, "field 'ivChipOne'", ImageView.class);
        target.ivChipTwo = Utils.findRequiredViewAsType(source, R.id.iv_chip_two, "field 'ivChipTwo'", ImageView.class);
        // vpReport and indicator_view are bound as separate fields; nothing here links the
        // indicator to the pager.
        target.vpReport = Utils.findRequiredViewAsType(source, R.id.vp_report, "field 'vpReport'", ViewPager.class);
        target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", FlatIndicatorView.class);
        // The four section views are custom widget classes from com.talvoria.widget.homePage, and
        // the layout must declare exactly those types.
        target.divRecommend = Utils.findRequiredViewAsType(source, R.id.div_recommend, "field 'divRecommend'", HomeDivRecommendView.class);
        target.divFreeCourse = Utils.findRequiredViewAsType(source, R.id.div_free_course, "field 'divFreeCourse'", HomeDivFreeCourse.class);
        target.divHotCourse = Utils.findRequiredViewAsType(source, R.id.div_hot_course, "field 'divHotCourse'", HomeDivHotCourse.class);
        target.divBookCity = Utils.findRequiredViewAsType(source, R.id.div_book_city, "field 'divBookCity'", HomeDivBookCity.class);
        // touchLinearLayout, the two float ImageViews and rlFloat are bound as independent fields;
        // any nesting between them is defined only by the layout.
        target.touchLinearLayout = Utils.findRequiredViewAsType(source, R.id.touchLinearLayout, "field 'touchLinearLayout'", TouchLinearLayout.class);
        target.ivFloatView = Utils.findRequiredViewAsType(source, R.id.ivFloatView, "field 'ivFloatView'", ImageView.class);
        target.ivDeleteFloatView = Utils.findRequiredViewAsType(source, R.id.ivDeleteFloatView, "field 'ivDeleteFloatView'", ImageView.class);
        target.rlFloat = Utils.findRequiredViewAsType(source, R.id.rlFloat, "field 'rlFloat'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFirstFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This must null exactly the fields set in the constructor. A field added above but not
        // here would keep its view referenced after unbind.
        target.ldl = null;
        target.clBanner = null;
        target.smartRefreshLayout = null;
        target.nestedScrollView = null;
        target.homeXbBanner = null;
        target.buttonsPage = null;
        target.llChip = null;
        target.ivChipOne = null;
        target.ivChipTwo = null;
        target.vpReport = null;
        target.indicator_view = null;
        target.divRecommend = null;
        target.divFreeCourse = null;
        target.divHotCourse = null;
        target.divBookCity = null;
        target.touchLinearLayout = null;
        target.ivFloatView = null;
        target.ivDeleteFloatView = null;
        target.rlFloat = null;
    }
}
