/*
 * Fills AnswerOldRecordActivity's title texts, list, load-state layout and SmartRefreshLayout
 * fields from the views in its layout, and nulls them in unbind. The five lookups run in the order
 * shown; if any id is missing the constructor throws before later fields are set, leaving the
 * activity partly bound.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class AnswerOldRecordActivity_ViewBinding implements Unbinder {
  private AnswerOldRecordActivity target;

  public AnswerOldRecordActivity_ViewBinding(AnswerOldRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerOldRecordActivity_ViewBinding(AnswerOldRecordActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Field rvRecord is bound to the view with id recycler_view, so the field name and the id do
    // not match; a change to either must keep this pairing.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnswerOldRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.rvRecord = null;
    target.ldl = null;
    target.refreshLayout = null;
  }
}
