/*
 * Binds the title bar views and the tvAnswer text of AnswerActivity from one root view, and clears
 * them in unbind. The one-argument constructor searches the window's decor view, so binding must
 * follow setting the layout. Unbind may run once; a second call throws.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view that cannot be cast to the stated class, throws an
   * IllegalStateException that names the field.
   */
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // viewDivide is fetched without a type argument, so any View class in the layout satisfies it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first is what makes a repeated unbind fail fast instead of writing
    // nulls again.
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvAnswer = null;
    target.viewDivide = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
  }
}
