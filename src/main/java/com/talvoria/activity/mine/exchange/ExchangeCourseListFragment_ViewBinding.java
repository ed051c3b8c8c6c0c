/*
 * Binds ExchangeCourseListFragment's LoadDataLayout, SmartRefreshLayout and RecyclerView, found
 * under the view the caller passes, into its fields, and nulls them on unbind.
 */
package com.talvoria.activity.mine.exchange;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ExchangeCourseListFragment_ViewBinding implements Unbinder {
  private ExchangeCourseListFragment target;

  /**
   * With no window to search, the fragment must pass its inflated root. A missing or wrongly typed
   * view stops construction with an IllegalStateException.
   */
  public ExchangeCourseListFragment_ViewBinding(ExchangeCourseListFragment target, View source) {
    this.target = target;

    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExchangeCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ldl = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
