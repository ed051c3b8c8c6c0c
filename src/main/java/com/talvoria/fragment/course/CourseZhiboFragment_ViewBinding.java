/*
 * Binds CourseZhiboFragment's recyclerView and ldl, using the same two ids as the other course
 * list bindings, and clears both fields in unbind(). Construct it only once the view tree holding
 * R.id.recyclerView and R.id.ldl exists, and call unbind() at most once.
 */
package com.talvoria.fragment.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.recyclerview.widget.RecyclerView;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseZhiboFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseZhiboFragment_ViewBinding implements Unbinder {
  private CourseZhiboFragment target;

  public CourseZhiboFragment_ViewBinding(CourseZhiboFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the fragment after the field is nulled below.
    CourseZhiboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ldl = null;
  }
}
