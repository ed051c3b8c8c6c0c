/*
 * Stores the ListView with id lv in ZtiSortPop's lv field, throwing if that view is absent or of
 * another type, and nulls the field again on unbind().
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the popup's list; ZtiSortPop binds against its inflated root view.
 */
public class ZtiSortPop_ViewBinding implements Unbinder {
  private ZtiSortPop target;

  public ZtiSortPop_ViewBinding(ZtiSortPop target, View source) {
    this.target = target;

    // This binding has no single-argument constructor, so the caller must pass the root view to
    // search.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    ZtiSortPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
