/*
 * Connects the views of MyAnswerWaitingActivity's layout to its fields and clears them on unbind.
 * Each id is looked up under a source view with ButterKnife's required lookups, which throw when
 * an id is missing or, for typed fields, of the wrong class. The constructors must run after the
 * content view is set, and unbind may be called only once.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyAnswerWaitingActivity_ViewBinding implements Unbinder {
  private MyAnswerWaitingActivity target;

  public MyAnswerWaitingActivity_ViewBinding(MyAnswerWaitingActivity target) {
    // Searches the whole window decor view, so any id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public MyAnswerWaitingActivity_ViewBinding(MyAnswerWaitingActivity target, View source) {
    this.target = target;

    // noticeView is a plain View, so this lookup skips the type check the others apply.
    target.noticeView = Utils.findRequiredView(source, R.id.view_notice, "field 'noticeView'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.llCorrecting = Utils.findRequiredViewAsType(source, R.id.ll_correcting, "field 'llCorrecting'", LinearLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_status_error, "field 'llError'", LinearLayout.class);
    target.llReadyPublish = Utils.findRequiredViewAsType(source, R.id.ll_ready_publish, "field 'llReadyPublish'", LinearLayout.class);
    target.tvTimeCorrect = Utils.findRequiredViewAsType(source, R.id.tv_time_correct, "field 'tvTimeCorrect'", TextView.class);
    target.tvTimePublish = Utils.findRequiredViewAsType(source, R.id.tv_time_publish, "field 'tvTimePublish'", TextView.class);
    target.cdvBottom = Utils.findRequiredViewAsType(source, R.id.cdv_bottom, "field 'cdvBottom'", CardView.class);
  }

  @Override
  public void unbind() {
    MyAnswerWaitingActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set above is nulled, so the activity keeps no views after unbinding.
    target.noticeView = null;
    target.tvRight = null;
    target.tvQuestion = null;
    target.tvTime = null;
    target.rvPhoto = null;
    target.llCorrecting = null;
    target.llError = null;
    target.llReadyPublish = null;
    target.tvTimeCorrect = null;
    target.tvTimePublish = null;
    target.cdvBottom = null;
  }
}
