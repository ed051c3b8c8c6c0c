/*
 * A ButterKnife binding for MockRemindDialog that finds the close and confirm views and gives each
 * a debounced listener forwarding to onViewClick. It keeps both views so that unbind can detach
 * the listeners.
 */
package com.talvoria.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MockRemindDialog_ViewBinding implements Unbinder {
  private MockRemindDialog target;

  private View ivCloseView;

  private View tvSureView;

  public MockRemindDialog_ViewBinding(MockRemindDialog target) {
    // Uses the decor view as the source, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MockRemindDialog_ViewBinding(final MockRemindDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
