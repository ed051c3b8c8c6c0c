/*
 * Binds twelve views of RetrenchJumpActivity from one source view and releases them in unbind;
 * among them are a SmartRefreshLayout, a RoundedImageView and the right-side title controls. Each
 * id is looked up with a class check, so the layout must hold every one with a matching type. Both
 * constructors end with all fields set. Unbind must be called at most once, because it clears the
 * stored target before the fields.
 */
package com.talvoria.activity.question.retrench;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;

public class RetrenchJumpActivity_ViewBinding implements Unbinder {
  private RetrenchJumpActivity target;

  public RetrenchJumpActivity_ViewBinding(RetrenchJumpActivity target) {
    // Uses the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RetrenchJumpActivity_ViewBinding(RetrenchJumpActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // ll_rightimg and iv_rightimg keep the underscore spelling of their ids, while the
    // neighbouring fields are camel case.
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.tvCorrentNum = Utils.findRequiredViewAsType(source, R.id.tvCorrentNum, "field 'tvCorrentNum'", TextView.class);
    target.tvcorrendro = Utils.findRequiredViewAsType(source, R.id.tvcorrendro, "field 'tvcorrendro'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", TextView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tvTitleNum, "field 'tvTitleNum'", TextView.class);
    // img_user must be a RoundedImageView; a plain ImageView under that id throws.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    RetrenchJumpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind hit the exception above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.ll_rightimg = null;
    target.tvTitle = null;
    target.iv_rightimg = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    target.tvCorrentNum = null;
    target.tvcorrendro = null;
    target.tvLianxi = null;
    target.tvTitleNum = null;
    target.imgUser = null;
    target.tvUserName = null;
  }
}
