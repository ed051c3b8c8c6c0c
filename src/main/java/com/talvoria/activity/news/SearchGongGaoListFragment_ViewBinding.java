/*
 * Binds the list, pull-to-refresh container, load-state layout and tab strip of
 * SearchGongGaoListFragment into the fragment's fields and clears them on unbind. With only a
 * two-argument constructor, the caller passes the fragment's inflated root view, and each id must
 * be present under it with the requested class.
 */
package com.talvoria.activity.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGongGaoListFragment_ViewBinding implements Unbinder {
  private SearchGongGaoListFragment target;

  public SearchGongGaoListFragment_ViewBinding(SearchGongGaoListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // slidingTabLayout is looked up under the id tab.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    SearchGongGaoListFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.slidingTabLayout = null;
  }
}
