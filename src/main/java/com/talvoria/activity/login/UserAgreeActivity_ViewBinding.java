/*
 * Looks up four views of UserAgreeActivity's layout by resource id and stores them in the
 * activity's fields, then clears them again in unbind. The lookup happens once in the constructor,
 * so the layout must already be in place when it runs.
 */
package com.talvoria.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

public class UserAgreeActivity_ViewBinding implements Unbinder {
  private UserAgreeActivity target;

  public UserAgreeActivity_ViewBinding(UserAgreeActivity target) {
    // Searches the window's decor view, so setContentView must have run before this constructor or
    // the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreeActivity_ViewBinding(UserAgreeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    UserAgreeActivity target = this.target;
    // A second unbind fails here with a clear message instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.wb = null;
  }
}
