/*
 * Binds the news web view activity's refresh layout and web view fields to views found by id,
 * under either the window's decor view or a given root, and clears them again on unbind.
 */
package com.talvoria.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsWebViewActivity_ViewBinding implements Unbinder {
  private NewsWebViewActivity target;

  public NewsWebViewActivity_ViewBinding(NewsWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsWebViewActivity_ViewBinding(NewsWebViewActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    NewsWebViewActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.wb = null;
  }
}
