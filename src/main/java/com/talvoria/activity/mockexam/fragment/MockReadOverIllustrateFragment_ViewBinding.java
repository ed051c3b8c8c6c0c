/*
 * Assigns the fragment's five view fields from a root view by resource id and clears them on
 * unbind. Each lookup throws IllegalStateException naming its field when the id is missing or the
 * view has another type.
 */
package com.talvoria.activity.mockexam.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.luck.picture.lib.photoview.PhotoView;

public class MockReadOverIllustrateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it so a second unbind throws "Bindings already cleared."
   */
  private MockReadOverIllustrateFragment target;

  @UiThread
  public MockReadOverIllustrateFragment_ViewBinding(MockReadOverIllustrateFragment target,
      View source) {
    this.target = target;

    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
    target.llTimeDown = Utils.findRequiredViewAsType(source, R.id.llTimeDown, "field 'llTimeDown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", CountdownView.class);
    target.tvConfired = Utils.findRequiredViewAsType(source, R.id.tvConfired, "field 'tvConfired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockReadOverIllustrateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards all five of the fragment's view fields are null.
    target.cd = null;
    target.iv = null;
    target.llTimeDown = null;
    target.tvCountdown = null;
    target.tvConfired = null;
  }
}
