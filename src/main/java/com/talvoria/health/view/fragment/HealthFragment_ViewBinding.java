/*
 * Binds HealthFragment's WebView and ldl from the source tree and clears both fields in unbind().
 * unbind() only drops the fragment's references and calls nothing on the WebView itself; a second
 * call throws because the target has already been cleared.
 */
package com.talvoria.health.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  public HealthFragment_ViewBinding(HealthFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ldl = null;
  }
}
