/*
 * Fills the view fields of a PointCartActivity from its layout and releases them again, through
 * the ButterKnife Unbinder contract. Construction does all twenty-eight required lookups in one
 * pass. Any id missing from the layout, or any view of the wrong class, stops construction with an
 * exception, and the fields before it stay assigned. unbind drops the activity reference first and
 * then nulls every field, so a second call is rejected instead of repeating. Each field set in the
 * constructor needs a matching reset in unbind, or its view stays referenced after unbinding.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PointCartActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards means the bindings are gone.
   */
  private PointCartActivity target;

  public PointCartActivity_ViewBinding(PointCartActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole window,
    // title bar included.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be any ancestor of the bound views; each lookup is a findViewById on it,
   * checked for presence and then for class.
   */
  public PointCartActivity_ViewBinding(PointCartActivity target, View source) {
    this.target = target;

    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    // cbChoose is cast to CheckBox, so the layout id cb_choose must refer to a CheckBox or a
    // subclass.
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivJian = Utils.findRequiredViewAsType(source, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.ivChooseAll = Utils.findRequiredViewAsType(source, R.id.iv_choose_all, "field 'ivChooseAll'", ImageView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llAllChoose = Utils.findRequiredViewAsType(source, R.id.ll_all_choose, "field 'llAllChoose'", LinearLayout.class);
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    PointCartActivity target = this.target;
    // A null target means unbind already ran; throwing here makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity while the field
    // resets run.
    this.target = null;

    // From here each field is nulled in the order it was bound, so every lookup above has a
    // matching reset.
    target.ivAddress = null;
    target.tvName = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvEditAddress = null;
    target.tvGoPay = null;
    target.cbChoose = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.ivPhoto = null;
    target.tvPrice = null;
    target.ivJian = null;
    target.tvCount = null;
    target.ivAdd = null;
    target.tvTotalCount = null;
    target.ivChooseAll = null;
    target.tvSubName = null;
    target.tvTotalPrice = null;
    target.llAllChoose = null;
    target.rlChooseAdress = null;
    target.ll = null;
    target.rlAddAdress = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.ivDefault = null;
  }
}
