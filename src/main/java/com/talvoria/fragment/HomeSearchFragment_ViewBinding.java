/*
 * Looks up the refresh layout srl, the RecyclerView rvPage and the load-state layout ldl under
 * source and stores them in HomeSearchFragment's fields, then clears them on unbind. The
 * constructor needs the fragment's root view as source, and unbind may run only once per instance.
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
 * Binds HomeSearchFragment's views by id; a missing view or one of another type throws when binding.
 */
public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  public HomeSearchFragment_ViewBinding(HomeSearchFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rvPage = null;
    target.ldl = null;
  }
}
