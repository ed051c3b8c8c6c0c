/*
 * Binds the title, a divider, a SlidingTabLayout, a ViewPager, a LoadDataLayout and a TextView of
 * a VipResouseActivity, and clears them on unbind under the ButterKnife Unbinder contract.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

public class VipResouseActivity_ViewBinding implements Unbinder {
  private VipResouseActivity target;

  public VipResouseActivity_ViewBinding(VipResouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipResouseActivity_ViewBinding(VipResouseActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_divide is fetched without a cast and kept as a plain View.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    // tabLayout is filled from the id tab; the names differ, so renaming one side needs this line
    // updated.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    VipResouseActivity target = this.target;
    // If target is already null, the bindings were cleared before, and this throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.view_divide = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ldl = null;
    target.tvRemind = null;
  }
}
