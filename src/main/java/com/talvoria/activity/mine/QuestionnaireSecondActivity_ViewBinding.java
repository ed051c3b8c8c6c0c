/*
 * Binds QuestionnaireSecondActivity's annotated view fields, including the section list and the
 * next button, to views found by id, and nulls them on unbind. The one-argument constructor
 * searches the decor view. A missing view or a wrong type fails with the quoted field name.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.hjq.shape.view.ShapeTextView;

public class QuestionnaireSecondActivity_ViewBinding implements Unbinder {
  private QuestionnaireSecondActivity target;

  @UiThread
  public QuestionnaireSecondActivity_ViewBinding(QuestionnaireSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireSecondActivity_ViewBinding(QuestionnaireSecondActivity target, View source) {
    this.target = target;

    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", ShapeTextView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireSecondActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five bound views are cleared; menuAdapter is left untouched.
    target.noticeView = null;
    target.tvSkip = null;
    target.ivRobot = null;
    target.rvMenu = null;
    target.btnNext = null;
  }
}
