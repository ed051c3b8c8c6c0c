/*
 * Binds TicketsFragment's refresh layout, load layout and list fields to views found by id under
 * the given root, and sets them back to null on unbind.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketsFragment_ViewBinding implements Unbinder {
  private TicketsFragment target;

  public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
    this.target = target;

    // The refresh layout is looked up as a SmartRefreshLayout, so the view with this id must be of
    // that type or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'ldl'", LoadDataLayout.class);
    target.rvAvailable = Utils.findRequiredViewAsType(source, R.id.rv_available, "field 'rvAvailable'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TicketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind throws IllegalStateException.
    this.target = null;

    target.refreshLayout = null;
    target.ldl = null;
    target.rvAvailable = null;
  }
}
