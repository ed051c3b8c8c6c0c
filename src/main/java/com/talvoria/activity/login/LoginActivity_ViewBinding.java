/*
 * Wires LoginActivity's views to its fields and to its click handler, in the form of a ButterKnife
 * view binder. The constructor looks up each required view in the source hierarchy and stores a
 * typed reference on the activity. It routes clicks on eight views through debouncing listeners to
 * the single onViewClick method, which tells them apart by the View it receives. Those eight
 * clickable views are also held here so unbind can detach their listeners. unbind may run only
 * once per binder and clears both the activity's fields and these references.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each of these view references exists only so unbind can remove the click listener it attached.
   */
  private View tvRegisterView;

  private View tvSmsLoginView;

  private View tvUseragreeView;

  private View tvYinshizhengceView;

  private View btLoginView;

  private View btnYjdlView;

  /**
   * The QQ and WeChat rows get no field on the activity, so these two references are the only
   * handle on them.
   */
  private View llLoginQqView;

  private View llLoginWxView;

  /**
   * Searches the window's decor view, so ids are found anywhere in the activity's content; the
   * layout must already be set, or the first required lookup throws.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws if the id is absent or of the wrong type, and its description
   * string names the field or method in the error, so binding fails at once instead of leaving a
   * null field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field and the listener: the view is cast for the field, kept
    // for unbind, then given a debouncing listener that drops repeat clicks arriving in quick
    // succession.
    View view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'onViewClick'");
    target.tvSmsLogin = Utils.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    tvSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyXEditText.class);
    target.etPs = Utils.findRequiredViewAsType(source, R.id.et_ps, "field 'etPs'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_useragree, "field 'tvUseragree' and method 'onViewClick'");
    target.tvUseragree = Utils.castView(view, R.id.tv_useragree, "field 'tvUseragree'", TextView.class);
    tvUseragreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinshizhengce, "field 'tvYinshizhengce' and method 'onViewClick'");
    target.tvYinshizhengce = Utils.castView(view, R.id.tv_yinshizhengce, "field 'tvYinshizhengce'", TextView.class);
    tvYinshizhengceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivClearPsd = Utils.findRequiredViewAsType(source, R.id.ivClearPsd, "field 'ivClearPsd'", ImageView.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tvForgetPsd, "field 'tvForgetPsd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yjdl, "field 'btnYjdl' and method 'onViewClick'");
    target.btnYjdl = Utils.castView(view, R.id.btn_yjdl, "field 'btnYjdl'", Button.class);
    btnYjdlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llContanier = Utils.findRequiredViewAsType(source, R.id.llContanier, "field 'llContanier'", LinearLayout.class);
    // Only a listener is bound for this row and no field is set, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_login_qq, "method 'onViewClick'");
    llLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_wx, "method 'onViewClick'");
    llLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated unbind hits the
    // null check and throws instead of touching views again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRegister = null;
    target.tvSmsLogin = null;
    target.etPhone = null;
    target.etPs = null;
    target.cb = null;
    target.tvUseragree = null;
    target.tvYinshizhengce = null;
    target.btLogin = null;
    target.ivClearPsd = null;
    target.tvForgetPsd = null;
    target.btnYjdl = null;
    target.llContanier = null;

    // Listeners are removed through the views held here rather than through the activity's fields,
    // because those fields were just set to null.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    tvUseragreeView.setOnClickListener(null);
    tvUseragreeView = null;
    tvYinshizhengceView.setOnClickListener(null);
    tvYinshizhengceView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btnYjdlView.setOnClickListener(null);
    btnYjdlView = null;
    llLoginQqView.setOnClickListener(null);
    llLoginQqView = null;
    llLoginWxView.setOnClickListener(null);
    llLoginWxView = null;
  }
}
