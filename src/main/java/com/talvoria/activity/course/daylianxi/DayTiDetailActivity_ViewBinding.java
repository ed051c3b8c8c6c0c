/*
 * Attaches DayTiDetailActivity's title bar, tab strip, pager and divider fields to views found
 * under a root view, and detaches them on unbind. Every lookup here is optional, so an id absent
 * from the layout leaves that field null instead of failing. The activity must therefore tolerate
 * a null in any of these ten fields. The constructor runs once at bind time and unbind() once at
 * teardown; the private target reference is the only state the two share.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds DayTiDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class DayTiDetailActivity_ViewBinding implements Unbinder {
  private DayTiDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every field ends up null.
   */
  public DayTiDetailActivity_ViewBinding(DayTiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DayTiDetailActivity_ViewBinding(DayTiDetailActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is missing and checks the view's class only
    // when a view is found.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivShare = Utils.findOptionalViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rvTopTab = Utils.findOptionalViewAsType(source, R.id.rv_top_tab, "field 'rvTopTab'", RecyclerView.class);
    target.view_divide = Utils.findOptionalViewAsType(source, R.id.view_divide, "field 'view_divide'", View.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    DayTiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.ivShare = null;
    target.viewPager = null;
    target.rvTopTab = null;
    target.view_divide = null;
    target.rlTitle = null;
    target.tvRight = null;
  }
}
