/*
 * Binds LianxiDaTiKaActivity's ivBack, tvTitle, tvRight and gridView to the views with those ids;
 * unbind sets the four fields to null.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class LianxiDaTiKaActivity_ViewBinding implements Unbinder {
  private LianxiDaTiKaActivity target;

  public LianxiDaTiKaActivity_ViewBinding(LianxiDaTiKaActivity target) {
    // Looks up views under the decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LianxiDaTiKaActivity_ViewBinding(LianxiDaTiKaActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field if its id is absent or its view
    // is of another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    LianxiDaTiKaActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.gridView = null;
  }
}
