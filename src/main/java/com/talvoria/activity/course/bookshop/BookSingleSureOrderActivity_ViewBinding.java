/*
 * Finds every view of the single-book order confirmation screen by id under a root view and
 * assigns it to the corresponding BookSingleSureOrderActivity field, then releases them all again
 * in unbind(). All lookups happen in the constructor. The layout must therefore contain each
 * listed id with a matching type, or an exception naming the field is thrown before the activity
 * can use any of them. Between construction and unbind() the target field holds the activity;
 * unbind() empties it before resetting the view fields.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds BookSingleSureOrderActivity's views to its layout; unbind() clears them and may run only once.
 */
public class BookSingleSureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() relies on this to reject a
   * repeated call.
   */
  private BookSingleSureOrderActivity target;

  /**
   * Delegates with the window's decor view as the root, which only works once the activity has set
   * its content view.
   */
  public BookSingleSureOrderActivity_ViewBinding(BookSingleSureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup below throws IllegalStateException when source has no view with that id
   * and also rejects a view of the wrong class. The quoted field description appears in the error
   * so the failing line can be located.
   */
  public BookSingleSureOrderActivity_ViewBinding(BookSingleSureOrderActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // The ivWx, tvTextWx, ivWxCheck and rlWxPay group and the matching Alipay group are all
    // required lookups. Neither row can be removed from the layout without also removing its lines
    // here and in unbind().
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.tvTextWx = Utils.findRequiredViewAsType(source, R.id.tv_text_wx, "field 'tvTextWx'", TextView.class);
    target.tv_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tv_price_1'", TextView.class);
    target.ivWxCheck = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'ivWxCheck'", ImageView.class);
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvTextAlipay = Utils.findRequiredViewAsType(source, R.id.tv_text_alipay, "field 'tvTextAlipay'", TextView.class);
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    target.rlAlipayPay = Utils.findRequiredViewAsType(source, R.id.rl_alipay_pay, "field 'rlAlipayPay'", RelativeLayout.class);
    // dottedLine and discountLine are stored as plain View, so findRequiredView is used with no
    // cast, and any view class in the layout is accepted.
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    // cb must be a CheckBox; a different widget under id cb makes construction fail.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tv_pay_xy = Utils.findRequiredViewAsType(source, R.id.tv_pay_xy, "field 'tv_pay_xy'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_jf_check = Utils.findRequiredViewAsType(source, R.id.tv_jf_check, "field 'tv_jf_check'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.discountLine = Utils.findRequiredView(source, R.id.discountLine, "field 'discountLine'");
  }

  @Override
  public void unbind() {
    // Reads and clears the target before touching any field, so the guard fires on the second call
    // and the fields are never nulled twice.
    BookSingleSureOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added above but left out of
    // this list keeps its view, and with it the view hierarchy, reachable from the activity after
    // unbind().
    target.llContent = null;
    target.ivAddress = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvEditAddress = null;
    target.rlChooseAdress = null;
    target.ivDefault = null;
    target.ll = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.rlAddAdress = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvSubName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvOrderNum = null;
    target.ivWx = null;
    target.tvTextWx = null;
    target.tv_price_1 = null;
    target.ivWxCheck = null;
    target.rlWxPay = null;
    target.ivAlipay = null;
    target.tvTextAlipay = null;
    target.ivAlipayCheck = null;
    target.rlAlipayPay = null;
    target.dottedLine = null;
    target.cb = null;
    target.tv_pay_xy = null;
    target.tvGoPay = null;
    target.ivBack = null;
    target.tv_jifen = null;
    target.tv_jf_check = null;
    target.llDiscount = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.discountLine = null;
  }
}
