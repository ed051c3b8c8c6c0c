/*
 * Resolves sixteen views of a PointOrderConfirmActivity into the activity's fields, then clears
 * all of them on unbind. They cover an outer container, the goods cover, title and counts, the
 * point totals, two address rows, name, phone and address texts, a CardView, goods preview and
 * info containers, a confirm text and the screen title. Lookups start from the given root, and
 * each one checks the view's class. The layout must hold all sixteen ids, or the constructor
 * throws at the first one missing.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PointOrderConfirmActivity_ViewBinding implements Unbinder {
  private PointOrderConfirmActivity target;

  public PointOrderConfirmActivity_ViewBinding(PointOrderConfirmActivity target) {
    // The decor view serves as the root, so call this only after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public PointOrderConfirmActivity_ViewBinding(PointOrderConfirmActivity target, View source) {
    this.target = target;

    // Field and id spellings such as llAddContanier and rl_choose_adress are used exactly as they
    // stand; the quoted field name only shows up in the error message.
    target.llAddContanier = Utils.findRequiredViewAsType(source, R.id.ll_addContanier, "field 'llAddContanier'", LinearLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvTotalPoint = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tvTotalPoint'", TextView.class);
    // rlChooseAdress and rlAddAdress are two separate RelativeLayout rows, each found by its own
    // id.
    target.rlChooseAdress = Utils.findRequiredViewAsType(source, R.id.rl_choose_adress, "field 'rlChooseAdress'", RelativeLayout.class);
    target.rlAddAdress = Utils.findRequiredViewAsType(source, R.id.rl_add_adress, "field 'rlAddAdress'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // cdDefault must be an androidx CardView, or the class check throws.
    target.cdDefault = Utils.findRequiredViewAsType(source, R.id.cdDefault, "field 'cdDefault'", CardView.class);
    target.llGoodsPreview = Utils.findRequiredViewAsType(source, R.id.ll_goods_preview, "field 'llGoodsPreview'", LinearLayout.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PointOrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here means a second unbind call throws at the check above.
    this.target = null;

    target.llAddContanier = null;
    target.ivCover = null;
    target.tvGoodsTitle = null;
    target.tvCourseNum = null;
    target.tvPoint = null;
    target.tvTotalPoint = null;
    target.rlChooseAdress = null;
    target.rlAddAdress = null;
    target.tvConfirm = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.cdDefault = null;
    target.llGoodsPreview = null;
    target.llGoodsInfo = null;
    target.tvTitle = null;
  }
}
