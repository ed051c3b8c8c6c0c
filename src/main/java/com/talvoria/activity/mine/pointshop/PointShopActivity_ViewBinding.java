/*
 * Looks up the title bar, a GridView and a LoadDataLayout of a PointShopActivity and clears them
 * on unbind, through the ButterKnife Unbinder contract. The one-argument constructor picks the
 * window's decor view as the root and hands off to the two-argument one. That constructor fails on
 * the first required id it cannot find or cast.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class PointShopActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private PointShopActivity target;

  public PointShopActivity_ViewBinding(PointShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointShopActivity_ViewBinding(PointShopActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    // LoadDataLayout is a custom widget, so the cast succeeds only if the ldl id names that class
    // or a subclass in the layout.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    PointShopActivity target = this.target;
    // Throws instead of clearing twice when the bindings are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.gv = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.ldl = null;
  }
}
