/*
 * Binds HotCateActivity's back icon, title, list, pull-to-refresh container and load-state layout
 * into the activity and clears them on unbind. Each id is required and checked against its view
 * class, so a layout without one of them makes the constructor throw.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotCateActivity_ViewBinding implements Unbinder {
  private HotCateActivity target;

  /**
   * Searches the decor view, so the activity's layout must be set first.
   */
  public HotCateActivity_ViewBinding(HotCateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotCateActivity_ViewBinding(HotCateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HotCateActivity target = this.target;
    // Throws if the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvPage = null;
    target.srl = null;
    target.ldl = null;
  }
}
