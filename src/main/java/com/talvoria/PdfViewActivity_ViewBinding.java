/*
 * Binds PdfViewActivity's title text, right-hand container and right-hand image to views found
 * under a root view, failing at once if one is missing or has the wrong type. unbind clears those
 * fields again and hands off to the base binding.
 */
package com.talvoria;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.activity.BaseActivity_ViewBinding;

public class PdfViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PdfViewActivity target;

  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfViewActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll_rightimg = null;
    target.iv_rightimg = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
