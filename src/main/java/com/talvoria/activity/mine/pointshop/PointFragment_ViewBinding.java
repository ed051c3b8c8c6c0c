/*
 * Binds the list, refresh and load-state views of a PointFragment from a root view supplied by the
 * caller, and clears them on unbind through the ButterKnife Unbinder contract.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class PointFragment_ViewBinding implements Unbinder {
  private PointFragment target;

  /**
   * Only this two-argument form exists: a fragment has no getWindow, so the caller passes the root
   * to search.
   */
  public PointFragment_ViewBinding(PointFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;
  }
}
