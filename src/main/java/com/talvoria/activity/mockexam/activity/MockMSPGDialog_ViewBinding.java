/*
 * Assigns MockMSPGDialog's six view fields by looking up their ids under a root view, and clears
 * them again in unbind.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.luck.picture.lib.photoview.PhotoView;

public class MockMSPGDialog_ViewBinding implements Unbinder {
  private MockMSPGDialog target;

  public MockMSPGDialog_ViewBinding(MockMSPGDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MockMSPGDialog_ViewBinding(MockMSPGDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // identifies the field in that message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
    target.cdPay = Utils.findRequiredViewAsType(source, R.id.cdPay, "field 'cdPay'", CardView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    target.llTimeDown = Utils.findRequiredViewAsType(source, R.id.llTimeDown, "field 'llTimeDown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", CountdownView.class);
  }

  @Override
  public void unbind() {
    MockMSPGDialog target = this.target;
    // The target reference is dropped before the fields, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.iv = null;
    target.cdPay = null;
    target.tvSure = null;
    target.llTimeDown = null;
    target.tvCountdown = null;
  }
}
