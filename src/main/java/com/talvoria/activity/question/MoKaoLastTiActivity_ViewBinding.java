/*
 * Binds MoKaoLastTiActivity's LoadDataLayout ldl, title labels, a plain View viewDivide, its
 * RecyclerView, several result labels and the CardView cdReset to views by id; unbind releases the
 * same eleven fields. The activity stays referenced by target until unbind, which may succeed only
 * once.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MoKaoLastTiActivity_ViewBinding implements Unbinder {
  private MoKaoLastTiActivity target;

  public MoKaoLastTiActivity_ViewBinding(MoKaoLastTiActivity target) {
    // Searching under the decor view requires the activity's content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public MoKaoLastTiActivity_ViewBinding(MoKaoLastTiActivity target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException citing the quoted field if the id is absent
    // or the view is of a different class.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Fetched without a class, so only the id has to exist.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_zhengque = Utils.findRequiredViewAsType(source, R.id.tv_zhengque, "field 'tv_zhengque'", TextView.class);
    target.tv_zhengquelv = Utils.findRequiredViewAsType(source, R.id.tv_zhengquelv, "field 'tv_zhengquelv'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.cdReset = Utils.findRequiredViewAsType(source, R.id.cdReset, "field 'cdReset'", CardView.class);
  }

  @Override
  public void unbind() {
    MoKaoLastTiActivity target = this.target;
    // target is cleared before the fields, which makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldl = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.tv_zhengque = null;
    target.tv_zhengquelv = null;
    target.tvTime = null;
    target.tvAll = null;
    target.tvError = null;
    target.cdReset = null;
  }
}
