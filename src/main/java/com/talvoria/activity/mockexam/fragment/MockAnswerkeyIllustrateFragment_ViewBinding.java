/*
 * Assigns the fragment's cd and iv fields from a root view by resource id and clears both on
 * unbind. It throws IllegalStateException if either view is missing or has the wrong type.
 */
package com.talvoria.activity.mockexam.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.luck.picture.lib.photoview.PhotoView;

public class MockAnswerkeyIllustrateFragment_ViewBinding implements Unbinder {
  private MockAnswerkeyIllustrateFragment target;

  @UiThread
  public MockAnswerkeyIllustrateFragment_ViewBinding(MockAnswerkeyIllustrateFragment target,
      View source) {
    this.target = target;

    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockAnswerkeyIllustrateFragment target = this.target;
    // target is nulled first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cd = null;
    target.iv = null;
  }
}
