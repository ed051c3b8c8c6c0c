/*
 * Wires AnswerRecordActivity's tvRight, tvTitle, ViewPager and SlidingTabLayout fields to views in
 * its layout and clears them on unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;

public class AnswerRecordActivity_ViewBinding implements Unbinder {
  private AnswerRecordActivity target;

  public AnswerRecordActivity_ViewBinding(AnswerRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerRecordActivity_ViewBinding(AnswerRecordActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // vpChild is looked up under the id vp and slideTab under slidingTabLayout, so these ids must
    // exist in whatever layout the activity uses.
    target.vpChild = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpChild'", ViewPager.class);
    // SlidingTabLayout here is the app's own widget class; the found view must be an instance of
    // it or the cast check throws.
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slideTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    AnswerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.vpChild = null;
    target.slideTab = null;
  }
}
