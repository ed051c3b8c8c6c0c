/*
 * Binds RegisterActivity's title bar, its phone, code, password and invite-code inputs, and its
 * agreement checkbox and container. It also routes clicks from four views to the activity's
 * onViewClick. Each clickable view is found once, cast into its field where one exists, kept in a
 * private field of this binding, and given a DebouncingOnClickListener. unbind() nulls the
 * activity's fields, then uses the kept references to remove the listeners. All lookups are
 * required, so a missing id or a wrong class throws during construction.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so unbind() can clear the listener on tv_code after target.tvCode has been nulled.
   */
  private View tvCodeView;

  private View tvRegisterView;

  private View tvUseragreeView;

  private View tvYinshizhengceView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // missing id reports each.
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread runs the re-enable it posts, so rapid taps do not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClick, which must tell the sources apart by the
        // view passed in.
        target.onViewClick(p0);
      }
    });
    target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useragree, "field 'tvUseragree' and method 'onViewClick'");
    target.tvUseragree = Utils.castView(view, R.id.tv_useragree, "field 'tvUseragree'", TextView.class);
    tvUseragreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContanier'", LinearLayout.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    // tv_yinshizhengce has no field in the activity, only a click listener, so the view is held
    // only in tvYinshizhengceView.
    view = Utils.findRequiredView(source, R.id.tv_yinshizhengce, "method 'onViewClick'");
    tvYinshizhengceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPs = null;
    target.tvRegister = null;
    target.tvUseragree = null;
    target.cb = null;
    target.llContanier = null;
    target.etInviteCode = null;

    // Listeners are detached after the fields are cleared; the views are still reachable through
    // this binding's own references.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvUseragreeView.setOnClickListener(null);
    tvUseragreeView = null;
    tvYinshizhengceView.setOnClickListener(null);
    tvYinshizhengceView = null;
  }
}
