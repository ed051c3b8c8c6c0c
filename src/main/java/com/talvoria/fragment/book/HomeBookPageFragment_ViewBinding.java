/*
 * Assigns HomeBookPageFragment's three view fields from the inflated layout by id and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * naming the field in its message.
 */
package com.talvoria.fragment.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBookPageFragment_ViewBinding implements Unbinder {
  private HomeBookPageFragment target;

  public HomeBookPageFragment_ViewBinding(HomeBookPageFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCourse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeBookPageFragment target = this.target;
    // A second unbind throws because target was already set to null. Clearing it before the fields
    // makes that check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.ldl = null;
    target.rvCourse = null;
  }
}
