/*
 * Binds the province and city lists, the checked-tab flow layout, the confirm text and the
 * choose-area prompt of ReadyExamAreaActivity by id, checking each class. Missing or mistyped
 * views throw at bind time with the field name, and unbind releases all five, once.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.flowlayout.FlowLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class ReadyExamAreaActivity_ViewBinding implements Unbinder {
  private ReadyExamAreaActivity target;

  public ReadyExamAreaActivity_ViewBinding(ReadyExamAreaActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReadyExamAreaActivity_ViewBinding(ReadyExamAreaActivity target, View source) {
    this.target = target;

    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    // Must be the app's own FlowLayout class; a different flow layout type under fl_checked_tab
    // fails the type check.
    target.flCheckedTab = Utils.findRequiredViewAsType(source, R.id.fl_checked_tab, "field 'flCheckedTab'", FlowLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvPlzChooseArea = Utils.findRequiredViewAsType(source, R.id.tv_plz_choose_area, "field 'tvPlzChooseArea'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadyExamAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProvince = null;
    target.rvCity = null;
    target.flCheckedTab = null;
    target.tvConfirm = null;
    target.tvPlzChooseArea = null;
  }
}
