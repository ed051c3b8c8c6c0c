/*
 * Binds the activity's WebView and LoadDataLayout fields to the views with ids webView and ldl,
 * found under the window's decor view or a given root, and clears them again on unbind.
 * findRequiredViewAsType fails when a view is missing or has another type. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.talvoria.health.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class HealthNewsDetailActivity_ViewBinding implements Unbinder {
  private HealthNewsDetailActivity target;

  public HealthNewsDetailActivity_ViewBinding(HealthNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthNewsDetailActivity_ViewBinding(HealthNewsDetailActivity target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wb'", WebView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HealthNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
    target.ldl = null;
  }
}
