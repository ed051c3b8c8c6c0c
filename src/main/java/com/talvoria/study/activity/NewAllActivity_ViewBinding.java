/*
 * Binds eight views of NewAllActivity, among them a sliding tab strip, a view pager, a drawer
 * layout and a load layout, by id and expected class. Any missing id or mismatched class throws
 * during construction with the field's name in the message, and unbind nulls every field so the
 * activity no longer holds the views.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class NewAllActivity_ViewBinding implements Unbinder {
  private NewAllActivity target;

  public NewAllActivity_ViewBinding(NewAllActivity target) {
    // The decor view is the window's root, so this overload works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NewAllActivity_ViewBinding(NewAllActivity target, View source) {
    this.target = target;

    // view_notice is typed as a plain View, so its check accepts any view.
    target.view_notice = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'view_notice'", View.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewAllActivity target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_notice = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ivMenu = null;
    target.ldl = null;
    target.drawerLayout = null;
    target.tvLocation = null;
    target.ivSearch = null;
  }
}
