/*
 * Binds MyDaTiKaActivity's GridView, title and right labels, back icon and the llClean layout to
 * views by id; unbind nulls those five fields.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class MyDaTiKaActivity_ViewBinding implements Unbinder {
  private MyDaTiKaActivity target;

  public MyDaTiKaActivity_ViewBinding(MyDaTiKaActivity target) {
    // The search root is the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyDaTiKaActivity_ViewBinding(MyDaTiKaActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field if the id is missing or the view
    // has another class.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDaTiKaActivity target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivBack = null;
    target.llClean = null;
  }
}
