/*
 * Connects the report activity's annotated view fields to its layout, in the ButterKnife binder
 * style. The one-argument constructor binds against the window's decor view. The two-argument one
 * looks up each id in the given view and assigns it to the activity's field, and unbind sets those
 * same fields back to null.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.circleprogress.CircularProgressIndicator;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SequentialExerciseReportActivity_ViewBinding implements Unbinder {
  private SequentialExerciseReportActivity target;

  public SequentialExerciseReportActivity_ViewBinding(
      SequentialExerciseReportActivity target) {
    // The decor view is the root of the whole window, so every id in the inflated layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public SequentialExerciseReportActivity_ViewBinding(
      SequentialExerciseReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is missing or has another type, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressIndicator.class);
    target.tvRightPer = Utils.findRequiredViewAsType(source, R.id.tvRightPer, "field 'tvRightPer'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvRightRadio = Utils.findRequiredViewAsType(source, R.id.tvRightRadio, "field 'tvRightRadio'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.cdReset = Utils.findRequiredViewAsType(source, R.id.cdReset, "field 'cdReset'", CardView.class);
  }

  @Override
  public void unbind() {
    SequentialExerciseReportActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder keeps no reference to the activity once
    // unbinding starts.
    this.target = null;

    target.tvTitle = null;
    target.ldl = null;
    target.progress = null;
    target.tvRightPer = null;
    target.tvRight = null;
    target.tvRightRadio = null;
    target.tvUseTime = null;
    target.tvRemind = null;
    target.cdReset = null;
  }
}
