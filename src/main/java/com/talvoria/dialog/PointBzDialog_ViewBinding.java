/*
 * Binds PointBzDialog to its layout, fills ivHeadimg, tvCourseName, tvGoZuanpoint and ivFinish,
 * and forwards debounced taps on tv_go_zuanpoint and iv_finish to the dialog's single onViewClick.
 * The two clickable views are also held in this object so unbind() can strip their listeners after
 * nulling the dialog's fields. Each listener captures the dialog, so each view stays linked to the
 * dialog until its listener is removed.
 */
package com.talvoria.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the four views of dialog_point_bz and routes clicks on tv_go_zuanpoint and iv_finish to
 * onViewClick.
 */
public class PointBzDialog_ViewBinding implements Unbinder {
  private PointBzDialog target;

  private View tvGoZuanpointView;

  private View ivFinishView;

  /**
   * Looks the views up in the dialog's decor view, so the content layout must be set before this
   * is called.
   */
  public PointBzDialog_ViewBinding(PointBzDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointBzDialog_ViewBinding(final PointBzDialog target, View source) {
    this.target = target;

    View view;
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_zuanpoint, "field 'tvGoZuanpoint' and method 'onViewClick'");
    target.tvGoZuanpoint = Utils.castView(view, R.id.tv_go_zuanpoint, "field 'tvGoZuanpoint'", TextView.class);
    tvGoZuanpointView = view;
    // DebouncingOnClickListener drops a second tap that arrives before its re-enable is posted
    // back on the main thread, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointBzDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimg = null;
    target.tvCourseName = null;
    target.tvGoZuanpoint = null;
    target.ivFinish = null;

    tvGoZuanpointView.setOnClickListener(null);
    tvGoZuanpointView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
