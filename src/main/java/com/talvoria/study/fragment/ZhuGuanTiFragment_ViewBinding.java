/*
 * Binds the list and load layout of ZhuGuanTiFragment under the given root view, checking each id
 * and class, and clears both fields on unbind.
 */
package com.talvoria.study.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class ZhuGuanTiFragment_ViewBinding implements Unbinder {
  private ZhuGuanTiFragment target;

  /**
   * Takes the fragment's inflated view as the root, since there is no window-based overload.
   */
  public ZhuGuanTiFragment_ViewBinding(ZhuGuanTiFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    ZhuGuanTiFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ldl = null;
  }
}
