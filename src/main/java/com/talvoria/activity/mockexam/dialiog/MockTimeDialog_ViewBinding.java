/*
 * Connects MockTimeDialog's view fields to the views in its layout and disconnects them again. The
 * one-argument constructor searches the dialog window's decor view. The two-argument one takes any
 * root view and assigns all twelve fields by resource id. It throws IllegalStateException when a
 * view is missing or has the wrong type. unbind nulls every field and may be called only once.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;

public class MockTimeDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MockTimeDialog target;

  @UiThread
  public MockTimeDialog_ViewBinding(MockTimeDialog target) {
    // The decor view holds the layout only after setContentView, so binding has to come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockTimeDialog_ViewBinding(MockTimeDialog target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing or mistyped id points straight
    // at the field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", CountdownView.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", TextView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", TextView.class);
    target.tvEndRemind = Utils.findRequiredViewAsType(source, R.id.tvEndRemind, "field 'tvEndRemind'", TextView.class);
    target.cdPause = Utils.findRequiredViewAsType(source, R.id.cdPause, "field 'cdPause'", CardView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    target.llloading = Utils.findRequiredViewAsType(source, R.id.llloading, "field 'llloading'", LinearLayout.class);
    target.btnResetTime = Utils.findRequiredViewAsType(source, R.id.btnResetTime, "field 'btnResetTime'", TextView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.llComplete, "field 'llComplete'", LinearLayout.class);
    target.cdSubmit = Utils.findRequiredViewAsType(source, R.id.cdSubmit, "field 'cdSubmit'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockTimeDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog's view fields no longer reference the layout's views.
    target.ivClose = null;
    target.tvUpdateTitle = null;
    target.tvCountdown = null;
    target.btnStatus = null;
    target.btnReset = null;
    target.tvEndRemind = null;
    target.cdPause = null;
    target.btnSubmit = null;
    target.llloading = null;
    target.btnResetTime = null;
    target.llComplete = null;
    target.cdSubmit = null;
  }
}
