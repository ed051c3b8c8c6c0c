/*
 * Binds seven views of YuYueSuccessActivity to the activity's fields: the back icon, the title bar
 * with its right-hand text and image, and the tv_finish text. All seven are cleared on unbind, and
 * the binding holds the activity only until then.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class YuYueSuccessActivity_ViewBinding implements Unbinder {
  private YuYueSuccessActivity target;

  public YuYueSuccessActivity_ViewBinding(YuYueSuccessActivity target) {
    // Searching from the decor view needs the content view already set on the window; otherwise
    // the first required lookup, iv_back, fails.
    this(target, target.getWindow().getDecorView());
  }

  public YuYueSuccessActivity_ViewBinding(YuYueSuccessActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    YuYueSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so once unbind has started, a repeat call throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.tvFinish = null;
  }
}
