/*
 * Assigns the twenty-four view fields of a BookConfiredActivity from its layout and clears them
 * once on unbind(). Construction looks up each id under a root view, either the one given or the
 * window decor view, checks the view's type and stores it on the activity. unbind() takes the
 * stored target, marks the binding cleared by nulling the reference, and then nulls the same
 * fields in the same order.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds BookConfiredActivity's views to its layout; unbind() clears them and may run only once.
 */
public class BookConfiredActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until the first unbind(); null afterwards is what blocks a second
   * call.
   */
  private BookConfiredActivity target;

  /**
   * The activity's content view must be set beforehand, because every required id is looked up at
   * once.
   */
  public BookConfiredActivity_ViewBinding(BookConfiredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any absent id or type mismatch throws IllegalStateException with the quoted field text. Fields
   * bound before the failure keep their values.
   */
  public BookConfiredActivity_ViewBinding(BookConfiredActivity target, View source) {
    this.target = target;

    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Here rvCart is checked only as a RecyclerView, while the cart activity binds its field of
    // the same name as a SwipeRecyclerView.
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvJfCheck = Utils.findRequiredViewAsType(source, R.id.tv_jf_check, "field 'tvJfCheck'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The field named tvDefault is bound from id cdDefault and typed as CardView, so the view
    // there must be a CardView.
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.cdDefault, "field 'tvDefault'", CardView.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // llAddContanier is spelled this way in both the id and the field, and a lookup using any
    // other spelling would not find this view.
    target.llAddContanier = Utils.findRequiredViewAsType(source, R.id.ll_addContanier, "field 'llAddContanier'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The guard runs before any field is cleared, so a second call throws and changes nothing.
    BookConfiredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled here. A new binding needs an entry in both places.
    target.ivAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvEditAddress = null;
    target.llContent = null;
    target.rvCart = null;
    target.tvJifen = null;
    target.tvJfCheck = null;
    target.ll = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvGoPay = null;
    target.rlTitle = null;
    target.tvDefault = null;
    target.rlAddAdress = null;
    target.rlChooseAdress = null;
    target.tvTitle = null;
    target.llAddContanier = null;
    target.llRemark = null;
    target.tvDiscountTitle = null;
    target.llDiscount = null;
    target.tvDiscount = null;
    target.tvRemark = null;
  }
}
