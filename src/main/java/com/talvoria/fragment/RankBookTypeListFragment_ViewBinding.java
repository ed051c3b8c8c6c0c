/*
 * Finds five views of RankBookTypeListFragment under source: the load-state layout, the refresh
 * layout, the two RecyclerViews recyclerViewType and recyclerViewList, and the LinearLayout ll.
 * The constructor sets them in one pass and unbind nulls the same five, so a view added or removed
 * must change in both places together.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds RankBookTypeListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class RankBookTypeListFragment_ViewBinding implements Unbinder {
  private RankBookTypeListFragment target;

  public RankBookTypeListFragment_ViewBinding(RankBookTypeListFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    // recyclerViewType and recyclerViewList share a type, so only their distinct ids keep them
    // apart; swapping the ids would bind without error but put each list in the other's field.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RankBookTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.smartRefreshLayout = null;
    target.recyclerViewType = null;
    target.recyclerViewList = null;
    target.ll = null;
  }
}
