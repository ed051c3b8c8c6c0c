/*
 * Connects StudyMainFragment's layout to its fields by view id and clears them again. The
 * constructor looks up each view in source with Utils.findRequiredView or findRequiredViewAsType;
 * these throw if a view is missing or of the wrong type, and the quoted field name appears in that
 * error. unbind sets every field back to null and drops the target, so it can succeed only once
 * per binding.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.HomeIndicatorView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.studymodel.StudyMenuView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class StudyMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment being bound; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private StudyMainFragment target;

    /**
     * source must be the inflated root that contains every id listed here, or the first missing
     * one throws.
     */
    public StudyMainFragment_ViewBinding(StudyMainFragment target, View source) {
        this.target = target;

        // Looked up without a type, so the field receives a plain View.
        target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
        target.ldlAll = Utils.findRequiredViewAsType(source, R.id.ldlAll, "field 'ldlAll'", LoadDataLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // cdBanner and cd1 are cast to CardView while cd2 to cd5 are cast to LinearLayout, so the
        // layout must use those types for these ids.
        target.cdBanner = Utils.findRequiredViewAsType(source, R.id.cdBanner, "field 'cdBanner'", CardView.class);
        target.home_xb_banner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'home_xb_banner'", BannerViewPager.class);
        target.studyMenuView = Utils.findRequiredViewAsType(source, R.id.study_menu_view, "field 'studyMenuView'", StudyMenuView.class);
        target.llDayDaka = Utils.findRequiredViewAsType(source, R.id.llDayDaka, "field 'llDayDaka'", LinearLayout.class);
        target.recyclerViewDaka = Utils.findRequiredViewAsType(source, R.id.recyclerViewDaka, "field 'recyclerViewDaka'", RecyclerView.class);
        target.vpDaka = Utils.findRequiredViewAsType(source, R.id.vp_daka, "field 'vpDaka'", ViewPager.class);
        target.menuIndicator = Utils.findRequiredViewAsType(source, R.id.menu_indicator, "field 'menuIndicator'", HomeIndicatorView.class);
        target.tvTikuTitle = Utils.findRequiredViewAsType(source, R.id.tvTikuTitle, "field 'tvTikuTitle'", TextView.class);
        target.cd1 = Utils.findRequiredViewAsType(source, R.id.cd1, "field 'cd1'", CardView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tvDes1, "field 'tvDes1'", TextView.class);
        target.cd2 = Utils.findRequiredViewAsType(source, R.id.cd2, "field 'cd2'", LinearLayout.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tvDes2, "field 'tvDes2'", TextView.class);
        target.cd3 = Utils.findRequiredViewAsType(source, R.id.cd3, "field 'cd3'", LinearLayout.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.tvDes3 = Utils.findRequiredViewAsType(source, R.id.tvDes3, "field 'tvDes3'", TextView.class);
        target.cd4 = Utils.findRequiredViewAsType(source, R.id.cd4, "field 'cd4'", LinearLayout.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'tvTitle4'", TextView.class);
        target.tvDes4 = Utils.findRequiredViewAsType(source, R.id.tvDes4, "field 'tvDes4'", TextView.class);
        target.cd5 = Utils.findRequiredViewAsType(source, R.id.cd5, "field 'cd5'", LinearLayout.class);
        target.tvTitle5 = Utils.findRequiredViewAsType(source, R.id.tvTitle5, "field 'tvTitle5'", TextView.class);
        // The field name and the id spelling differ here (tvAnswerRecord and tv_answer_record), as
        // they do for several other fields; the layout must use the id as written.
        target.tvAnswerRecord = Utils.findRequiredViewAsType(source, R.id.tv_answer_record, "field 'tvAnswerRecord'", TextView.class);
        target.tvDes5 = Utils.findRequiredViewAsType(source, R.id.tvDes5, "field 'tvDes5'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The field teacherFloatView is bound to the id sale_float, so the id search must use that
        // name.
        target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing this.target, so the fields below can still
        // be nulled through it.
        StudyMainFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the view tree be released while the fragment object itself lives
        // on.
        target.noticeView = null;
        target.ldlAll = null;
        target.srl = null;
        target.appBarLayout = null;
        target.cdBanner = null;
        target.home_xb_banner = null;
        target.studyMenuView = null;
        target.llDayDaka = null;
        target.recyclerViewDaka = null;
        target.vpDaka = null;
        target.menuIndicator = null;
        target.tvTikuTitle = null;
        target.cd1 = null;
        target.tvTitle1 = null;
        target.tvDes1 = null;
        target.cd2 = null;
        target.tvTitle2 = null;
        target.tvDes2 = null;
        target.cd3 = null;
        target.tvTitle3 = null;
        target.tvDes3 = null;
        target.cd4 = null;
        target.tvTitle4 = null;
        target.tvDes4 = null;
        target.cd5 = null;
        target.tvTitle5 = null;
        target.tvAnswerRecord = null;
        target.tvDes5 = null;
        target.viewPager = null;
        target.teacherFloatView = null;
        target.slidingTabLayout = null;
    }
}
