/*
 * Binds the title bar, divider, list, submit card and collect icon of MockUploadAnswerActivity's
 * layout into the activity's fields, and nulls them again on unbind so the activity no longer
 * refers to the views. All lookups are required and run in constructor order, so the first missing
 * id aborts binding with an exception and the remaining fields stay unset.
 */
package com.talvoria.activity.mockexam.activity;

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

public class MockUploadAnswerActivity_ViewBinding implements Unbinder {
  private MockUploadAnswerActivity target;

  /**
   * The one-argument form roots the search at the window's decor view, so the layout must already
   * be set.
   */
  public MockUploadAnswerActivity_ViewBinding(MockUploadAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MockUploadAnswerActivity_ViewBinding(MockUploadAnswerActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide is looked up without a type check because its field is a plain View; only the id
    // must exist.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    MockUploadAnswerActivity target = this.target;
    // Throws on a repeated call rather than silently doing nothing, since target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivBack = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.cdSubmit = null;
    target.rlRightTwo = null;
    target.ivCollect = null;
  }
}
