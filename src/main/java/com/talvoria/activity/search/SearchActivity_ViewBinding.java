/*
 * Binds thirteen views of SearchActivity from a source view and attaches a click listener to the
 * cancel text view that forwards to the activity's onViewClick. The cancel view is kept in its own
 * field so that unbind can remove that listener after nulling the activity's fields; otherwise the
 * view would keep a listener that holds the activity. All lookups are required, and unbind may run
 * only once.
 */
package com.talvoria.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held apart from target.tvCancel, because unbind nulls the activity's fields but still needs
   * this view to detach its listener.
   */
  private View tvCancelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listener below can capture it.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FlowLayout.class);
    // slidingTabLayout is the project's own SlidingTabLayout, found under the same id tab that the
    // list activities use.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    // One lookup serves both the field and the click handler; the message names both, so a missing
    // tv_cancel reports everything that depended on it.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one is reset,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.llHistoryContanier = Utils.findRequiredViewAsType(source, R.id.llHistoryContanier, "field 'llHistoryContanier'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.slidingTabLayout = null;
    target.etInput = null;
    target.tvCancel = null;
    target.ivClean = null;
    target.llActionbar = null;
    target.llHistoryContanier = null;
    target.llContainer = null;
    target.fl_history = null;
    target.ivDeleteHistory = null;
    target.srl = null;
    target.ldl = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the captured target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
