/*
 * Binds views from a layout onto the fields of a CourseHistoryActivity, then releases them. A
 * constructor looks up each required view by id in a source view and assigns it to the matching
 * activity field. unbind() reverses this by nulling those same fields, and it can run only once
 * per binding. The base class binding is set up before these fields and torn down after them.
 */
package com.talvoria.activity.course.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity_ViewBinding;
import com.talvoria.widget.MyCustomCheckBox;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CourseHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseHistoryActivity target;

  @UiThread
  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content view
    // must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target, View source) {
    // The parent binding runs first, so fields it owns are bound before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Only a plain View is needed here, so no type cast is requested.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeRecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.abMenuContainer = Utils.findRequiredViewAsType(source, R.id.abMenuContainer, "field 'abMenuContainer'", AppBarLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", MyCustomCheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseHistoryActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() call fail here rather than
    // silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.viewDivide = null;
    target.rv = null;
    target.ldl = null;
    target.abMenuContainer = null;
    target.cb = null;
    target.tvDelete = null;
    target.smartRefreshLayout = null;

    // The parent's fields are released last, the reverse of the order used during binding.
    super.unbind();
  }
}
