/*
 * Connects TakePhotoSolveActivity's annotated fields to views in its layout and routes clicks on
 * the history and rules views to onViewClicked. The constructor does all the binding at once and
 * keeps the two clicked views, so that unbind can detach their listeners and null every field;
 * unbind may run only once.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveBottomActionView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveStepBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TakePhotoSolveActivity_ViewBinding implements Unbinder {
  private TakePhotoSolveActivity target;

  /**
   * Kept only so that unbind can remove the listeners set in the constructor.
   */
  private View view7f0a12de;

  private View view7f0a13fd;

  @UiThread
  public TakePhotoSolveActivity_ViewBinding(TakePhotoSolveActivity target) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoSolveActivity_ViewBinding(final TakePhotoSolveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.robotView = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'robotView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'historyView' and method 'onViewClicked'");
    target.historyView = Utils.castView(view, R.id.tv_history, "field 'historyView'", TextView.class);
    view7f0a12de = view;
    // The debouncing listener drops further clicks until the main thread has run its posted reset,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stepBar = Utils.findRequiredViewAsType(source, R.id.step_bar, "field 'stepBar'", TakePhotoSolveStepBar.class);
    target.bottomActionView = Utils.findRequiredViewAsType(source, R.id.bottom_action, "field 'bottomActionView'", TakePhotoSolveBottomActionView.class);
    // tv_rules has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_rules, "method 'onViewClicked'");
    view7f0a13fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoSolveActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeView = null;
    target.robotView = null;
    target.historyView = null;
    target.refreshLayout = null;
    target.stepBar = null;
    target.bottomActionView = null;

    view7f0a12de.setOnClickListener(null);
    view7f0a12de = null;
    view7f0a13fd.setOnClickListener(null);
    view7f0a13fd = null;
  }
}
