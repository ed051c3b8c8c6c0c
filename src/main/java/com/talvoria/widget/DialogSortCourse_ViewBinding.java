/*
 * Looks up seven views of a DialogSortCourse by resource id under one root view and stores them in
 * its fields; unbind later nulls the same fields. Unbind may run only once per binding.
 */
package com.talvoria.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class DialogSortCourse_ViewBinding implements Unbinder {
  private DialogSortCourse target;

  /**
   * Takes the dialog window's decor view as the lookup root, so the window must exist with its
   * content already set.
   */
  public DialogSortCourse_ViewBinding(DialogSortCourse target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogSortCourse_ViewBinding(DialogSortCourse target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // appears in that error message.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.llValid, "field 'llValid'", LinearLayout.class);
    target.llExpired = Utils.findRequiredViewAsType(source, R.id.llExpired, "field 'llExpired'", LinearLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cbAll, "field 'cbAll'", CheckBox.class);
    target.cbvalid = Utils.findRequiredViewAsType(source, R.id.cbvalid, "field 'cbvalid'", CheckBox.class);
    target.cbExpired = Utils.findRequiredViewAsType(source, R.id.cb_expired, "field 'cbExpired'", CheckBox.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogSortCourse target = this.target;
    // A null target marks the bindings as already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;
    target.llValid = null;
    target.llExpired = null;
    target.cbAll = null;
    target.cbvalid = null;
    target.cbExpired = null;
    target.tvCancle = null;
  }
}
