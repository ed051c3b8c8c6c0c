/*
 * Binds lv as an ExpandableListView and ldl as a LoadDataLayout from source, and sets both back to
 * null on unbind so the fragment holds no views afterwards.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds LuBoListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class LuBoListFragment_ViewBinding implements Unbinder {
  private LuBoListFragment target;

  public LuBoListFragment_ViewBinding(LuBoListFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    LuBoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind hits the null check and throws instead of
    // clearing twice.
    this.target = null;

    target.lv = null;
    target.ldl = null;
  }
}
