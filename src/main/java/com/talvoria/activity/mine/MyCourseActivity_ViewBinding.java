/*
 * Binds nine views of a MyCourseActivity into the activity's fields and clears them on unbind: a
 * title bar with back and right-side controls, a SlidingTabLayout from the flyco library and a
 * ViewPager. The tab strip and the pager are found separately, and this class does not link them.
 * Every lookup must succeed, or construction stops with an exception at the first missing view.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field name tabLayout differs from the layout id, which is tab; the lookup uses the id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the binding cannot be reused; a second unbind throws.
    this.target = null;

    target.ivBack = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.rlTitle = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
