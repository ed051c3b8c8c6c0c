/*
 * Connects a ChooseTypeDialog to its layout. The constructor assigns the dialog's seven view
 * fields by resource id, and unbind sets them back to null. ButterKnife.bind(this) in
 * ChooseTypeDialog passes the window's decor view as the source, which is also where the
 * one-argument constructor looks.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ChooseTypeDialog_ViewBinding implements Unbinder {
  private ChooseTypeDialog target;

  public ChooseTypeDialog_ViewBinding(ChooseTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTypeDialog_ViewBinding(ChooseTypeDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in its message.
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
    ChooseTypeDialog target = this.target;
    // Clearing target first means a repeated unbind call throws here instead of nulling the fields
    // a second time.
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
