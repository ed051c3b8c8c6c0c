/*
 * Fills CourseTaskFragment's list, refresh and ldl fields from an inflated view tree, and clears
 * them again on unbind(). Lookups run in declaration order, so if refreshLayout is missing,
 * recyclerView has already been assigned when the exception leaves the constructor.
 */
package com.talvoria.fragment.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseTaskFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseTaskFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and the first unbind(); null here means the
   * bindings are already gone.
   */
  private CourseTaskFragment target;

  public CourseTaskFragment_ViewBinding(CourseTaskFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CourseTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ldl = null;
  }
}
