/*
 * Binds ResetPsdActivity's title bar, two MyXEditText inputs, a bt_login text view and two
 * clickable views whose clicks go to the activity's onClick. The clickable views are stored both
 * in the activity and in this binding. That way unbind() can still reach them to remove their
 * listeners after the activity's fields are nulled. Every lookup is required, and unbind() throws
 * if it is repeated.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class ResetPsdActivity_ViewBinding implements Unbinder {
  private ResetPsdActivity target;

  private View tvToLoginView;

  private View llNextView;

  public ResetPsdActivity_ViewBinding(ResetPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * final lets the anonymous listeners capture target.
   */
  public ResetPsdActivity_ViewBinding(final ResetPsdActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // etNewPassword is looked up by the id et_phone, so the layout must have a MyXEditText at that
    // id.
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etNewPassword'", MyXEditText.class);
    target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", MyXEditText.class);
    // btLogin gets no listener here; only tvToLogin and llNext are routed to onClick.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'onClick'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners call onClick with the clicked view, so onClick must tell tvToLogin and llNext
    // apart by that view.
    view = Utils.findRequiredView(source, R.id.llNext, "field 'llNext' and method 'onClick'");
    target.llNext = Utils.castView(view, R.id.llNext, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.etNewPassword = null;
    target.etPs = null;
    target.btLogin = null;
    target.tvToLogin = null;
    target.llNext = null;

    // Removing the listeners uses this binding's own copies, since the activity's references were
    // nulled above.
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
