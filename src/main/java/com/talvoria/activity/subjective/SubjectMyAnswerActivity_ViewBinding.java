/*
 * Binds the views of SubjectMyAnswerActivity's layout to its fields and clears them again,
 * implementing ButterKnife's Unbinder. The one-argument constructor passes the activity's window
 * decor view as the search root to the two-argument constructor. That constructor looks up each
 * field by resource id with Utils.findRequiredView or findRequiredViewAsType, which throw when a
 * view is absent or has the wrong type. unbind may run only once, because it clears target before
 * nulling the fields.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.DrawLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SubjectMyAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; null after unbind marks the bindings as cleared.
   */
  private SubjectMyAnswerActivity target;

  public SubjectMyAnswerActivity_ViewBinding(SubjectMyAnswerActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids; each quoted field name is used only to build
   * the error message when a lookup fails.
   */
  public SubjectMyAnswerActivity_ViewBinding(SubjectMyAnswerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // Bound as a plain View, so no type cast or type check is done for this field.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvFraction = Utils.findRequiredViewAsType(source, R.id.tvFraction, "field 'tvFraction'", TextView.class);
    target.llteacherConment = Utils.findRequiredViewAsType(source, R.id.llteacherConment, "field 'llteacherConment'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.cdText = Utils.findRequiredViewAsType(source, R.id.cdText, "field 'cdText'", CardView.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvDownLoad = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'tvDownLoad'", TextView.class);
    target.cdFile = Utils.findRequiredViewAsType(source, R.id.cdFile, "field 'cdFile'", CardView.class);
    target.llToCorrect = Utils.findRequiredViewAsType(source, R.id.llToCorrect, "field 'llToCorrect'", DrawLayout.class);
  }

  @Override
  public void unbind() {
    SubjectMyAnswerActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.ivBack = null;
    target.ldl = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.tvContext = null;
    target.tvStatus = null;
    target.tvFraction = null;
    target.llteacherConment = null;
    target.tvText = null;
    target.cdText = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvDownLoad = null;
    target.cdFile = null;
    target.llToCorrect = null;
  }
}
