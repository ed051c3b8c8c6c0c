/*
 * Finds the fragment's refresh layout, load-state layout and RecyclerView by id in the given root
 * view and assigns them to its fields. unbind sets those fields back to null.
 */
package com.talvoria.activity.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMaterialFragment_ViewBinding implements Unbinder {
  private MyMaterialFragment target;

  public MyMaterialFragment_ViewBinding(MyMaterialFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'ldl'", LoadDataLayout.class);
    target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMaterialFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ldl = null;
    target.rvMaterial = null;
  }
}
