/*
 * Fills seven view fields of a MyOrderActivity from its layout and empties them on unbind: the
 * back container, the title, the right-side image and its container, a divider, the project's own
 * SlidingTabLayout and a ViewPager.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    // This field is named ll_rightimg rather than in camel case, matching the id; the quoted
    // string only feeds the error message if the lookup fails.
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    // The divider is fetched as a plain View with no class check.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind a second time throws, since target is already null.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.ll_rightimg = null;
    target.viewDivide = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
