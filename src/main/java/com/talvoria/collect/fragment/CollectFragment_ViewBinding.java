/*
 * Looks up the recycler list, the refresh container and the LoadDataLayout in a fragment's view
 * and stores them in CollectFragment's fields, then nulls those fields again in unbind(). The
 * constructor must run against the inflated root before those fields are read. unbind() can
 * succeed only once.
 */
package com.talvoria.collect.fragment;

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
public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() call hit the check above and throw,
    // instead of nulling the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
