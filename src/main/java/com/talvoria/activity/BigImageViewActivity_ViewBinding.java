/*
 * Binds BigImageViewActivity's pager, page-number text and back image after
 * BaseActivity_ViewBinding has bound its own views. Unbind nulls these three before passing on to
 * the parent.
 */
package com.talvoria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.talvoria.R;

public class BigImageViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BigImageViewActivity target;

  public BigImageViewActivity_ViewBinding(BigImageViewActivity target) {
    // Searches the whole window from its decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BigImageViewActivity_ViewBinding(BigImageViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigImageViewActivity target = this.target;
    // After a first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvPage = null;
    target.ivBack = null;

    super.unbind();
  }
}
