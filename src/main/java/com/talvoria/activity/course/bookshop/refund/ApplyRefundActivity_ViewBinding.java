/*
 * Connects each view field of ApplyRefundActivity to the view with the matching id in a layout
 * tree, and later clears those fields. The one-argument constructor uses the activity window's
 * decor view as the search root and passes it to the two-argument constructor, which looks up
 * every id and casts the view to the declared widget type. unbind() releases the references once,
 * and a second call throws. The constructor's assignments and the nulling in unbind() must cover
 * the same fields so that no view stays referenced after unbinding.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ApplyRefundActivity target;

  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, the call throws, and the quoted field name in the message shows which binding failed.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRefundReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_label, "field 'tvRefundReasonLabel'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_label, "field 'tvRefundMoneyLabel'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundDesLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_des_label, "field 'tvRefundDesLabel'", TextView.class);
    target.etRefundDes = Utils.findRequiredViewAsType(source, R.id.et_refund_des, "field 'etRefundDes'", EditText.class);
    target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.ll_take_photo, "field 'llTakePhoto'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_refund_reason, "field 'rlRefundReason'", RelativeLayout.class);
    // The photo list is only bound here as a RecyclerView; its layout manager and adapter are left
    // to the activity.
    target.rvAddPhoto = Utils.findRequiredViewAsType(source, R.id.rv_add_photo, "field 'rvAddPhoto'", RecyclerView.class);
    target.tvRefundTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_type_label, "field 'tvRefundTypeLabel'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.rlRefundType = Utils.findRequiredViewAsType(source, R.id.rl_refund_type, "field 'rlRefundType'", RelativeLayout.class);
    target.tvRefundStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_status_label, "field 'tvRefundStatusLabel'", TextView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
    target.rlRefundStatus = Utils.findRequiredViewAsType(source, R.id.rl_refund_status, "field 'rlRefundStatus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before nulling the fields makes the method
    // one-shot: a second call sees null and throws instead of silently doing nothing.
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view hierarchy be collected even if the activity
    // object outlives it; any field added to the constructor needs a matching line here.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.tvNum = null;
    target.tvRefundReasonLabel = null;
    target.tvRefundReason = null;
    target.tvRefundMoneyLabel = null;
    target.tvRefundMoney = null;
    target.tvRefundDesLabel = null;
    target.etRefundDes = null;
    target.llTakePhoto = null;
    target.tvSubmit = null;
    target.rlRefundReason = null;
    target.rvAddPhoto = null;
    target.tvRefundTypeLabel = null;
    target.tvRefundType = null;
    target.rlRefundType = null;
    target.tvRefundStatusLabel = null;
    target.tvRefundStatus = null;
    target.rlRefundStatus = null;
  }
}
