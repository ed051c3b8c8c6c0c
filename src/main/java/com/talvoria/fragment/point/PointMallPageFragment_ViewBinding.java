/*
 * Binds PointMallPageFragment's refresh layout, goods list and ldl, and clears them in unbind().
 * The list field is rvGoods, yet it is looked up by R.id.recycler_view, so renaming that id in the
 * layout means editing this lookup, not the field.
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
 * Binds PointMallPageFragment's views by id; a missing view or one of another type throws when binding.
 */
public class PointMallPageFragment_ViewBinding implements Unbinder {
  private PointMallPageFragment target;

  public PointMallPageFragment_ViewBinding(PointMallPageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvGoods'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PointMallPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    // Clearing rvGoods here matches the field assigned from R.id.recycler_view above.
    target.rvGoods = null;
    target.ldl = null;
  }
}
