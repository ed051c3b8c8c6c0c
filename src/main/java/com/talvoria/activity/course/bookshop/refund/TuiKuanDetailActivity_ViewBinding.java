/*
 * Fills each view field of TuiKuanDetailActivity with the view of the matching id and clears those
 * fields again on unbind. The one-argument constructor searches under the activity window's decor
 * view, and the two-argument one accepts any root view. Each lookup goes through
 * Utils.findRequiredViewAsType with a field description for its error message, so a missing id or
 * wrong view type fails when binding rather than at first use. unbind works once and throws if
 * called again.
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

public class TuiKuanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards, which is how a second unbind is detected.
   */
  private TuiKuanDetailActivity target;

  public TuiKuanDetailActivity_ViewBinding(TuiKuanDetailActivity target) {
    // The decor view is the window's top view, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's layout is set, because each id is looked up under source right
   * away.
   */
  public TuiKuanDetailActivity_ViewBinding(TuiKuanDetailActivity target, View source) {
    this.target = target;

    // One lookup for each @BindView field, in declaration order. The id, description and class in
    // each call must match that field's annotation and type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rlConcatKf = Utils.findRequiredViewAsType(source, R.id.rl_concat_kf, "field 'rlConcatKf'", RelativeLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvXdTime = Utils.findRequiredViewAsType(source, R.id.tv_xd_time, "field 'tvXdTime'", TextView.class);
    target.tvShType = Utils.findRequiredViewAsType(source, R.id.tv_sh_type, "field 'tvShType'", TextView.class);
    target.tvShStatus = Utils.findRequiredViewAsType(source, R.id.tv_sh_status, "field 'tvShStatus'", TextView.class);
    target.tvTkDetail = Utils.findRequiredViewAsType(source, R.id.tv_tk_detail, "field 'tvTkDetail'", TextView.class);
    target.tvTkReason = Utils.findRequiredViewAsType(source, R.id.tv_tk_reason, "field 'tvTkReason'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvModifyApply = Utils.findRequiredViewAsType(source, R.id.tv_modify_apply, "field 'tvModifyApply'", TextView.class);
    target.tvCancleApply = Utils.findRequiredViewAsType(source, R.id.tv_cancle_apply, "field 'tvCancleApply'", TextView.class);
    target.tvStatusMsg = Utils.findRequiredViewAsType(source, R.id.tv_status_msg, "field 'tvStatusMsg'", TextView.class);
    target.tvWriteWuliu = Utils.findRequiredViewAsType(source, R.id.tv_write_wuliu, "field 'tvWriteWuliu'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.tvRefundWhere = Utils.findRequiredViewAsType(source, R.id.tv_refund_where, "field 'tvRefundWhere'", TextView.class);
    target.tvFinishRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_finish_refund_money, "field 'tvFinishRefundMoney'", TextView.class);
    target.rlLianxiKf = Utils.findRequiredViewAsType(source, R.id.rl_lianxi_kf, "field 'rlLianxiKf'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.tvFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_order_num, "field 'tvFinishOrderNum'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.llRefundFinish = Utils.findRequiredViewAsType(source, R.id.ll_refund_finish, "field 'llRefundFinish'", LinearLayout.class);
    target.rlNoRefund = Utils.findRequiredViewAsType(source, R.id.rl_no_refund, "field 'rlNoRefund'", RelativeLayout.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    // The field name and the id differ here: llBottom is bound to ll_bookMarks, so layout edits
    // must keep that id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bookMarks, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TuiKuanDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind can run at most once.
    this.target = null;

    // After this, every bound field in the activity is null, so any code that runs later and reads
    // one of these fields gets a NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMin = null;
    target.llCountdown = null;
    target.rlConcatKf = null;
    target.tvOrderNum = null;
    target.tvXdTime = null;
    target.tvShType = null;
    target.tvShStatus = null;
    target.tvTkDetail = null;
    target.tvTkReason = null;
    target.tvCourseName = null;
    target.tvModifyApply = null;
    target.tvCancleApply = null;
    target.tvStatusMsg = null;
    target.tvWriteWuliu = null;
    target.tvRefundTime = null;
    target.tvRefundWhere = null;
    target.tvFinishRefundMoney = null;
    target.rlLianxiKf = null;
    target.rv = null;
    target.tvCount = null;
    target.tvTotalMoney = null;
    target.tvRefundNum = null;
    target.tvFinishOrderNum = null;
    target.tvRefundType = null;
    target.llRefundFinish = null;
    target.rlNoRefund = null;
    target.tvRefundMoney = null;
    target.llBottom = null;
  }
}
