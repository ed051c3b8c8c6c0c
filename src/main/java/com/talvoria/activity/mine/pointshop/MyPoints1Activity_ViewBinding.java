/*
 * Binds eight views of MyPoints1Activity into its fields and nulls them on unbind. They are the
 * tv_title, tv_score, tv_point_rule, tv_to_use and tv_expire texts, the tab strip, the ViewPager
 * and notice_view.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class MyPoints1Activity_ViewBinding implements Unbinder {
  private MyPoints1Activity target;

  public MyPoints1Activity_ViewBinding(MyPoints1Activity target) {
    // Searching from the decor view needs the content view already set; before that, tv_title is
    // the first lookup to fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyPoints1Activity_ViewBinding(MyPoints1Activity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tvPointRule = Utils.findRequiredViewAsType(source, R.id.tv_point_rule, "field 'tvPointRule'", TextView.class);
    target.tvToUse = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'tvToUse'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // notice_view stays a plain View, so the layout may use any class at that id; the other seven
    // are checked against their field types.
    target.notice_view = Utils.findRequiredView(source, R.id.notice_view, "field 'notice_view'");
  }

  @Override
  public void unbind() {
    MyPoints1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.tv_title = null;
    target.tv_score = null;
    target.tvPointRule = null;
    target.tvToUse = null;
    target.tvExpire = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.notice_view = null;
  }
}
