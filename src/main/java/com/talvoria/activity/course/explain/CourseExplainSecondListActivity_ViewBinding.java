/*
 * Populates CourseExplainSecondListActivity's title, name text, divider, load-state layout,
 * refresh container and RecyclerView from the layout, and nulls them at teardown. The field set
 * matches the first list screen's binding, in a different order. The order does not matter because
 * each lookup is independent. Every lookup is required, so a missing id throws with the field name
 * in the message.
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
 * Binds CourseExplainSecondListActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseExplainSecondListActivity_ViewBinding implements Unbinder {
  private CourseExplainSecondListActivity target;

  public CourseExplainSecondListActivity_ViewBinding(CourseExplainSecondListActivity target) {
    // Passes the decor view as root, so the activity's content must be inflated by then.
    this(target, target.getWindow().getDecorView());
  }

  public CourseExplainSecondListActivity_ViewBinding(CourseExplainSecondListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Accepts any View at view_divide, because no type is checked for this field.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so its fields can still be cleared after this.target is set to
    // null.
    CourseExplainSecondListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.tvName = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
