/*
 * ButterKnife binding for MyBookListActivity: the constructor finds six views by id in the given
 * root and stores them in the activity's fields, and unbind clears them. Binding must run after
 * the layout is set, because each lookup throws when its view is missing or of a different type.
 */
package com.talvoria.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBookListActivity_ViewBinding implements Unbinder {
  private MyBookListActivity target;

  public MyBookListActivity_ViewBinding(MyBookListActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public MyBookListActivity_ViewBinding(MyBookListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvBookNumView = Utils.findRequiredViewAsType(source, R.id.tv_bookNum, "field 'tvBookNumView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBookListActivity target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvBookNumView = null;
  }
}
