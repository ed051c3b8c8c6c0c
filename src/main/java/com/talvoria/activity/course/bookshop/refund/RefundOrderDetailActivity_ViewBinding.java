/*
 * Connects twenty-three views of a RefundOrderDetailActivity to that activity's fields and
 * disconnects them on unbind(). The one-argument constructor takes the window decor view as the
 * search root and defers to the two-argument constructor, which is the only place fields are
 * written. Every lookup is required, so between binding and unbind() the activity can read all
 * these fields as non-null, and a layout that lacks any id fails at construction. unbind() may be
 * called at most once; a second call throws.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds RefundOrderDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class RefundOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor, then read and cleared by unbind().
   */
  private RefundOrderDetailActivity target;

  public RefundOrderDetailActivity_ViewBinding(RefundOrderDetailActivity target) {
    // Passing a different root to the two-argument constructor narrows the search to that subtree.
    this(target, target.getWindow().getDecorView());
  }

  public RefundOrderDetailActivity_ViewBinding(RefundOrderDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // rv is typed as RecyclerView; a different list widget under id rv fails the class check.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvXdTime = Utils.findRequiredViewAsType(source, R.id.tv_xd_time, "field 'tvXdTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvApplyRefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tvApplyRefund'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // llLocation, and llOpratation below, are LinearLayouts; the quoted names appear only in the
    // exception text when a lookup fails, so a typo there changes the message, not the binding.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLookWuliu = Utils.findRequiredViewAsType(source, R.id.tv_look_wuliu, "field 'tvLookWuliu'", TextView.class);
    target.tvSureReceive = Utils.findRequiredViewAsType(source, R.id.tv_sure_receive, "field 'tvSureReceive'", TextView.class);
    target.llOpratation = Utils.findRequiredViewAsType(source, R.id.ll_opratation, "field 'llOpratation'", LinearLayout.class);
    target.rlConcatKf = Utils.findRequiredViewAsType(source, R.id.rl_concat_kf, "field 'rlConcatKf'", RelativeLayout.class);
    // llRightimg is bound after the body views rather than with the other title views; the lookups
    // are independent, so this position has no effect.
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // ll_ebook keeps its underscore name; the activity must declare a field with exactly that name
    // for this assignment to compile.
    target.ll_ebook = Utils.findRequiredViewAsType(source, R.id.ll_ebook, "field 'll_ebook'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before touching any field means a repeated unbind() throws at the check
    // above with no side effects.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rv = null;
    target.tvTotalMoney = null;
    target.tvCount = null;
    target.tvOrderNum = null;
    target.tvXdTime = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvApplyRefund = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llLocation = null;
    target.tvLookWuliu = null;
    target.tvSureReceive = null;
    target.llOpratation = null;
    target.rlConcatKf = null;
    target.llRightimg = null;
    // ll_ebook is cleared last, matching its binding position; every field bound above needs a
    // null assignment here, or the activity keeps that view reference.
    target.ll_ebook = null;
  }
}
