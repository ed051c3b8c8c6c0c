/*
 * Wires AddBookCircleDialog to its layout: fields are filled from views found by id, and the close
 * and save-code views both forward clicks to the dialog's onViewClicked. unbind() reverses this,
 * clearing the fields and detaching both listeners, and may run only once.
 */
package com.talvoria.bookmusic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AddBookCircleDialog_ViewBinding implements Unbinder {
  private AddBookCircleDialog target;

  private View ivCloseView;

  private View tvSaveCodeView;

  public AddBookCircleDialog_ViewBinding(AddBookCircleDialog target) {
    // The dialog window's decor view is the search root, so the dialog's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddBookCircleDialog_ViewBinding(final AddBookCircleDialog target, View source) {
    this.target = target;

    View view;
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled; both views share onViewClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveCode, "method 'onViewClicked'");
    target.tvSaveCode = Utils.castView(view, R.id.tvSaveCode, "field 'tvSaveCode'", TextView.class);
    tvSaveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBookCircleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvSaveCode = null;
    target.ivClose = null;

    // The anonymous listeners hold the dialog, so removing them stops a retained view from keeping
    // it reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSaveCodeView.setOnClickListener(null);
    tvSaveCodeView = null;
  }
}
