/*
 * Binds CuoTiBenFuxiActivity's title bar, its rvCuotiben list and the LoadDataLayout ldl to views
 * of its layout by id; unbind releases them. The binding keeps the activity in target until
 * unbind, which may run once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class CuoTiBenFuxiActivity_ViewBinding implements Unbinder {
  private CuoTiBenFuxiActivity target;

  /**
   * Starts the search at the decor view, which holds everything the activity has set as its
   * content.
   */
  public CuoTiBenFuxiActivity_ViewBinding(CuoTiBenFuxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CuoTiBenFuxiActivity_ViewBinding(CuoTiBenFuxiActivity target, View source) {
    this.target = target;

    // Any absent id or wrong view class throws IllegalStateException with the quoted field text.
    // Fields are assigned in order, so those bound before a failure stay set.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvCuotiben = Utils.findRequiredViewAsType(source, R.id.rv_cuotiben, "field 'rvCuotiben'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CuoTiBenFuxiActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.rvCuotiben = null;
    target.ldl = null;
  }
}
