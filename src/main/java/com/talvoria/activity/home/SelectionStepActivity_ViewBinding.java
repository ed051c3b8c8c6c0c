/*
 * Binds SelectionStepActivity's title text view from its layout and nulls it on unbind; a missing
 * tv_title throws during construction.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class SelectionStepActivity_ViewBinding implements Unbinder {
  private SelectionStepActivity target;

  public SelectionStepActivity_ViewBinding(SelectionStepActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectionStepActivity_ViewBinding(SelectionStepActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A repeated call throws here.
    SelectionStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
