/*
 * Binds rvPage and ldl of HomeViewpageFragment by id and fails with a message naming the field if
 * either view is missing or of the wrong type. unbind nulls both fields and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class HomeViewpageFragment_ViewBinding implements Unbinder {
  private HomeViewpageFragment target;

  public HomeViewpageFragment_ViewBinding(HomeViewpageFragment target, View source) {
    this.target = target;

    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HomeViewpageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPage = null;
    target.ldl = null;
  }
}
