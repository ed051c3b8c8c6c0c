/*
 * Binds SubjectAnswerActivity's views and clears them in unbind. Besides the title bar, these are
 * a RadioGroup with photo and text RadioButtons, a RecyclerView, a MyXEditText input and a
 * CardView. The one-argument constructor searches the window's decor view, so it needs the content
 * view set first. Every id is required, and each field is typed as shown, so a layout change to
 * any of them fails at bind time.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;

public class SubjectAnswerActivity_ViewBinding implements Unbinder {
  private SubjectAnswerActivity target;

  public SubjectAnswerActivity_ViewBinding(SubjectAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class throws an IllegalStateException naming the field; fields set
   * before it keep their views.
   */
  public SubjectAnswerActivity_ViewBinding(SubjectAnswerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rbAddPhoto and rbAddText are bound on their own, alongside their RadioGroup rg, which is
    // bound separately.
    target.rbAddPhoto = Utils.findRequiredViewAsType(source, R.id.rbAddPhoto, "field 'rbAddPhoto'", RadioButton.class);
    target.rbAddText = Utils.findRequiredViewAsType(source, R.id.rbAddText, "field 'rbAddText'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Fetched as an untyped View, so whatever class the divider has is accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ed must be the custom MyXEditText, not a plain EditText, or the cast fails.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", MyXEditText.class);
    // cdSubmit is bound as a CardView, so the layout must use that class at this id.
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Holding target locally and nulling the field first means a second unbind throws rather than
    // nulling again.
    SubjectAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivCollect = null;
    target.tvTitle = null;
    target.rbAddPhoto = null;
    target.rbAddText = null;
    target.rg = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.ed = null;
    target.cdSubmit = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlRightTwo = null;
  }
}
