/*
 * ButterKnife binding for MockReadOverPayDialog. The constructors look up each annotated view in a
 * source view and assign it to the dialog's field, and unbind sets those fields back to null. The
 * one-argument form binds against the dialog window's decor view, so it only finds views after
 * setContentView has run.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MockReadOverPayDialog_ViewBinding implements Unbinder {
  private MockReadOverPayDialog target;

  @UiThread
  public MockReadOverPayDialog_ViewBinding(MockReadOverPayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockReadOverPayDialog_ViewBinding(MockReadOverPayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has a different type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rbAli = Utils.findRequiredViewAsType(source, R.id.rbAli, "field 'rbAli'", RadioButton.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rbWx, "field 'rbWx'", RadioButton.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rgPay, "field 'rgPay'", RadioGroup.class);
    target.tvTotle = Utils.findRequiredViewAsType(source, R.id.tvTotle, "field 'tvTotle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.cdPay = Utils.findRequiredViewAsType(source, R.id.cdPay, "field 'cdPay'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockReadOverPayDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rbAli = null;
    target.rbWx = null;
    target.rgPay = null;
    target.tvTotle = null;
    target.tvPrice = null;
    target.cdPay = null;
  }
}
