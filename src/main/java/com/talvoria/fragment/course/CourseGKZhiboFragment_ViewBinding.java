/*
 * Binds CourseGKZhiboFragment's load-state layout and RecyclerView from source, and nulls both on
 * unbind.
 */
package com.talvoria.fragment.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseGKZhiboFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseGKZhiboFragment_ViewBinding implements Unbinder {
  private CourseGKZhiboFragment target;

  public CourseGKZhiboFragment_ViewBinding(CourseGKZhiboFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // recyclerView is looked up only after ldl succeeds, since a throw above ends the constructor.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseGKZhiboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, the check above makes any later unbind throw instead of touching the
    // fragment.
    this.target = null;

    target.ldl = null;
    target.recyclerView = null;
  }
}
