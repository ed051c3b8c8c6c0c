/*
 * Binds a YsDialog's views. The constructor finds the sure, cancel and content TextViews under the
 * source view and stores them in the dialog's fields. Clicks on the first two are routed through a
 * debouncing listener to the dialog's onViewClick. unbind undoes this exactly once, and a second
 * call throws.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class YsDialog_ViewBinding implements Unbinder {
  private YsDialog target;

  private View sureView;

  private View cancleView;

  public YsDialog_ViewBinding(YsDialog target) {
    // Uses the dialog window's decor view as the search root, so the window must exist when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public YsDialog_ViewBinding(final YsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
  }

  @Override
  public void unbind() {
    YsDialog target = this.target;
    // target doubles as the bound flag. Nulling it below makes a repeated unbind fail before it
    // touches any cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.tvCancle = null;
    target.tvContext = null;

    // The clickable views are kept in their own fields so that their listeners can still be
    // removed after the dialog's fields are nulled.
    sureView.setOnClickListener(null);
    sureView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
  }
}
