/*
 * Binds the views of AfterSalesActivity's layout to its annotated fields and clears them again.
 * The constructor looks up each view by id under a root view and stores it in the matching field
 * of the activity. The root is the window's decor view unless one is given. A lookup throws if the
 * id is missing or the view has the wrong type. unbind drops the activity reference and nulls
 * every bound field, and it throws on a second call. The constructor must run before the activity
 * touches these fields, and no field is usable after unbind.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class AfterSalesActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as already cleared.
   */
  private AfterSalesActivity target;

  public AfterSalesActivity_ViewBinding(AfterSalesActivity target) {
    // Looking up from the decor view needs the activity's layout to be set already, otherwise each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSalesActivity_ViewBinding(AfterSalesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view cannot be cast to the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The id tv_title binds to tvTitles, while tvTitle takes the separate id tvTitle; these two
    // must stay distinct when editing.
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitles'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // viewDivide is a plain View, so it uses the lookup without a type cast.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivRefundGoods = Utils.findRequiredViewAsType(source, R.id.iv_refund_goods, "field 'ivRefundGoods'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.ivRefund = Utils.findRequiredViewAsType(source, R.id.iv_refund, "field 'ivRefund'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tvDes1, "field 'tvDes1'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvTotleMoney = Utils.findRequiredViewAsType(source, R.id.tvTotleMoney, "field 'tvTotleMoney'", TextView.class);
    // Each lookup is independent, so their order does not matter; the first missing view stops the
    // constructor with an exception.
    target.clRefund1 = Utils.findRequiredViewAsType(source, R.id.clRefund1, "field 'clRefund1'", ConstraintLayout.class);
    target.clRefund2 = Utils.findRequiredViewAsType(source, R.id.clRefund2, "field 'clRefund2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after the stored reference is cleared.
    AfterSalesActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity release its view references; any later use of these
    // fields sees null.
    target.ivBack = null;
    target.tvTitles = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.viewDivide = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.ivRefundGoods = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.ivRefund = null;
    target.tvTitle1 = null;
    target.tvDes1 = null;
    target.tvGoodsNum = null;
    target.tvTotleMoney = null;
    target.clRefund1 = null;
    target.clRefund2 = null;
  }
}
