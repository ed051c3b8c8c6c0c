/*
 * Binds the views of SequentialExerciseJumpActivity to its annotated fields and releases them
 * again. The constructor resolves each id under one root view and stores the result on the
 * activity. unbind nulls those same fields and detaches from the activity, and any second call
 * throws.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SequentialExerciseJumpActivity_ViewBinding implements Unbinder {
  private SequentialExerciseJumpActivity target;

  /**
   * Uses the decor view of the activity's window as the root, which requires the content view to
   * be set first.
   */
  @UiThread
  public SequentialExerciseJumpActivity_ViewBinding(SequentialExerciseJumpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SequentialExerciseJumpActivity_ViewBinding(SequentialExerciseJumpActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, naming the field from the
    // quoted description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvWeizuo = Utils.findRequiredViewAsType(source, R.id.tv_weizuo, "field 'tvWeizuo'", TextView.class);
    target.tvYizuoti = Utils.findRequiredViewAsType(source, R.id.tv_yizuoti, "field 'tvYizuoti'", TextView.class);
    target.tvZhengqueti = Utils.findRequiredViewAsType(source, R.id.tv_zhengqueti, "field 'tvZhengqueti'", TextView.class);
    target.tvZhengquelv = Utils.findRequiredViewAsType(source, R.id.tv_zhengquelv, "field 'tvZhengquelv'", TextView.class);
    target.tvLianxiReset = Utils.findRequiredViewAsType(source, R.id.tvLianxiReset, "field 'tvLianxiReset'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tvLianxi, "field 'tvLianxi'", TextView.class);
    // viewDivide is looked up with no cast, so it stays a plain View.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SequentialExerciseJumpActivity target = this.target;
    // Guards against a double unbind: target is cleared before the fields, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.tvSubjectTitle = null;
    target.tvWeizuo = null;
    target.tvYizuoti = null;
    target.tvZhengqueti = null;
    target.tvZhengquelv = null;
    target.tvLianxiReset = null;
    target.tvLianxi = null;
    target.viewDivide = null;
  }
}
