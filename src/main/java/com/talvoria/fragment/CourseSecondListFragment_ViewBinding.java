/*
 * Fills CourseSecondListFragment's eleven view fields from the fragment root and nulls each again
 * in unbind(). Most are TextViews, along with a SlidingTabLayout, a ViewPager, two LinearLayouts
 * and ldl. Nothing here connects the tab strip to the pager or adds click handlers, so the
 * fragment must do that after binding and must not touch these fields after unbind().
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseSecondListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseSecondListFragment_ViewBinding implements Unbinder {
  private CourseSecondListFragment target;

  public CourseSecondListFragment_ViewBinding(CourseSecondListFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Field names mix camel case and underscores, and each error string repeats the exact field
    // name, so a failed lookup names the field to check.
    target.tv_count_keshi = Utils.findRequiredViewAsType(source, R.id.tv_count_keshi, "field 'tv_count_keshi'", TextView.class);
    target.tv_count_tingke = Utils.findRequiredViewAsType(source, R.id.tv_count_tingke, "field 'tv_count_tingke'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tvUint = Utils.findRequiredViewAsType(source, R.id.tvUint, "field 'tvUint'", TextView.class);
    // The SlidingTabLayout from com.flyco.tablayout is only stored here; binding never links it to
    // the pager.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llCourseDownload = Utils.findRequiredViewAsType(source, R.id.ll_course_download, "field 'llCourseDownload'", LinearLayout.class);
    target.llCourseExplain = Utils.findRequiredViewAsType(source, R.id.ll_course_explain, "field 'llCourseExplain'", LinearLayout.class);
    // If any of the eleven lookups throws, the fields already assigned stay set, and this object
    // is never returned, so unbind() cannot be called on it.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CourseSecondListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_count_keshi = null;
    target.tv_count_tingke = null;
    target.tvTime = null;
    target.tv_price = null;
    target.tvUint = null;
    target.tab = null;
    target.vp = null;
    target.llCourseDownload = null;
    target.llCourseExplain = null;
    target.ldl = null;
  }
}
