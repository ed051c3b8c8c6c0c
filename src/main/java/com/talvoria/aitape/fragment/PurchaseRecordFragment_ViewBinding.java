/*
 * Copies the load-state layout, the refresh layout and the list of the purchase record page into
 * the fragment. No listeners are set, so unbind only nulls the three fields, and a repeated unbind
 * throws.
 */
package com.talvoria.aitape.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class PurchaseRecordFragment_ViewBinding implements Unbinder {
  private PurchaseRecordFragment target;

  /**
   * There is no window-based constructor, so the caller passes the fragment's own inflated root as
   * source.
   */
  public PurchaseRecordFragment_ViewBinding(PurchaseRecordFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PurchaseRecordFragment target = this.target;
    // Fails on a second call rather than silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.refreshLayout = null;
    target.rvList = null;
  }
}
