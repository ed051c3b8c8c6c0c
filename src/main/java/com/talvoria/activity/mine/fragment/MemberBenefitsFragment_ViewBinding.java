/*
 * Binds the tab strip, ViewPager, loading layout and tvRemind text of MemberBenefitsFragment from
 * its root view, and clears them on unbind.
 */
package com.talvoria.activity.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MemberBenefitsFragment_ViewBinding implements Unbinder {
  private MemberBenefitsFragment target;

  public MemberBenefitsFragment_ViewBinding(MemberBenefitsFragment target, View source) {
    this.target = target;

    // tabLayout is read from the id tab and must be a SlidingTabLayout. Each lookup fails with an
    // IllegalStateException if its view is missing or of another class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberBenefitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target is already null.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ldl = null;
    target.tvRemind = null;
  }
}
