/*
 * Fills ZhiBoListFragment's lv and ldl from source when constructed and empties both on unbind.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds ZhiBoListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class ZhiBoListFragment_ViewBinding implements Unbinder {
  private ZhiBoListFragment target;

  public ZhiBoListFragment_ViewBinding(ZhiBoListFragment target, View source) {
    this.target = target;

    // lv must be an ExpandableListView in the layout; a plain ListView with the same id fails the
    // type check here.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    ZhiBoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks this binding as spent.
    this.target = null;

    target.lv = null;
    target.ldl = null;
  }
}
