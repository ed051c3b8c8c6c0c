/*
 * Binds eleven views of ChooseAddresActivity, covering the title bar, the address list, the
 * add-address text, a divider, a load-state layout and a refresh layout, into the activity's
 * fields, and unbind nulls the same eleven fields. Every field set in the constructor has a
 * matching null in unbind, so adding a binding means editing both places.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ChooseAddresActivity_ViewBinding implements Unbinder {
  private ChooseAddresActivity target;

  public ChooseAddresActivity_ViewBinding(ChooseAddresActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAddresActivity_ViewBinding(ChooseAddresActivity target, View source) {
    this.target = target;

    // Lookups run in the order written and throw on the first missing or mistyped view, so a
    // layout without ll_rightimg leaves every field below unset.
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvChooseAddress = Utils.findRequiredViewAsType(source, R.id.rv_choose_address, "field 'rvChooseAddress'", RecyclerView.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view_divide is fetched with findRequiredView, which skips the type cast, so any View
    // subclass at this id is accepted.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAddresActivity target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRightimg = null;
    target.rlTitle = null;
    target.rvChooseAddress = null;
    target.tvAddAddress = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.view_divide = null;
    target.ldl = null;
    target.refreshLayout = null;
  }
}
