/*
 * Binds CourseDesFragment's ConsecutiveScrollerLayout and the app's LollipopFixedWebView from
 * source and clears both on unbind.
 */
package com.talvoria.fragment.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.talvoria.widget.LollipopFixedWebView;

/**
 * Binds CourseDesFragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseDesFragment_ViewBinding implements Unbinder {
  private CourseDesFragment target;

  public CourseDesFragment_ViewBinding(CourseDesFragment target, View source) {
    this.target = target;

    // The field named nestedScrollView holds a ConsecutiveScrollerLayout, not a NestedScrollView;
    // the view under that id must be of that class.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ConsecutiveScrollerLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    CourseDesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    // Nulling webView only drops the reference; nothing here stops or destroys the web view.
    target.webView = null;
  }
}
