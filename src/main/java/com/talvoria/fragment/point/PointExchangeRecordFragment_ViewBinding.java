/*
 * Binds PointExchangeRecordFragment's refresh layout, list and ldl, using the underscored ids
 * R.id.refresh_layout and R.id.recycler_view, and clears all three in unbind().
 * PointMallPageFragment's binding reads the same two ids, so both fragments rely on layouts that
 * define them.
 */
package com.talvoria.fragment.point;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds PointExchangeRecordFragment's views by id; a missing view or one of another type throws when binding.
 */
public class PointExchangeRecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the guard in unbind() relies on this.
   */
  private PointExchangeRecordFragment target;

  public PointExchangeRecordFragment_ViewBinding(PointExchangeRecordFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PointExchangeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ldl = null;
  }
}
