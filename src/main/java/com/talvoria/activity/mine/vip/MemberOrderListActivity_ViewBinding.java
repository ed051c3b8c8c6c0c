/*
 * Binds the order list, refresh layout, title and load-state views of a MemberOrderListActivity
 * and clears them on unbind, following the ButterKnife Unbinder contract.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MemberOrderListActivity_ViewBinding implements Unbinder {
  private MemberOrderListActivity target;

  public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target, View source) {
    this.target = target;

    // rvOrder is filled from the id recyclerView; the field name and the id differ, so a rename
    // must update this line, not only the field.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvOrder'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView returns a plain View with no cast, so view_bottom may be any view class; it
    // still throws if the id is absent.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MemberOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.smartRefreshLayout = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.ldl = null;
  }
}
