/*
 * Attaches four views of a NetworkActivity to its fields and clears them on unbind: the title, the
 * right-side text, the content text and a button.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class NetworkActivity_ViewBinding implements Unbinder {
  private NetworkActivity target;

  public NetworkActivity_ViewBinding(NetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkActivity_ViewBinding(NetworkActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Though named like a text view, tvNet is checked as a Button, so the layout must put a Button
    // or a subclass of it under tv_net.
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", Button.class);
  }

  @Override
  public void unbind() {
    NetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting target makes a second unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvContent = null;
    target.tvNet = null;
  }
}
