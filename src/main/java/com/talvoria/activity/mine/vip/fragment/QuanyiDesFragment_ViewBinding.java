/*
 * Binds the single WebView of a QuanyiDesFragment from a root view the caller supplies and drops
 * the reference on unbind, under the ButterKnife Unbinder contract.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class QuanyiDesFragment_ViewBinding implements Unbinder {
  private QuanyiDesFragment target;

  /**
   * There is no window-based constructor: the caller passes the fragment's root to search.
   */
  public QuanyiDesFragment_ViewBinding(QuanyiDesFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    QuanyiDesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
