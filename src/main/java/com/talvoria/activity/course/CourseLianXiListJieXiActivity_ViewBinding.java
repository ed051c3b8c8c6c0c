/*
 * Reads nine views of CourseLianXiListJieXiActivity's layout into its fields: the question-number,
 * time and hand-in texts, the ViewPager, previous and next texts, and three images. unbind() nulls
 * them all. No listeners are attached, so target is the binding's only state.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds CourseLianXiListJieXiActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseLianXiListJieXiActivity_ViewBinding implements Unbinder {
  private CourseLianXiListJieXiActivity target;

  /**
   * Decor-view root: call only after the activity's content view exists.
   */
  public CourseLianXiListJieXiActivity_ViewBinding(CourseLianXiListJieXiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLianXiListJieXiActivity_ViewBinding(CourseLianXiListJieXiActivity target, View source) {
    this.target = target;

    // The first missing id or wrong class throws, leaving the fields assigned up to that point set
    // on the activity.
    target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJiaojuan = Utils.findRequiredViewAsType(source, R.id.tv_jiaojuan, "field 'tvJiaojuan'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvPreTi = Utils.findRequiredViewAsType(source, R.id.tv_pre_ti, "field 'tvPreTi'", TextView.class);
    target.tvNextTi = Utils.findRequiredViewAsType(source, R.id.tv_next_ti, "field 'tvNextTi'", TextView.class);
    target.ivDatika = Utils.findRequiredViewAsType(source, R.id.iv_datika, "field 'ivDatika'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivIscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'ivIscollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseLianXiListJieXiActivity target = this.target;
    // Rejects a second unbind(), since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only activity fields are nulled; this binding set no listeners, so there are none to remove.
    target.tvTiHao = null;
    target.tvTime = null;
    target.tvJiaojuan = null;
    target.vp = null;
    target.tvPreTi = null;
    target.tvNextTi = null;
    target.ivDatika = null;
    target.ivBack = null;
    target.ivIscollect = null;
  }
}
