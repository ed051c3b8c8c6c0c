/*
 * Connects CourseConfireActivity's view fields to the views with matching ids, and later clears
 * them. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root and fails if an id is missing or has the wrong type. unbind sets the
 * target and every bound field to null, and a second call throws IllegalStateException.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CourseConfireActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private CourseConfireActivity target;

  @UiThread
  public CourseConfireActivity_ViewBinding(CourseConfireActivity target) {
    // Uses the whole window's decor view as the search root, so every id in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseConfireActivity_ViewBinding(CourseConfireActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted field name appears in its
    // error message when the id is missing or the type does not match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Plain View fields need no cast, so findRequiredView is used instead.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.imgKc = Utils.findRequiredViewAsType(source, R.id.img_kc, "field 'imgKc'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.rlVipzhe = Utils.findRequiredViewAsType(source, R.id.rl_vipzhe, "field 'rlVipzhe'", RelativeLayout.class);
    target.tvYhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'tvYhj'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvPayXy = Utils.findRequiredViewAsType(source, R.id.tv_pay_xy, "field 'tvPayXy'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tvArrow, "field 'tvArrow'", TextView.class);
    target.viewDivide1 = Utils.findRequiredView(source, R.id.viewDivide1, "field 'viewDivide1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseConfireActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.tvTitle = null;
    target.viewDivide = null;
    target.imgKc = null;
    target.tvName = null;
    target.tvCourseNum = null;
    target.tvMoney = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.rlVipzhe = null;
    target.tvYhj = null;
    target.rlCoupon = null;
    target.cb = null;
    target.tvPayXy = null;
    target.tvPrice = null;
    target.tvGoPay = null;
    target.tvArrow = null;
    target.viewDivide1 = null;
  }
}
