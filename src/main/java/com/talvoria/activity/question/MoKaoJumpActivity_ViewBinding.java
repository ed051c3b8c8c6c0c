/*
 * Attaches MoKaoJumpActivity's view fields to views looked up by id under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity's decor view as that
 * root. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during binding and names the field.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoKaoJumpActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, after which it is null.
   */
  private MoKaoJumpActivity target;

  public MoKaoJumpActivity_ViewBinding(MoKaoJumpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoKaoJumpActivity_ViewBinding(MoKaoJumpActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of
    // another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_tixing = Utils.findRequiredViewAsType(source, R.id.tv_tixing, "field 'tv_tixing'", TextView.class);
    target.tv_hgbz = Utils.findRequiredViewAsType(source, R.id.tv_hgbz, "field 'tv_hgbz'", TextView.class);
    target.tvhgbzTitle = Utils.findRequiredViewAsType(source, R.id.tvhgbzTitle, "field 'tvhgbzTitle'", TextView.class);
    target.tv_ks = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'tv_ks'", TextView.class);
    target.tvKstl = Utils.findRequiredViewAsType(source, R.id.tv_kstl, "field 'tvKstl'", TextView.class);
    target.tvKssj = Utils.findRequiredViewAsType(source, R.id.tv_kssj, "field 'tvKssj'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoKaoJumpActivity target = this.target;
    // A second unbind call fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released after unbinding.
    target.smartRefreshLayout = null;
    target.tvTitle = null;
    target.tv_tixing = null;
    target.tv_hgbz = null;
    target.tvhgbzTitle = null;
    target.tv_ks = null;
    target.tvKstl = null;
    target.tvKssj = null;
    target.ivRightimg = null;
    target.llRightimg = null;
  }
}
