/*
 * Binds a RecyclerView and a title TextView of a VipQuanyiActivity and clears them on unbind,
 * under the ButterKnife Unbinder contract.
 */
package com.talvoria.activity.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class VipQuanyiActivity_ViewBinding implements Unbinder {
  private VipQuanyiActivity target;

  public VipQuanyiActivity_ViewBinding(VipQuanyiActivity target) {
    // Uses the window's decor view as the root; the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VipQuanyiActivity_ViewBinding(VipQuanyiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    VipQuanyiActivity target = this.target;
    // Throws on a repeated unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
  }
}
