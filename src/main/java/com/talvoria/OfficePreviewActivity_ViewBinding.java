/*
 * Binds OfficePreviewActivity's title-bar views to its fields and clears them again. The
 * constructor lets BaseActivity_ViewBinding bind first and then fills this class's fields from the
 * same source root. Unbind reverses that order: it nulls its own fields before handing on to the
 * parent.
 */
package com.talvoria;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.activity.BaseActivity_ViewBinding;

public class OfficePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OfficePreviewActivity target;

  public OfficePreviewActivity_ViewBinding(OfficePreviewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OfficePreviewActivity_ViewBinding(OfficePreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OfficePreviewActivity target = this.target;
    // A null target marks this binding as already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.tvRight = null;
    target.ivCollect = null;
    target.viewDivide = null;
    target.rlRightTwo = null;

    super.unbind();
  }
}
