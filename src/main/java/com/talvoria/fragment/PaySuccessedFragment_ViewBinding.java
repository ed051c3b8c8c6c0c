/*
 * Binds PaySuccessedFragment's refresh layout, RecyclerView and load-state layout from source and
 * nulls them on unbind.
 */
package com.talvoria.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds PaySuccessedFragment's views by id; a missing view or one of another type throws when binding.
 */
public class PaySuccessedFragment_ViewBinding implements Unbinder {
  private PaySuccessedFragment target;

  public PaySuccessedFragment_ViewBinding(PaySuccessedFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Field recyclerView comes from id lv_payed, while srl and ldl use ids equal to their names.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_payed, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PaySuccessedFragment target = this.target;
    // Any later unbind throws here since this call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer keeps these views reachable.
    target.srl = null;
    target.recyclerView = null;
    target.ldl = null;
  }
}
