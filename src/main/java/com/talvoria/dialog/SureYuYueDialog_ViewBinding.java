/*
 * Fills SureYuYueDialog's RoundedImageView, teacher and course names, start and end times, and
 * tv_sure from the layout, then sends debounced taps on tv_sure to the dialog's onViewClick. Only
 * tv_sure gets a listener. Its view is kept in tvSureView so unbind() can remove that listener
 * after nulling the six dialog fields.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the teacher, course and time views of dialog_sure_yuyue and routes tv_sure clicks to
 * onViewClick.
 */
public class SureYuYueDialog_ViewBinding implements Unbinder {
  private SureYuYueDialog target;

  /**
   * Kept separately from target.tvSure because unbind() nulls the dialog's field before it
   * detaches the listener from this view.
   */
  private View tvSureView;

  public SureYuYueDialog_ViewBinding(SureYuYueDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SureYuYueDialog_ViewBinding(final SureYuYueDialog target, View source) {
    this.target = target;

    View view;
    // The view with this id must be a RoundedImageView, not a plain ImageView, or the type check
    // throws.
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", RoundedImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SureYuYueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimg = null;
    target.tvTeacherName = null;
    target.tvCourseName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSure = null;

    // Removing the listener drops the view's reference to the dialog captured in the anonymous
    // class.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
