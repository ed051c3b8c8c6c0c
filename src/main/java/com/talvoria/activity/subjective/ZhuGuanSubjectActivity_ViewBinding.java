/*
 * Binds the title bar views of ZhuGuanSubjectActivity, including the collect icon and the second
 * and third right-hand slots, from one root view, and clears them in unbind. The one-argument
 * constructor searches the window's decor view, so the activity's content view must be set first.
 * A binding can be unbound only once.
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

public class ZhuGuanSubjectActivity_ViewBinding implements Unbinder {
  private ZhuGuanSubjectActivity target;

  public ZhuGuanSubjectActivity_ViewBinding(ZhuGuanSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not the stated class, throws an IllegalStateException naming
   * the field, and fields assigned before it keep their views.
   */
  public ZhuGuanSubjectActivity_ViewBinding(ZhuGuanSubjectActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlRightThree = Utils.findRequiredViewAsType(source, R.id.rlRightThree, "field 'rlRightThree'", RelativeLayout.class);
    // Looked up as a bare View, so the divider's class is never checked.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // Because this.target is nulled before the fields, any second unbind finds null and throws.
    ZhuGuanSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlRightThree = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.tvRight = null;
  }
}
