/*
 * Wires ExchangeNichNameDialog to its layout. It stores the nickname EditText and the tv_sure
 * TextView in the dialog's fields, and sends taps on tv_sure and tv_finish to the dialog's
 * onViewClick, which must tell them apart by the clicked view. Both clickable views are also kept
 * here so unbind() can detach their listeners after it clears the dialog's fields.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the nickname field and the confirm button, and routes clicks on tv_finish and tv_sure to
 * onViewClick.
 */
public class ExchangeNichNameDialog_ViewBinding implements Unbinder {
  private ExchangeNichNameDialog target;

  /**
   * Held only so unbind() can remove its click listener, because tv_finish has no field on the
   * dialog.
   */
  private View tvFinishView;

  private View tvSureView;

  public ExchangeNichNameDialog_ViewBinding(ExchangeNichNameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeNichNameDialog_ViewBinding(final ExchangeNichNameDialog target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // One lookup serves both the field and the click handler. The cast below throws if tv_sure is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    ExchangeNichNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.tvSure = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
