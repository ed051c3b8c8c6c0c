/*
 * Binds PopularityRangingFragment's list, LoadDataLayout and SmartRefreshLayout from a root view
 * supplied by the caller, and unbind() clears them. The fields can be used only between
 * construction and unbind().
 */
package com.talvoria.activity.book.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PopularityRangingFragment_ViewBinding implements Unbinder {
  private PopularityRangingFragment target;

  /**
   * source must be the fragment's inflated layout root. Each lookup throws if an id is missing or
   * holds a view of another class.
   */
  public PopularityRangingFragment_ViewBinding(PopularityRangingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PopularityRangingFragment target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
  }
}
