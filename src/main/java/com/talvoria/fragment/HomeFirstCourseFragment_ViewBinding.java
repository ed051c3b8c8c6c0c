/*
 * Finds the course RecyclerView by id in the given root view, stores it in the fragment's rvCourse
 * field, and clears it on unbind; a second unbind throws because the first one clears the stored
 * target.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class HomeFirstCourseFragment_ViewBinding implements Unbinder {
  private HomeFirstCourseFragment target;

  public HomeFirstCourseFragment_ViewBinding(HomeFirstCourseFragment target, View source) {
    this.target = target;

    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFirstCourseFragment target = this.target;
    // The target is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourse = null;
  }
}
