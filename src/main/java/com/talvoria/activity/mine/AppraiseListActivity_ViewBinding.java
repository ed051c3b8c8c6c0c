/*
 * Binds AppraiseListActivity's title, RecyclerView, LoadDataLayout and SmartRefreshLayout fields
 * from its content view and sets them to null in unbind, after which this binding cannot be used
 * again.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class AppraiseListActivity_ViewBinding implements Unbinder {
  private AppraiseListActivity target;

  public AppraiseListActivity_ViewBinding(AppraiseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppraiseListActivity_ViewBinding(AppraiseListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rvAppraise uses the id recycler_view; the lookup searches the whole source tree, so if that
    // id appeared more than once the first match found would be bound.
    target.rvAppraise = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvAppraise'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AppraiseListActivity target = this.target;
    // Without this check a second call would fail with a NullPointerException on target; the
    // explicit exception gives a clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvAppraise = null;
    target.ldl = null;
    target.refreshLayout = null;
  }
}
