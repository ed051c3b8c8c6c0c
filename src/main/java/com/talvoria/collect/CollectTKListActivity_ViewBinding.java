/*
 * Fills CollectTKListActivity's back row, title, list, refresh layout and LoadDataLayout fields
 * from its layout, failing at once if any id is missing, and nulls them again in unbind(); no
 * click handling is wired here.
 */
package com.talvoria.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class CollectTKListActivity_ViewBinding implements Unbinder {
  private CollectTKListActivity target;

  public CollectTKListActivity_ViewBinding(CollectTKListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectTKListActivity_ViewBinding(CollectTKListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the view is absent, so binding
    // stops at the first missing id and the later fields stay unset.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTextTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CollectTKListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a later unbind() fail the check above rather than repeat the
    // clearing.
    this.target = null;

    target.ll_back = null;
    target.tvTextTitle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
