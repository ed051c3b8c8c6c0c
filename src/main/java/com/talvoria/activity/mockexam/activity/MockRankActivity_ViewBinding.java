/*
 * Binds MockRankActivity's mock-name label, list, pull-to-refresh container and load-state layout
 * by id into the activity, and releases them on unbind. Each lookup throws if the id is absent or
 * the view has another class, so the layout must contain all four.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MockRankActivity_ViewBinding implements Unbinder {
  private MockRankActivity target;

  /**
   * Searches from the decor view, so call it after the activity has set its layout.
   */
  public MockRankActivity_ViewBinding(MockRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MockRankActivity_ViewBinding(MockRankActivity target, View source) {
    this.target = target;

    target.tvMockName = Utils.findRequiredViewAsType(source, R.id.tvMockName, "field 'tvMockName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MockRankActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMockName = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
