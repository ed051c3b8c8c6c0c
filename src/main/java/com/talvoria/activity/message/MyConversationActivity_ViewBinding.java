/*
 * Connects MyConversationActivity's ivBack, tvTitle, tvDesRule and flContainer fields to views
 * found in its layout, and unbind sets them back to null. Construction and unbind are meant to
 * happen once each, in that order.
 */
package com.talvoria.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyConversationActivity_ViewBinding implements Unbinder {
  private MyConversationActivity target;

  public MyConversationActivity_ViewBinding(MyConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any View may serve as source as long as it contains all four ids; otherwise construction stops
   * at the first missing one with an exception.
   */
  public MyConversationActivity_ViewBinding(MyConversationActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesRule = Utils.findRequiredViewAsType(source, R.id.tv_des_rule, "field 'tvDesRule'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyConversationActivity target = this.target;
    // Calling unbind after it already ran throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDesRule = null;
    target.flContainer = null;
  }
}
