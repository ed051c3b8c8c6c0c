/*
 * Copies the order screen's pager, title and sliding tab strip into the activity. No clicks are
 * bound, so unbind only nulls the three fields. A repeated unbind throws.
 */
package com.talvoria.aitape;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binds against the decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The target is taken and then nulled before the fields are cleared, so a second call finds
    // null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tvTitle = null;
    target.slidingTabLayout = null;
  }
}
