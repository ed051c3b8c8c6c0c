/*
 * Fills ChoosePayTypeDialog's view fields by looking up each id under a root view and casting it
 * to the field's type; unbind later clears them all. The single-argument constructor searches the
 * dialog window's decor view, so it only works after the dialog's content view has been set.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ChoosePayTypeDialog_ViewBinding implements Unbinder {
  private ChoosePayTypeDialog target;

  public ChoosePayTypeDialog_ViewBinding(ChoosePayTypeDialog target) {
    // Uses the window's decor view as the search root, which covers the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePayTypeDialog_ViewBinding(ChoosePayTypeDialog target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an error naming the field when the id is absent or
    // the view has a different type, instead of leaving the field null.
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.tvTextWx = Utils.findRequiredViewAsType(source, R.id.tv_text_wx, "field 'tvTextWx'", TextView.class);
    target.ivWxCheck = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'ivWxCheck'", ImageView.class);
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvTextAlipay = Utils.findRequiredViewAsType(source, R.id.tv_text_alipay, "field 'tvTextAlipay'", TextView.class);
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    target.rlAlipayPay = Utils.findRequiredViewAsType(source, R.id.rl_alipay_pay, "field 'rlAlipayPay'", RelativeLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePayTypeDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to its views so they can be collected along with their
    // hierarchy.
    target.ivWx = null;
    target.tvTextWx = null;
    target.ivWxCheck = null;
    target.rlWxPay = null;
    target.ivAlipay = null;
    target.tvTextAlipay = null;
    target.ivAlipayCheck = null;
    target.rlAlipayPay = null;
    target.tvSure = null;
  }
}
