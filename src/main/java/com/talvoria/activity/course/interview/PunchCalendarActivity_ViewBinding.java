/*
 * Looks up PunchCalendarActivity's ViewPager, left and right arrow images, and its time, title and
 * tvDkNum text views, storing each in the activity's field; unbind() later nulls them. Some ids
 * here are camel case (viewPager, ivLeft) and others use underscores, so the layout must match
 * each spelling exactly. All lookups are required and throw on a missing id or a wrong type.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds PunchCalendarActivity's views to its layout; unbind() clears them and may run only once.
 */
public class PunchCalendarActivity_ViewBinding implements Unbinder {
  private PunchCalendarActivity target;

  public PunchCalendarActivity_ViewBinding(PunchCalendarActivity target) {
    // Relies on the window decor view already holding the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public PunchCalendarActivity_ViewBinding(PunchCalendarActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvDkNum = Utils.findRequiredViewAsType(source, R.id.tvDkNum, "field 'tvDkNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind() finds target null here and throws IllegalStateException.
    PunchCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tvDkNum = null;
  }
}
