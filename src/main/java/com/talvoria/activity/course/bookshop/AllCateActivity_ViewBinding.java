/*
 * Fills the header, tab and pager fields of an AllCateActivity from its layout and clears them
 * once on unbind(). The constructor searches a root view for each id and checks each view against
 * the field's declared type. The one-argument form roots the search at the window decor view.
 * unbind() nulls the target reference before the fields, which makes it single-use.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;

/**
 * Binds AllCateActivity's views to its layout; unbind() clears them and may run only once.
 */
public class AllCateActivity_ViewBinding implements Unbinder {
  private AllCateActivity target;

  public AllCateActivity_ViewBinding(AllCateActivity target) {
    // This must run after the content view is set, or the required ids will not yet be found under
    // the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllCateActivity_ViewBinding(AllCateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The tab field is the com.flyco SlidingTabLayout, a different class from the app's own widget
    // of the same simple name. The layout at id tab must use this one.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // A second unbind() finds this.target already null and throws IllegalStateException.
    AllCateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tab = null;
    target.vp = null;
  }
}
