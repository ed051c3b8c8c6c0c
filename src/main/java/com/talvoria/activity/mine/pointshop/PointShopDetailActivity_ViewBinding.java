/*
 * Binds sixteen views of a PointShopDetailActivity, among them a WebView, an image and several
 * TextViews, and clears them on unbind under the ButterKnife Unbinder contract. All lookups happen
 * in the two-argument constructor; the one-argument form only chooses the decor view as the root.
 * If any id is absent or of another class, construction throws, and the fields already set stay
 * set. unbind clears the target first, so calling it twice throws.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PointShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor before any lookup, so it is non-null even when a lookup fails part-way.
   */
  private PointShopDetailActivity target;

  public PointShopDetailActivity_ViewBinding(PointShopDetailActivity target) {
    // Call only after the content view is set; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PointShopDetailActivity_ViewBinding(PointShopDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tvJian and tvAdd are TextViews, unlike the ImageView fields ivJian and ivAdd in
    // PointCartActivity; the layout must match the class named here.
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvOrignPrice = Utils.findRequiredViewAsType(source, R.id.tv_orign_price, "field 'tvOrignPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PointShopDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvJian = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.wb = null;
    target.tvAddCart = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvOrignPrice = null;
  }
}
