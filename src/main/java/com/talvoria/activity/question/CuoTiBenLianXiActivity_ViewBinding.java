/*
 * Connects CuoTiBenLianXiActivity's title bar, its ViewPager vp and the tvPreTi and tvNextTi
 * labels to the views with matching ids; unbind clears all nine fields again. Lookups happen in
 * the constructor, so every id must already be in the content view when the binding is made.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CuoTiBenLianXiActivity_ViewBinding implements Unbinder {
  private CuoTiBenLianXiActivity target;

  /**
   * The one-argument form searches the whole window through its decor view.
   */
  public CuoTiBenLianXiActivity_ViewBinding(CuoTiBenLianXiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CuoTiBenLianXiActivity_ViewBinding(CuoTiBenLianXiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException citing the quoted field when the id is
    // missing or the view is not of the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvPreTi = Utils.findRequiredViewAsType(source, R.id.tv_pre_ti, "field 'tvPreTi'", TextView.class);
    target.tvNextTi = Utils.findRequiredViewAsType(source, R.id.tv_next_ti, "field 'tvNextTi'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CuoTiBenLianXiActivity target = this.target;
    // Reading and clearing target up front makes unbind fail on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.vp = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvPreTi = null;
    target.tvNextTi = null;
    target.tvRight = null;
    target.rlTitle = null;
  }
}
