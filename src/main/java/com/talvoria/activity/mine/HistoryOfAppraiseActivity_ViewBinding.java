/*
 * Connects a HistoryOfAppraiseActivity to four views of its layout and releases them again. The
 * constructor looks each view up by id and stores it in the activity's field, and unbind clears
 * those fields. Binding has to run after the activity's content view is set, and unbind may run
 * only once per binding.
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

public class HistoryOfAppraiseActivity_ViewBinding implements Unbinder {
  private HistoryOfAppraiseActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups fail unless the layout is already
   * attached.
   */
  public HistoryOfAppraiseActivity_ViewBinding(HistoryOfAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfAppraiseActivity_ViewBinding(HistoryOfAppraiseActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvAppraise = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvAppraise'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    HistoryOfAppraiseActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvAppraise = null;
    target.refreshLayout = null;
    target.ldl = null;
  }
}
