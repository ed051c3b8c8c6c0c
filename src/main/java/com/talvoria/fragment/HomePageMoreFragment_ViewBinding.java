/*
 * Binds srl, rvPage, rvPage1 and ldl of HomePageMoreFragment by id from the inflated view, and
 * fails with a message naming the field if a view is missing or of another type. unbind nulls each
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageMoreFragment_ViewBinding implements Unbinder {
  private HomePageMoreFragment target;

  public HomePageMoreFragment_ViewBinding(HomePageMoreFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    target.rvPage1 = Utils.findRequiredViewAsType(source, R.id.rv_page1, "field 'rvPage1'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HomePageMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rvPage = null;
    target.rvPage1 = null;
    target.ldl = null;
  }
}
