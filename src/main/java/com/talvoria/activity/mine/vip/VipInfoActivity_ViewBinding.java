/*
 * Fills the fields of a VipInfoActivity with fourteen views, among them two RadioButtons, a
 * RadioGroup, a CheckBox, a RoundedImageView and two RecyclerViews, and clears them on unbind
 * under the ButterKnife Unbinder contract. Field names mix camel case and underscores. Each string
 * in the lookups repeats its field name exactly and shows up only in the error message when the
 * view is missing or mistyped. unbind runs once; a second call throws IllegalStateException.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.R;

public class VipInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, nulled first in unbind.
   */
  private VipInfoActivity target;

  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VipInfoActivity_ViewBinding(VipInfoActivity target, View source) {
    this.target = target;

    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rbWx, "field 'rbWx'", RadioButton.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rbAliPay, "field 'rbAliPay'", RadioButton.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    // iv_headimg must be a RoundedImageView in the layout, not a plain ImageView, or the cast
    // check throws.
    target.iv_headimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'iv_headimg'", RoundedImageView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_vip_state = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tv_vip_state'", TextView.class);
    target.img_head_vip = Utils.findRequiredViewAsType(source, R.id.img_head_vip, "field 'img_head_vip'", ImageView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tvQuanyi, "field 'tvQuanyi'", TextView.class);
    // cgv_price is bound as a RecyclerView, the same class as recyclerView above, but from its own
    // id.
    target.cgv_price = Utils.findRequiredViewAsType(source, R.id.cgv_price, "field 'cgv_price'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipInfoActivity target = this.target;
    // A second unbind fails here instead of nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbWx = null;
    target.rbAliPay = null;
    target.tv_pay = null;
    target.iv_headimg = null;
    target.rg = null;
    target.recyclerView = null;
    target.tv_phone = null;
    target.tv_nickname = null;
    target.tv_vip_state = null;
    target.img_head_vip = null;
    target.cbAgree = null;
    target.tv_price = null;
    target.tvQuanyi = null;
    target.cgv_price = null;
  }
}
