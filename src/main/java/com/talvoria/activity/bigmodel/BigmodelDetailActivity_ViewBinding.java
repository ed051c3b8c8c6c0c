/*
 * Binds BigmodelDetailActivity's single WebView field from its layout and nulls it on unbind. With
 * no parent binding, nothing else is bound or released here.
 */
package com.talvoria.activity.bigmodel;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class BigmodelDetailActivity_ViewBinding implements Unbinder {
  private BigmodelDetailActivity target;

  public BigmodelDetailActivity_ViewBinding(BigmodelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigmodelDetailActivity_ViewBinding(BigmodelDetailActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the view with id webView is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BigmodelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
