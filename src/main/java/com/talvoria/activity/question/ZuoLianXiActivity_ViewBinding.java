/*
 * Wires the activity's view fields to the views found by id, and releases them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument form
 * accepts any root view. Each lookup fails with an error naming the field when the id is absent or
 * the view has the wrong type. unbind must follow a successful bind and may run only once per
 * instance.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ZuoLianXiActivity_ViewBinding implements Unbinder {
  private ZuoLianXiActivity target;

  public ZuoLianXiActivity_ViewBinding(ZuoLianXiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZuoLianXiActivity_ViewBinding(ZuoLianXiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view; the quoted text is used only in the
    // error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvJiaojuan = Utils.findRequiredViewAsType(source, R.id.tv_jiaojuan, "field 'tvJiaojuan'", TextView.class);
    target.ivIscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'ivIscollect'", ImageView.class);
    target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
    target.cvSubmit = Utils.findRequiredViewAsType(source, R.id.cvSubmit, "field 'cvSubmit'", CardView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    // Bound without a cast, so this field stays a plain View.
    target.questionSwipeGuide = Utils.findRequiredView(source, R.id.ll_question_swipe_guide, "field 'questionSwipeGuide'");
  }

  @Override
  public void unbind() {
    ZuoLianXiActivity target = this.target;
    // Clearing target first makes a second unbind throw, instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.ivBack = null;
    target.tv_time = null;
    target.vp = null;
    target.tvJiaojuan = null;
    target.ivIscollect = null;
    target.tvTiHao = null;
    target.cvSubmit = null;
    target.tvSubmit = null;
    target.llFeedBack = null;
    target.llCollect = null;
    target.llFontSize = null;
    target.llMenu = null;
    target.tvMenu = null;
    target.questionSwipeGuide = null;
  }
}
