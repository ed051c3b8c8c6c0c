/*
 * Binds the activity's refresh layout and WebView fields to views found by id, and sets them back
 * to null on unbind.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScaleWebViewActivity_ViewBinding implements Unbinder {
  private ScaleWebViewActivity target;

  public ScaleWebViewActivity_ViewBinding(ScaleWebViewActivity target) {
    // For an activity the search root is the window's decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScaleWebViewActivity_ViewBinding(ScaleWebViewActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    ScaleWebViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.wb = null;
  }
}
