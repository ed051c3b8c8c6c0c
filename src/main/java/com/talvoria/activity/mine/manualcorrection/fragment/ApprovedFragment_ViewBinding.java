/*
 * Binds ApprovedFragment's refresh layout, RecyclerView and loading layout from the root view it
 * is given, and clears them on unbind.
 */
package com.talvoria.activity.mine.manualcorrection.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ApprovedFragment_ViewBinding implements Unbinder {
  private ApprovedFragment target;

  /**
   * Lookups run in order, so with an unsuitable root the first failure names smartRefreshLayout.
   */
  public ApprovedFragment_ViewBinding(ApprovedFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    ApprovedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the binding no longer refers to the fragment, and any later unbind throws.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ldl = null;
  }
}
