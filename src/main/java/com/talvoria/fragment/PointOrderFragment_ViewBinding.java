/*
 * Binds rv and ldl of PointOrderFragment from source at construction and nulls both on unbind.
 */
package com.talvoria.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds PointOrderFragment's views by id; a missing view or one of another type throws when binding.
 */
public class PointOrderFragment_ViewBinding implements Unbinder {
  private PointOrderFragment target;

  public PointOrderFragment_ViewBinding(PointOrderFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Lookups run in this order; if rv is missing, the call above throws first and ldl is never
    // set.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PointOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.rv = null;
    target.ldl = null;
  }
}
