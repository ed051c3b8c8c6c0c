/*
 * Fills four fields of QuestionnaireLoadingActivity with views found under a root view, and unbind
 * puts null back in each. Every lookup is required, so a layout lacking one of these ids stops
 * construction with an IllegalStateException naming the field.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.talvoria.R;

public class QuestionnaireLoadingActivity_ViewBinding implements Unbinder {
  private QuestionnaireLoadingActivity target;

  public QuestionnaireLoadingActivity_ViewBinding(QuestionnaireLoadingActivity target) {
    // The decor view covers the whole window, so this constructor finds the views only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireLoadingActivity_ViewBinding(QuestionnaireLoadingActivity target, View source) {
    this.target = target;

    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", ShapeTextView.class);
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QuestionnaireLoadingActivity target = this.target;
    // The local copy and the cleared field make a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRobot = null;
    target.tvSkip = null;
    target.noticeView = null;
    target.progressBar = null;
  }
}
