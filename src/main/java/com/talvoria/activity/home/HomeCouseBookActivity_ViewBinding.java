/*
 * Binds the single FrameLayout of HomeCouseBookActivity and clears it on unbind; the id
 * frameLayout must exist or construction throws.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class HomeCouseBookActivity_ViewBinding implements Unbinder {
  private HomeCouseBookActivity target;

  public HomeCouseBookActivity_ViewBinding(HomeCouseBookActivity target) {
    // Roots the lookup at the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeCouseBookActivity_ViewBinding(HomeCouseBookActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes any second unbind() throw.
    HomeCouseBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
