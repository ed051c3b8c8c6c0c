/*
 * Binds the reset-password SMS screen's views into the activity's fields by looking each one up by
 * resource id under a root view, and sends clicks on three of them to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. After binding, unbind should
 * be called once: it nulls the target's fields, removes the three click listeners, and throws if
 * it is called again.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class ResetPsdSMSActivity_ViewBinding implements Unbinder {
  private ResetPsdSMSActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target's field has been
   * nulled.
   */
  private View tvVerCodeView;

  private View llNextView;

  private View tvToLoginView;

  public ResetPsdSMSActivity_ViewBinding(ResetPsdSMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPsdSMSActivity_ViewBinding(final ResetPsdSMSActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent or the view has the wrong type, not later
    // at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyXEditText.class);
    // etCode is found under the et_ps id, so a layout change must keep that id, not one matching
    // the field name.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvVerCode, "field 'tvVerCode' and method 'onClick'");
    target.tvVerCode = Utils.castView(view, R.id.tvVerCode, "field 'tvVerCode'", TextView.class);
    tvVerCodeView = view;
    // All three clickable views call the same target.onClick, which has to tell them apart by the
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNext, "field 'llNext' and method 'onClick'");
    target.llNext = Utils.castView(view, R.id.llNext, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'onClick'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPsdSMSActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvVerCode = null;
    target.btLogin = null;
    target.llNext = null;
    target.tvToLogin = null;

    // Listeners are removed through the saved views because the target's matching fields are
    // already null at this point.
    tvVerCodeView.setOnClickListener(null);
    tvVerCodeView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
  }
}
