/*
 * Binds the after-sales status screen's title bar, divider, status image and reminder text from a
 * root view into ApplyStatusActivity's fields, and sets them to null in unbind(). All lookups are
 * required and happen in the constructor, so a missing id or wrong view type makes construction
 * throw. The target field links the two steps: unbind() reads and clears it, throwing
 * IllegalStateException when it is already null.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds ApplyStatusActivity's views to its layout; unbind() clears them and may run only once.
 */
public class ApplyStatusActivity_ViewBinding implements Unbinder {
  private ApplyStatusActivity target;

  public ApplyStatusActivity_ViewBinding(ApplyStatusActivity target) {
    // Relies on the content view being set, since the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyStatusActivity_ViewBinding(ApplyStatusActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide needs no cast; ivStatus and tvRemind must be an ImageView and a TextView.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here; keep the two lists in step when adding a
    // view.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.ivStatus = null;
    target.tvRemind = null;
  }
}
