/*
 * Looks up twelve views of UnRegiestAccountActivity and writes them into the activity's fields: a
 * title bar with its right-hand slots, plus a check box, a text and a card. unbind writes null
 * back into each. The binding keeps the activity only until unbind. Every lookup is required, so a
 * layout lacking any of these ids fails at construction rather than later.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class UnRegiestAccountActivity_ViewBinding implements Unbinder {
  private UnRegiestAccountActivity target;

  public UnRegiestAccountActivity_ViewBinding(UnRegiestAccountActivity target) {
    // Searching from the decor view works only after the activity's content view has been set;
    // before that, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view holding these ids, not only the window. Lookups run in the written
   * order, and the first one missing stops construction with an IllegalStateException naming its
   * field.
   */
  public UnRegiestAccountActivity_ViewBinding(UnRegiestAccountActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide is kept as a plain View, so the layout may use any view class at that id.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvConfired = Utils.findRequiredViewAsType(source, R.id.tvConfired, "field 'tvConfired'", TextView.class);
    target.cdConfired = Utils.findRequiredViewAsType(source, R.id.cdConfired, "field 'cdConfired'", CardView.class);
  }

  @Override
  public void unbind() {
    UnRegiestAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are nulled, so a repeated unbind throws rather than
    // acting twice.
    this.target = null;

    target.ivBack = null;
    target.ivCollect = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.cb = null;
    target.tvConfired = null;
    target.cdConfired = null;
  }
}
