/*
 * Binds QuestionnaireActivity's annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view. Each lookup requires
 * the view to exist and, where a type is given, casts it, using the quoted field name in the
 * failure message.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.hjq.shape.view.ShapeTextView;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", ShapeTextView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    target.tvSelectArea = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'tvSelectArea'", ShapeTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ShapeTextView.class);
    target.tvSelectedArea = Utils.findRequiredViewAsType(source, R.id.tv_selected_area, "field 'tvSelectedArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.noticeView = null;
    target.tvSkip = null;
    target.ivRobot = null;
    target.tvSelectArea = null;
    target.btnNext = null;
    target.tvSelectedArea = null;
  }
}
