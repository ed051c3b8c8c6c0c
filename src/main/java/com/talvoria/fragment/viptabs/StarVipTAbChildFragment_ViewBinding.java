/*
 * Looks up the star VIP fragment's view fields by id in the inflated layout and assigns them, then
 * clears them again on unbind. The constructor fills all thirteen fields and unbind nulls the same
 * thirteen, so the two lists must change together.
 */
package com.talvoria.fragment.viptabs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.VipCenterTabView;

public class StarVipTAbChildFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private StarVipTAbChildFragment target;

  public StarVipTAbChildFragment_ViewBinding(StarVipTAbChildFragment target, View source) {
    this.target = target;

    target.tvTagPresale = Utils.findRequiredViewAsType(source, R.id.tv_tag_presale, "field 'tvTagPresale'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tvVipName, "field 'tvVipName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'tvToPay'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvPrivilegeCompare = Utils.findRequiredViewAsType(source, R.id.tv_privilege_compare, "field 'tvPrivilegeCompare'", TextView.class);
    target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.vipCenterTabView = Utils.findRequiredViewAsType(source, R.id.vipCenterTabView, "field 'vipCenterTabView'", VipCenterTabView.class);
    target.cvStarVipPoster = Utils.findRequiredViewAsType(source, R.id.cv_star_vip_poster, "field 'cvStarVipPoster'", CardView.class);
    target.ivStarVipPoster = Utils.findRequiredViewAsType(source, R.id.iv_star_vip_poster, "field 'ivStarVipPoster'", ImageView.class);
  }

  @Override
  public void unbind() {
    StarVipTAbChildFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so the fragment holds no views after unbind.
    target.tvTagPresale = null;
    target.tvVipName = null;
    target.tvPrice = null;
    target.tvPriceUnit = null;
    target.tvOriginalPrice = null;
    target.tvToPay = null;
    target.cbAgree = null;
    target.tvPrivilegeCompare = null;
    target.tvPrivilegeTitle = null;
    target.rvPrivilege = null;
    target.vipCenterTabView = null;
    target.cvStarVipPoster = null;
    target.ivStarVipPoster = null;
  }
}
