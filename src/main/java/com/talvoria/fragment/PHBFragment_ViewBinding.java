/*
 * Stores PHBFragment's SmartRefreshLayout, RecyclerView and LoadDataLayout, each found under an id
 * that matches its field name, and releases all three on unbind. An instance serves one fragment
 * for one view; after unbind it holds nothing and cannot be reused.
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
 * Binds PHBFragment's views by id; a missing view or one of another type throws when binding.
 */
public class PHBFragment_ViewBinding implements Unbinder {
  private PHBFragment target;

  public PHBFragment_ViewBinding(PHBFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PHBFragment target = this.target;
    // target is null only after a previous call, because a null target would already have failed
    // in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.loadDataLayout = null;
  }
}
