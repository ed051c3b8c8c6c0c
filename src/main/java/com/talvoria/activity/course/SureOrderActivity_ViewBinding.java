/*
 * Binds the order-confirmation views of a SureOrderActivity and sends clicks on the go-pay view to
 * onViewClick. The constructor fills twenty-one fields by typed lookup, then finds tv_go_pay,
 * casts it into tvGoPay, keeps it in a private field and attaches a debounced click listener.
 * unbind() releases the target, nulls every field and finally removes that listener through the
 * private copy. This order works because the private field outlives the activity's own reference.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds SureOrderActivity's views and click handlers to its layout; unbind() clears them and may run only once.
 */
public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * This is null only after unbind(), so a second call throws at the guard.
   */
  private SureOrderActivity target;

  /**
   * This holds the go-pay view on its own, so unbind() can still detach the listener after tvGoPay
   * on the activity has been cleared.
   */
  private View tvGoPayView;

  /**
   * The decor view is searched at once, so setContentView must already have run.
   */
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener below can capture it. Any required id that is
   * absent or mistyped throws IllegalStateException with the field text.
   */
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.img_kc = Utils.findRequiredViewAsType(source, R.id.img_kc, "field 'img_kc'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The RadioGroup and both RadioButtons are found by their own ids. The buttons need not be
    // direct children of rg for the lookup to succeed.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rbAliPay, "field 'rbAliPay'", RadioButton.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rbWx, "field 'rbWx'", RadioButton.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rl_vipzhe = Utils.findRequiredViewAsType(source, R.id.rl_vipzhe, "field 'rl_vipzhe'", RelativeLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvYhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'tvYhj'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    // viewYhq is looked up without a type, so any View class at that id is accepted.
    target.viewYhq = Utils.findRequiredView(source, R.id.viewYhq, "field 'viewYhq'");
    target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tv_orderNum'", TextView.class);
    // The lookup is described by the method name, because a missing tv_go_pay would break both the
    // click binding and the field.
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "method 'onViewClick'");
    target.tvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    tvGoPayView = view;
    // Debouncing drops further clicks until the posted reset runs, so one quick double tap yields
    // a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SureOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding counts as cleared, even though the fields below are still being
    // nulled.
    this.target = null;

    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.img_kc = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.rg = null;
    target.rbAliPay = null;
    target.rbWx = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.rl_vipzhe = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.tvCourseNum = null;
    target.tvYhj = null;
    target.rlCoupon = null;
    target.viewYhq = null;
    target.tv_orderNum = null;
    target.tvGoPay = null;

    // The listener holds the activity. Clearing it stops a later tap from calling onViewClick on
    // an unbound activity and lets the activity be collected.
    tvGoPayView.setOnClickListener(null);
    tvGoPayView = null;
  }
}
