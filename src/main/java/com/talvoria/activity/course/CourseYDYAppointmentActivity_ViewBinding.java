/*
 * Sets three view fields of a CourseYDYAppointmentActivity from its layout and clears them once on
 * unbind(). The constructor finds each id under a root view, either the one passed in or the
 * window decor view, and unbind() nulls the target and then each field.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds CourseYDYAppointmentActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseYDYAppointmentActivity_ViewBinding implements Unbinder {
  private CourseYDYAppointmentActivity target;

  public CourseYDYAppointmentActivity_ViewBinding(CourseYDYAppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseYDYAppointmentActivity_ViewBinding(CourseYDYAppointmentActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewDivide is taken uncast, so any View under view_divide satisfies it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws IllegalStateException.
    CourseYDYAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
  }
}
