/*
 * Wires LastTiActivity's RecyclerView, the CardView cdReset, a plain View viewDivide, several
 * TextViews and the LoadDataLayout ldl to its layout by id; unbind drops every one of those
 * references. The binding holds the activity until unbind, which can succeed only once.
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

public class LastTiActivity_ViewBinding implements Unbinder {
  private LastTiActivity target;

  public LastTiActivity_ViewBinding(LastTiActivity target) {
    // Searching from the decor view means the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LastTiActivity_ViewBinding(LastTiActivity target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException with the quoted field text when an id is absent or the
    // view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cdReset = Utils.findRequiredViewAsType(source, R.id.cdReset, "field 'cdReset'", CardView.class);
    // viewDivide is fetched without a class, so any view with this id is accepted.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tv_zhengque = Utils.findRequiredViewAsType(source, R.id.tv_zhengque, "field 'tv_zhengque'", TextView.class);
    target.tv_zhengquelv = Utils.findRequiredViewAsType(source, R.id.tv_zhengquelv, "field 'tv_zhengquelv'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LastTiActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cdReset = null;
    target.viewDivide = null;
    target.tvRight = null;
    target.tv_zhengque = null;
    target.tv_zhengquelv = null;
    target.tvAll = null;
    target.tvError = null;
    target.tvTime = null;
    target.ldl = null;
    target.tvTitle = null;
  }
}
