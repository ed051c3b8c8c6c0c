/*
 * Binds CtbLianxiActivity's view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each typed lookup goes through Utils.findRequiredViewAsType, which
 * fails with the quoted field description when a required id is missing or has the wrong type;
 * questionSwipeGuide is bound as a plain View.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CtbLianxiActivity_ViewBinding implements Unbinder {
  private CtbLianxiActivity target;

  public CtbLianxiActivity_ViewBinding(CtbLianxiActivity target) {
    // getDecorView gives the root of the whole window, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public CtbLianxiActivity_ViewBinding(CtbLianxiActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvJiaojuan = Utils.findRequiredViewAsType(source, R.id.tv_jiaojuan, "field 'tvJiaojuan'", TextView.class);
    target.ivIscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'ivIscollect'", ImageView.class);
    target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.questionSwipeGuide = Utils.findRequiredView(source, R.id.ll_question_swipe_guide, "field 'questionSwipeGuide'");
  }

  @Override
  public void unbind() {
    CtbLianxiActivity target = this.target;
    // unbind may run only once per binding: target is nulled before the fields are cleared, so a
    // second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.ivBack = null;
    target.llBack = null;
    target.tv_time = null;
    target.vp = null;
    target.tvJiaojuan = null;
    target.ivIscollect = null;
    target.tvTiHao = null;
    target.ivMenu = null;
    target.llFeedBack = null;
    target.llCollect = null;
    target.llFontSize = null;
    target.llMenu = null;
    target.questionSwipeGuide = null;
  }
}
