/*
 * Wires the tab strip and ViewPager of ShenLunListActivity from their ids and clears both on
 * unbind. The field tabLayout is looked up under the id tab, so renaming either the field or the
 * id means keeping the other in step.
 */
package com.talvoria.activity.question;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

public class ShenLunListActivity_ViewBinding implements Unbinder {
  private ShenLunListActivity target;

  public ShenLunListActivity_ViewBinding(ShenLunListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShenLunListActivity_ViewBinding(ShenLunListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShenLunListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
  }
}
