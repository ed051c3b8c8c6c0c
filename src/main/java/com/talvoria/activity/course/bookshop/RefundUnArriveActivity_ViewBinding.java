/*
 * Binds six views of a RefundUnArriveActivity to its fields by looking each one up by id in a
 * source view, and clears those fields again in unbind. Each lookup requires the view to exist
 * with the expected type. The bindings can be cleared only once.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class RefundUnArriveActivity_ViewBinding implements Unbinder {
  private RefundUnArriveActivity target;

  /**
   * Uses the activity window's decor view as the source, so the activity's content must already be
   * set when this runs.
   */
  public RefundUnArriveActivity_ViewBinding(RefundUnArriveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundUnArriveActivity_ViewBinding(RefundUnArriveActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.refundReason, "field 'tvRefundReason'", TextView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.llRefund, "field 'llRefund'", LinearLayout.class);
    target.cdApply = Utils.findRequiredViewAsType(source, R.id.cdApply, "field 'cdApply'", CardView.class);
  }

  @Override
  public void unbind() {
    RefundUnArriveActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tvRefundReason = null;
    target.ll_rightimg = null;
    target.iv_rightimg = null;
    target.llRefund = null;
    target.cdApply = null;
  }
}
