/*
 * Puts CancleYuYueDialog's two TextViews into its fields when built and takes them out in
 * unbind(). Tapping them does nothing unless the dialog adds its own listeners.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds tvCancle and tvSure; both views are required, so binding fails when the layout lacks
 * tv_cancle or tv_sure.
 */
public class CancleYuYueDialog_ViewBinding implements Unbinder {
  private CancleYuYueDialog target;

  public CancleYuYueDialog_ViewBinding(CancleYuYueDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancleYuYueDialog_ViewBinding(CancleYuYueDialog target, View source) {
    this.target = target;

    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    CancleYuYueDialog target = this.target;
    // The target reference is cleared before the fields, so only the first unbind() gets past the
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSure = null;
  }
}
