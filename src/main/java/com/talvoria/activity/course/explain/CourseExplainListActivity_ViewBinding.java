/*
 * Wires the header texts, divider, RecyclerView, SmartRefreshLayout and LoadDataLayout of
 * CourseExplainListActivity into its fields, and releases them in unbind(). The lookups are
 * required, so the layout must contain every id or construction throws. unbind() replaces its
 * target with null before clearing anything, so a repeat call throws instead of touching a
 * released activity.
 */
package com.talvoria.activity.course.explain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseExplainListActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseExplainListActivity_ViewBinding implements Unbinder {
  private CourseExplainListActivity target;

  public CourseExplainListActivity_ViewBinding(CourseExplainListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseExplainListActivity_ViewBinding(CourseExplainListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The divider is fetched with findRequiredView and no cast, so any View subclass at
    // view_divide is accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CourseExplainListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing the activity's references is what the null check above
    // relies on to reject a second call.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
  }
}
