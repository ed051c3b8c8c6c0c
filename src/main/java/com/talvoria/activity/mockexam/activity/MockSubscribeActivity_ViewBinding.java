/*
 * Binds the four views of MockSubscribeActivity to its fields by id and clears them again on
 * unbind. When no root view is given, the activity's window decor view is used. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time rather than later.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MockSubscribeActivity_ViewBinding implements Unbinder {
  private MockSubscribeActivity target;

  public MockSubscribeActivity_ViewBinding(MockSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MockSubscribeActivity_ViewBinding(MockSubscribeActivity target, View source) {
    this.target = target;

    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tvSubscribe, "field 'tvSubscribe'", TextView.class);
    target.tvUnsubscribe = Utils.findRequiredViewAsType(source, R.id.tvUnsubscribe, "field 'tvUnsubscribe'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MockSubscribeActivity target = this.target;
    // unbind can run once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTitle = null;
    target.tvSubscribe = null;
    target.tvUnsubscribe = null;
    target.smartRefreshLayout = null;
  }
}
