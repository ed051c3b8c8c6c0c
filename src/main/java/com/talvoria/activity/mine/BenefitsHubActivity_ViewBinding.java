/*
 * Binds BenefitsHubActivity's ViewPager and tab layout fields from its layout and nulls them on
 * unbind; it installs no listeners.
 */
package com.talvoria.activity.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class BenefitsHubActivity_ViewBinding implements Unbinder {
  private BenefitsHubActivity target;

  public BenefitsHubActivity_ViewBinding(BenefitsHubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BenefitsHubActivity_ViewBinding(BenefitsHubActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // tabLayout must be the app's own SlidingTabLayout widget; a different class at tab_layout
    // makes construction throw.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    BenefitsHubActivity target = this.target;
    // unbind may run only once; the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.tabLayout = null;
  }
}
