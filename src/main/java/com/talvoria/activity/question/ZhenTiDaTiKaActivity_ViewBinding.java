/*
 * Finds the back button, title, right-hand text and RecyclerView of ZhenTiDaTiKaActivity by id in
 * the source view and assigns them to its fields. unbind sets all four back to null and can run
 * only once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class ZhenTiDaTiKaActivity_ViewBinding implements Unbinder {
  private ZhenTiDaTiKaActivity target;

  public ZhenTiDaTiKaActivity_ViewBinding(ZhenTiDaTiKaActivity target) {
    // Searching the decor view requires the activity's layout to be attached already.
    this(target, target.getWindow().getDecorView());
  }

  public ZhenTiDaTiKaActivity_ViewBinding(ZhenTiDaTiKaActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // rvDatika must be a RecyclerView, or the lookup throws with this field named in its message.
    target.rvDatika = Utils.findRequiredViewAsType(source, R.id.rv_datika, "field 'rvDatika'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhenTiDaTiKaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvDatika = null;
  }
}
