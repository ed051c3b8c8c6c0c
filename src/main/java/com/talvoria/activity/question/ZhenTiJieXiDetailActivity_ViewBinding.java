/*
 * Binds the view fields of ZhenTiJieXiDetailActivity by resource id and clears them again. The
 * one-argument constructor searches the whole window's decor view, while the two-argument one
 * searches a given root. Each lookup is required, so a missing view or one of the wrong class
 * fails at bind time with the field's name in the message. unbind nulls every field and marks the
 * binding as cleared, so a second call throws.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ZhenTiJieXiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings are already cleared.
   */
  private ZhenTiJieXiDetailActivity target;

  public ZhenTiJieXiDetailActivity_ViewBinding(ZhenTiJieXiDetailActivity target) {
    // The decor view is the window's root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZhenTiJieXiDetailActivity_ViewBinding(ZhenTiJieXiDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView. The quoted field name is used only
    // in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", ListView.class);
    target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvIsRight = Utils.findRequiredViewAsType(source, R.id.tv_is_right, "field 'tvIsRight'", TextView.class);
    target.tvRightDaan = Utils.findRequiredViewAsType(source, R.id.tv_right_daan, "field 'tvRightDaan'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.tvDaan = Utils.findRequiredViewAsType(source, R.id.tv_daan, "field 'tvDaan'", TextView.class);
    target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
    // line and line1 are declared as plain View, so they use the untyped lookup with no class
    // check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llRightDaan = Utils.findRequiredViewAsType(source, R.id.ll_right_daan, "field 'llRightDaan'", LinearLayout.class);
    target.tvWdtMyans = Utils.findRequiredViewAsType(source, R.id.tv_wdt_myans, "field 'tvWdtMyans'", TextView.class);
    target.tvWdtDaancontent = Utils.findRequiredViewAsType(source, R.id.tv_wdt_daancontent, "field 'tvWdtDaancontent'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  public void unbind() {
    ZhenTiJieXiDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast on the guard above.
    this.target = null;

    // Dropping every view reference lets the views be released while the activity object is still
    // alive.
    target.tvTitle = null;
    target.tvRight = null;
    target.wb = null;
    target.lvDaan = null;
    target.llDaan = null;
    target.ivBack = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvIsRight = null;
    target.tvRightDaan = null;
    target.tvMyAnswer = null;
    target.tvDaan = null;
    target.tvTixingType = null;
    target.line = null;
    target.llRightDaan = null;
    target.tvWdtMyans = null;
    target.tvWdtDaancontent = null;
    target.line1 = null;
  }
}
