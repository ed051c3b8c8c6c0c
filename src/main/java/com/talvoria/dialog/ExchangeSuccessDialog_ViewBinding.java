/*
 * Wires an ExchangeSuccessDialog's views to its fields and click handler, and undoes that wiring
 * on unbind. The constructor finds views under a root view, stores them in the dialog's fields and
 * routes clicks on two views to the dialog's onViewClick. unbind clears those fields, detaches
 * both listeners and drops its own references, and it may run only once.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public final class ExchangeSuccessDialog_ViewBinding implements Unbinder {
  private ExchangeSuccessDialog target;

  private View tvGoStudyView;

  private View tvFinishView;

  public ExchangeSuccessDialog_ViewBinding(ExchangeSuccessDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeSuccessDialog_ViewBinding(final ExchangeSuccessDialog target, View source) {
    this.target = target;

    View view;
    // tv_des is optional: if the layout lacks it, tvDes stays null instead of failing, unlike the
    // two required views below.
    target.tvDes = Utils.findOptionalViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_study, "method 'onViewClick'");
    target.tvGoStudy = Utils.castView(view, R.id.tv_go_study, "field 'tvGoStudy'", TextView.class);
    tvGoStudyView = view;
    // The debouncing listener drops rapid repeat taps, and both views call the same onViewClick
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching references that are
    // already null.
    this.target = null;

    target.tvDes = null;
    target.tvGoStudy = null;

    tvGoStudyView.setOnClickListener(null);
    tvGoStudyView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
