/*
 * Connects the title, SlidingTabLayout and ViewPager of ZhentiListActivity to its fields by id
 * lookup in one source view. Unbind nulls the three fields and may be called only once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

public class ZhentiListActivity_ViewBinding implements Unbinder {
  private ZhentiListActivity target;

  public ZhentiListActivity_ViewBinding(ZhentiListActivity target) {
    // Needs the content view to be set, since the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ZhentiListActivity_ViewBinding(ZhentiListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field tabLayout is found under the id tab, the same id ShenLunListActivity_ViewBinding
    // uses.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZhentiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
