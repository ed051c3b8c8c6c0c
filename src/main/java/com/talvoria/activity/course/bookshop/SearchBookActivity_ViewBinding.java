/*
 * Binds the book search screen's views into SearchBookActivity's fields and attaches a click
 * listener to the tv_cancel view that forwards to the activity's onViewClick. The constructor does
 * every lookup and wires the listener. unbind() then nulls the fields and detaches the listener
 * through the stored tvCancelView, which is why that view is kept in a field of its own.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds SearchBookActivity's views and click handlers to its layout; unbind() clears them and may run only once.
 */
public class SearchBookActivity_ViewBinding implements Unbinder {
  private SearchBookActivity target;

  /**
   * Holds the tv_cancel view between construction and unbind() so its listener can be removed; the
   * activity's own tvCancel field is nulled separately.
   */
  private View tvCancelView;

  public SearchBookActivity_ViewBinding(SearchBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener below can capture it.
   */
  public SearchBookActivity_ViewBinding(final SearchBookActivity target, View source) {
    this.target = target;

    View view;
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.llHistoryContanier = Utils.findRequiredViewAsType(source, R.id.llHistoryContanier, "field 'llHistoryContanier'", LinearLayout.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FlowLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // slidingTabLayout is bound to the id tab, not to an id named after the field.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // This is the one view that is both stored in a field and given a click handler. It is found
    // first under the handler's description, then cast to TextView for tvCancel, so a non-TextView
    // under tv_cancel fails with a message naming tvCancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so
    // rapid taps reach onViewClick once; the clicked view is passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionbar = null;
    target.etInput = null;
    target.ll_search = null;
    target.ivClean = null;
    target.llHistoryContanier = null;
    target.fl_history = null;
    target.ivDeleteHistory = null;
    target.llContainer = null;
    target.flContainer = null;
    target.srl = null;
    target.recyclerView = null;
    target.ldl = null;
    target.slidingTabLayout = null;
    target.tvCancel = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
