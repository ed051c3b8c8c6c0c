/*
 * Binds a MockRemindDialog's title, close icon, text and close card views to its fields, and
 * clears them on unbind. Each view is looked up under one root and must exist with the expected
 * type; unbind may run only once.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MockRemindDialog_ViewBinding implements Unbinder {
  private MockRemindDialog target;

  @UiThread
  public MockRemindDialog_ViewBinding(MockRemindDialog target) {
    // Uses the window's decor view as root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockRemindDialog_ViewBinding(MockRemindDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The close icon's id comes from a library's resource class, not the app's own.
    target.ivClose = Utils.findRequiredViewAsType(source, com.baijiayun.live.ui.R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.cdClose = Utils.findRequiredViewAsType(source, R.id.cdClose, "field 'cdClose'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockRemindDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.tvContext = null;
    target.cdClose = null;
  }
}
