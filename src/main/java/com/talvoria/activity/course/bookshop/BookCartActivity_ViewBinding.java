/*
 * Binds the twenty-six view fields of a BookCartActivity from its layout and releases them once.
 * The constructor resolves each id inside a single root view, checks each view against the field's
 * declared type and writes it into the activity. The root is either passed in or taken from the
 * window decor view. unbind() detaches the target reference first and then nulls every field, so
 * nothing from the old layout stays reachable through the activity.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds BookCartActivity's views to its layout; unbind() clears them and may run only once.
 */
public class BookCartActivity_ViewBinding implements Unbinder {
  /**
   * This is the single piece of state; it is non-null while bound and null after unbind().
   */
  private BookCartActivity target;

  /**
   * The decor view is searched immediately, so the activity's content view must already be in
   * place.
   */
  public BookCartActivity_ViewBinding(BookCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in declaration order. A missing or mistyped view throws IllegalStateException
   * with its field text, and fields bound before it stay set.
   */
  public BookCartActivity_ViewBinding(BookCartActivity target, View source) {
    this.target = target;

    // tvGoPay is bound only as a field; no click listener is attached here, so any click handling
    // has to be set up by the activity.
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    // rvCart must be a SwipeRecyclerView at this id; a plain RecyclerView in the layout would fail
    // the type check.
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", SwipeRecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.ivChooseAll = Utils.findRequiredViewAsType(source, R.id.iv_choose_all, "field 'ivChooseAll'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // view_divide is fetched with findRequiredView and no cast, so any View type there satisfies
    // it.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // llAllChoose is checked against RelativeLayout, so the view at ll_all_choose must be a
    // RelativeLayout, whatever the field name suggests.
    target.llAllChoose = Utils.findRequiredViewAsType(source, R.id.ll_all_choose, "field 'llAllChoose'", RelativeLayout.class);
    target.tv_pay_xy = Utils.findRequiredViewAsType(source, R.id.tv_pay_xy, "field 'tv_pay_xy'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before the fields means a repeated call throws at the guard.
    BookCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments one for one, or a view stays referenced
    // after unbind.
    target.tvGoPay = null;
    target.rvCart = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvEditAddress = null;
    target.rlChooseAdress = null;
    target.ivAddress = null;
    target.rlAddAdress = null;
    target.ivChooseAll = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvRight = null;
    target.view_divide = null;
    target.ll = null;
    target.ivRightimg = null;
    target.tvTitle = null;
    target.llRightimg = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.llAllChoose = null;
    target.tv_pay_xy = null;
    target.ldl = null;
    target.cb = null;
    target.cd = null;
    target.llContent = null;
  }
}
