/*
 * Connects a PointLogActivity to its title bar, a RadioGroup, four RadioButton tabs and a
 * ViewPager, then releases them on unbind under the ButterKnife Unbinder contract. The constructor
 * runs the lookups in a fixed order and stops at the first missing or mistyped view. unbind resets
 * the target before clearing the fields and refuses a second call.
 */
package com.talvoria.activity.mine.pointshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PointLogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  private PointLogActivity target;

  public PointLogActivity_ViewBinding(PointLogActivity target) {
    // Searches the whole decor view, so the content layout must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  public PointLogActivity_ViewBinding(PointLogActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The four tabs and their group are bound as separate fields; this code sets no check listener
    // and no link between them and the pager.
    target.tabAll = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tabAll'", RadioButton.class);
    target.tabDaiFahuo = Utils.findRequiredViewAsType(source, R.id.tab_dai_fahuo, "field 'tabDaiFahuo'", RadioButton.class);
    target.tabDaiShouhuo = Utils.findRequiredViewAsType(source, R.id.tab_dai_shouhuo, "field 'tabDaiShouhuo'", RadioButton.class);
    target.tabFinish = Utils.findRequiredViewAsType(source, R.id.tab_finish, "field 'tabFinish'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PointLogActivity target = this.target;
    // A second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tabAll = null;
    target.tabDaiFahuo = null;
    target.tabDaiShouhuo = null;
    target.tabFinish = null;
    target.rg = null;
    target.vp = null;
    target.tvRight = null;
    target.llRightimg = null;
    target.ivRightimg = null;
  }
}
