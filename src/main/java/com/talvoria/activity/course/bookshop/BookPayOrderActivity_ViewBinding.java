/*
 * Looks up each view of the book payment order screen by resource id under a root view and stores
 * it in the matching field of BookPayOrderActivity, then on unbind() sets all of those fields back
 * to null. The constructor does every lookup at once. Every listed id must therefore be present in
 * the layout with a compatible type, or construction fails with an exception naming the field. The
 * target field is the state shared by both steps: it holds the activity from construction until
 * unbind() reads and clears it.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds BookPayOrderActivity's views to its layout; unbind() clears them and may run only once.
 */
public class BookPayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays non-null only until unbind() runs, which is how a
   * repeated unbind() is detected.
   */
  private BookPayOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the lookups below find nothing and fail.
   */
  public BookPayOrderActivity_ViewBinding(BookPayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source and everything under it. Each findRequiredViewAsType call throws
   * IllegalStateException when the id is missing and also rejects a view of the wrong class, with
   * the quoted description naming the field in the message.
   */
  public BookPayOrderActivity_ViewBinding(BookPayOrderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rbWx, "field 'rbWx'", RadioButton.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rbAliPay, "field 'rbAliPay'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.llAddContanier = Utils.findRequiredViewAsType(source, R.id.ll_addContanier, "field 'llAddContanier'", LinearLayout.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_jf_check = Utils.findRequiredViewAsType(source, R.id.tv_jf_check, "field 'tv_jf_check'", TextView.class);
    target.llJF = Utils.findRequiredViewAsType(source, R.id.llJF, "field 'llJF'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    // discountLine, viewJF and viewRemark are plain View fields, so they are looked up without a
    // type cast and any view class in the layout is accepted.
    target.discountLine = Utils.findRequiredView(source, R.id.discountLine, "field 'discountLine'");
    target.viewJF = Utils.findRequiredView(source, R.id.viewJF, "field 'viewJF'");
    target.viewRemark = Utils.findRequiredView(source, R.id.viewRemark, "field 'viewRemark'");
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    // The field name does not match the id here: tv_default receives the view with id cdDefault,
    // which must be a CardView, so renaming either side means editing this line.
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.cdDefault, "field 'tv_default'", CardView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any view is released, so a second call
    // sees null and throws instead of nulling the fields twice.
    BookPayOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are all null; any later code in the activity
    // that reads them will get a NullPointerException.
    target.tvTitle = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.rvCart = null;
    target.ll = null;
    target.tvTotalPrice = null;
    target.tvTotalCount = null;
    target.tvGoPay = null;
    target.rbWx = null;
    target.rbAliPay = null;
    target.rg = null;
    target.tvAddress = null;
    target.ivAddress = null;
    target.llAddContanier = null;
    target.rlAddAdress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEditAddress = null;
    target.rlChooseAdress = null;
    target.llContent = null;
    target.tv_order_id = null;
    target.tvTime = null;
    target.tv_jifen = null;
    target.tv_jf_check = null;
    target.llJF = null;
    target.llDiscount = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.discountLine = null;
    target.viewJF = null;
    target.viewRemark = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.tv_default = null;
  }
}
