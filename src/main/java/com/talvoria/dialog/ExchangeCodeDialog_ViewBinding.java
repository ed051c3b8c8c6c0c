/*
 * Binds `ExchangeCodeDialog`'s views and routes clicks on the exchange and finish views to
 * `onViewClick`, then detaches both listeners on `unbind`.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public final class ExchangeCodeDialog_ViewBinding implements Unbinder {
  private ExchangeCodeDialog target;

  private View viewExchange;

  private View viewFinish;

  public ExchangeCodeDialog_ViewBinding(ExchangeCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeCodeDialog_ViewBinding(final ExchangeCodeDialog target, View source) {
    this.target = target;

    View view;
    // These three fields are looked up as optional views, so a missing id leaves the field null
    // instead of throwing. The dialog must cope with null values here.
    target.etCode = Utils.findOptionalViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvErrorMsg = Utils.findOptionalViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvDes = Utils.findOptionalViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The two click targets are required, and both are stored so `unbind` can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClick'");
    viewExchange = view;
    // `DebouncingOnClickListener` ignores rapid repeat clicks, so `onViewClick` is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCodeDialog target = this.target;
    // A second `unbind` throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvErrorMsg = null;
    target.tvDes = null;

    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
