/*
 * Copies views from DayTiHomeActivity's inflated layout into that activity's fields, and later
 * clears them. A constructor looks up each view by id under a root view and stores it in the
 * activity. unbind then nulls the same nine fields. Binding has to run after the layout exists,
 * and unbind may run only once per instance.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class DayTiHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. The constructor sets it and unbind clears it, so null
   * means the bindings were already released.
   */
  private DayTiHomeActivity target;

  public DayTiHomeActivity_ViewBinding(DayTiHomeActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set. Otherwise every optional lookup below finds nothing and leaves its field null.
    this(target, target.getWindow().getDecorView());
  }

  public DayTiHomeActivity_ViewBinding(DayTiHomeActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is missing from the layout instead of
    // failing. A view found with an incompatible type still makes ButterKnife throw, and the
    // quoted field description goes into that error.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ldl = Utils.findOptionalViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rv = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DayTiHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.ldl = null;
    target.rv = null;
    target.srl = null;
  }
}
