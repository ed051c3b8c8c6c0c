/*
 * Binds the activity's flFragment field to the fl_container view found under a root view, and
 * clears that binding again on unbind.
 */
package com.talvoria.activity.bigmodel;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class TestAIActivity_ViewBinding implements Unbinder {
  private TestAIActivity target;

  @UiThread
  public TestAIActivity_ViewBinding(TestAIActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set for
    // fl_container to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAIActivity_ViewBinding(TestAIActivity target, View source) {
    this.target = target;

    // A required lookup: binding fails with an exception if fl_container is missing or is not a
    // FrameLayout.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAIActivity target = this.target;
    // target is null only after an earlier unbind, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragment = null;
  }
}
