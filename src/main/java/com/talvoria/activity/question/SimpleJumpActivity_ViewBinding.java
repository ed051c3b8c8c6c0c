/*
 * Finds seven views in SimpleJumpActivity's layout by id, assigns them to its fields, and clears
 * those fields again on unbind. The one-argument constructor binds against the activity window's
 * decor view. findRequiredViewAsType fails when an id is missing or the view has a different type.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SimpleJumpActivity_ViewBinding implements Unbinder {
  private SimpleJumpActivity target;

  public SimpleJumpActivity_ViewBinding(SimpleJumpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleJumpActivity_ViewBinding(SimpleJumpActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tv_zhengque = Utils.findRequiredViewAsType(source, R.id.tv_zhengque, "field 'tv_zhengque'", TextView.class);
    target.tv_cuoti = Utils.findRequiredViewAsType(source, R.id.tv_cuoti, "field 'tv_cuoti'", TextView.class);
    target.tv_cuotilv = Utils.findRequiredViewAsType(source, R.id.tv_cuotilv, "field 'tv_cuotilv'", TextView.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleJumpActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgUser = null;
    target.tvUserName = null;
    target.tv_zhengque = null;
    target.tv_cuoti = null;
    target.tv_cuotilv = null;
    target.tvLianxi = null;
  }
}
