/*
 * Fills fifteen view fields of an EditOrderNumActivity from its layout and later clears them.
 * Construction with only the activity roots the search at its window decor view and hands off to
 * the two-argument constructor. That constructor makes every lookup required, so the layout must
 * contain all fifteen ids with compatible classes. After unbind() the activity's view fields are
 * null and this object cannot be used again.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds EditOrderNumActivity's views to its layout; unbind() clears them and may run only once.
 */
public class EditOrderNumActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind(); it is the only state this binder
   * keeps.
   */
  private EditOrderNumActivity target;

  public EditOrderNumActivity_ViewBinding(EditOrderNumActivity target) {
    // If the activity's content view has not been set yet, the lookups below find nothing and the
    // first one throws.
    this(target, target.getWindow().getDecorView());
  }

  public EditOrderNumActivity_ViewBinding(EditOrderNumActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // etNum is bound as EditText; any EditText subclass under et_num also passes the type check.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Ids and field names are spelled independently (tv_cancle_refund binds to tvCancleRefund), so
    // renaming a field means changing both this line and the matching null assignment in unbind().
    target.tvCancleRefund = Utils.findRequiredViewAsType(source, R.id.tv_cancle_refund, "field 'tvCancleRefund'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvChooseCompany = Utils.findRequiredViewAsType(source, R.id.tv_choose_company, "field 'tvChooseCompany'", TextView.class);
    target.tvRefundCompany = Utils.findRequiredViewAsType(source, R.id.tv_refund_company, "field 'tvRefundCompany'", TextView.class);
    target.tvRefundAddress = Utils.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tvRefundAddress'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvLookWuliu = Utils.findRequiredViewAsType(source, R.id.tv_look_wuliu, "field 'tvLookWuliu'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target and then nulling it makes the check that follows reject any repeat call.
    EditOrderNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound; each assignment is independent, so
    // the order does not affect the result.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.etNum = null;
    target.tvName = null;
    target.tvCancleRefund = null;
    target.tvSubmit = null;
    target.tvChooseCompany = null;
    target.tvRefundCompany = null;
    target.tvRefundAddress = null;
    target.tvDes = null;
    target.tvLookWuliu = null;
  }
}
