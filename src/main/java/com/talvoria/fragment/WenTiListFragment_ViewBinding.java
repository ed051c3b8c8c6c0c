/*
 * Binds the RecyclerView with id rv_wenti from the inflated view into WenTiListFragment.rvWenti.
 * unbind clears that field and its own target reference, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class WenTiListFragment_ViewBinding implements Unbinder {
  private WenTiListFragment target;

  public WenTiListFragment_ViewBinding(WenTiListFragment target, View source) {
    this.target = target;

    target.rvWenti = Utils.findRequiredViewAsType(source, R.id.rv_wenti, "field 'rvWenti'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WenTiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWenti = null;
  }
}
