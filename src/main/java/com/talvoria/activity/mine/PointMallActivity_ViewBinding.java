/*
 * Binds PointMallActivity's view fields to views found by id under a root view, and clears those
 * fields again in unbind.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PointMallActivity_ViewBinding implements Unbinder {
  private PointMallActivity target;

  public PointMallActivity_ViewBinding(PointMallActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PointMallActivity_ViewBinding(PointMallActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, naming the field in the message, so a layout
    // missing any of these views fails here.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvSendAdvice = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvSendAdvice'", TextView.class);
    target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
    target.tvGoGetPoint = Utils.findRequiredViewAsType(source, R.id.tv_go_get_point, "field 'tvGoGetPoint'", TextView.class);
    target.tabSort = Utils.findRequiredViewAsType(source, R.id.tab_sort, "field 'tabSort'", SlidingTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.flExchangeRecord = Utils.findRequiredView(source, R.id.fl_exchange_record, "field 'flExchangeRecord'");
    target.flPointRank = Utils.findRequiredView(source, R.id.fl_point_rank, "field 'flPointRank'");
    target.flPointDetail = Utils.findRequiredView(source, R.id.fl_point_detail, "field 'flPointDetail'");
  }

  @Override
  public void unbind() {
    PointMallActivity target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.noticeView = null;
    target.tvSendAdvice = null;
    target.tvMyPoint = null;
    target.tvGoGetPoint = null;
    target.tabSort = null;
    target.vpContainer = null;
    target.flExchangeRecord = null;
    target.flPointRank = null;
    target.flPointDetail = null;
  }
}
