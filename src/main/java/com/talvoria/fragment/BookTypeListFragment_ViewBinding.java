/*
 * Fills BookTypeListFragment's two RecyclerViews, the LinearLayout ll, the SmartRefreshLayout and
 * ldl from the fragment root, then nulls them in unbind(). The fields are valid only after this
 * constructor returns and before unbind(), so any code that touches them must run in that window.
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
 * Binds BookTypeListFragment's views by id; a missing view or one of another type throws when binding.
 */
public class BookTypeListFragment_ViewBinding implements Unbinder {
  private BookTypeListFragment target;

  public BookTypeListFragment_ViewBinding(BookTypeListFragment target, View source) {
    this.target = target;

    // recyclerViewType and recyclerViewList have the same RecyclerView type, so only their ids
    // tell them apart. Swapping the ids in the layout would still pass the type check.
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    BookTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewType = null;
    target.ll = null;
    target.recyclerViewList = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
