/*
 * Finds each view the activity needs by id inside a root view and assigns it to the matching
 * activity field. unbind later sets those fields back to null. The one-argument constructor uses
 * the activity window's decor view as the root.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ZuoTiJiluActivity_ViewBinding implements Unbinder {
  private ZuoTiJiluActivity target;

  @UiThread
  public ZuoTiJiluActivity_ViewBinding(ZuoTiJiluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZuoTiJiluActivity_ViewBinding(ZuoTiJiluActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", SlidingTabLayout.class);
    target.tv_num1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    target.tv_num2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tv_num2'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZuoTiJiluActivity target = this.target;
    // Because target is set to null first, a second unbind call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tablayout = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.vp = null;
  }
}
