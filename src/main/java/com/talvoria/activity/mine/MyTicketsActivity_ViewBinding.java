/*
 * Binds the title text, a ViewPager and the project's SlidingTabLayout of a MyTicketsActivity by
 * id and clears them on unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class MyTicketsActivity_ViewBinding implements Unbinder {
  private MyTicketsActivity target;

  public MyTicketsActivity_ViewBinding(MyTicketsActivity target) {
    // The decor view is the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyTicketsActivity_ViewBinding(MyTicketsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // This screen uses the ids vp_content and tab_layout, unlike the vp and tab ids in other
    // screens.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    MyTicketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vpContent = null;
    target.tabLayout = null;
  }
}
