/*
 * Fills CollectActivity's view fields from its layout by id when constructed and nulls them in
 * unbind(); no listeners are attached here, so ll_back gets only a field.
 */
package com.talvoria.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  public CollectActivity_ViewBinding(CollectActivity target) {
    // Lookups search from the window's decor view, so setContentView must run before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // The field name differs from the id: the view with id tv_title lands in tvTextTitle.
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTextTitle'", TextView.class);
    target.view_divide = Utils.findRequiredViewAsType(source, R.id.view_divide, "field 'view_divide'", View.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ll_back = null;
    target.slidingTabLayout = null;
    target.tvTextTitle = null;
    target.view_divide = null;
  }
}
