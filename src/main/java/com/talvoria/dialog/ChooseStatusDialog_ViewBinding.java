/*
 * Connects a ChooseStatusDialog to its layout. The constructor looks up seven views by resource id
 * and stores them in the dialog's fields, and unbind clears those fields again. The one-argument
 * constructor searches the dialog window's decor view, so the content view must already be set
 * when it runs. Each binding can be unbound only once.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ChooseStatusDialog_ViewBinding implements Unbinder {
  private ChooseStatusDialog target;

  public ChooseStatusDialog_ViewBinding(ChooseStatusDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStatusDialog_ViewBinding(ChooseStatusDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // quoted field name appears in the message.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'ivType1'", ImageView.class);
    target.ivType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'ivType2'", ImageView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseStatusDialog target = this.target;
    // The target reference is cleared before the fields are, so a second unbind call is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.ivType1 = null;
    target.ivType2 = null;
    target.llType1 = null;
    target.llType2 = null;
  }
}
