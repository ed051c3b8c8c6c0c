/*
 * Binds NoPayFragment's load-state layout, RecyclerView and refresh layout from source and nulls
 * them on unbind.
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
 * Binds NoPayFragment's views by id; a missing view or one of another type throws when binding.
 */
public class NoPayFragment_ViewBinding implements Unbinder {
  private NoPayFragment target;

  public NoPayFragment_ViewBinding(NoPayFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // The field recyclerView reads id lv_payed, not an id of the same name, so a rename of either
    // the field or the layout id must keep this pairing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_payed, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoPayFragment target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.recyclerView = null;
    target.srl = null;
  }
}
