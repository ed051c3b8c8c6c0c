/*
 * Binds ExpireCourseActivity's LoadDataLayout, course RecyclerView and title text from its layout
 * and clears them on unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ExpireCourseActivity_ViewBinding implements Unbinder {
  private ExpireCourseActivity target;

  public ExpireCourseActivity_ViewBinding(ExpireCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpireCourseActivity_ViewBinding(ExpireCourseActivity target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // rvCourse uses its own id rv_course rather than the recycler_view id used by some list
    // screens here.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpireCourseActivity target = this.target;
    // A repeated unbind throws here instead of reaching the null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.rvCourse = null;
    target.tvTitle = null;
  }
}
