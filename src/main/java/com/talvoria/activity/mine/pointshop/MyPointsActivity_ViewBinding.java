/*
 * Looks up ten views by id in a MyPointsActivity, stores them in its fields, and clears them again
 * on unbind, following the ButterKnife Unbinder contract. The one-argument constructor takes the
 * activity window as the search root and hands off to the two-argument one, which does every
 * lookup in a fixed order. unbind must run at most once, after binding, when the views are no
 * longer needed.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * used up.
   */
  private MyPointsActivity target;

  public MyPointsActivity_ViewBinding(MyPointsActivity target) {
    // The search starts from the decor view, so the content layout must already be set, or the
    // first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MyPointsActivity_ViewBinding(MyPointsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoShop'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.courseRule = Utils.findRequiredViewAsType(source, R.id.course_rule, "field 'courseRule'", TextView.class);
    target.inviteRule = Utils.findRequiredViewAsType(source, R.id.invite_rule, "field 'inviteRule'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvPoint = null;
    target.tvGoShop = null;
    target.tvRight = null;
    target.courseRule = null;
    target.inviteRule = null;
  }
}
