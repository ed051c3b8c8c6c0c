/*
 * Gives PunchListRecordListActivity its SmartRefreshLayout, RecyclerView, LoadDataLayout and title
 * text by searching a root view, and clears those fields at teardown. Each lookup is required, so
 * construction throws if any id is missing or holds a different view class. The private target
 * reference is set in the constructor and nulled by unbind(), which makes unbind() usable exactly
 * once.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds PunchListRecordListActivity's views to its layout; unbind() clears them and may run only once.
 */
public class PunchListRecordListActivity_ViewBinding implements Unbinder {
  private PunchListRecordListActivity target;

  public PunchListRecordListActivity_ViewBinding(PunchListRecordListActivity target) {
    // The search root is the window decor view, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PunchListRecordListActivity_ViewBinding(PunchListRecordListActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchListRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ldl = null;
    target.tvTitle = null;
  }
}
