/*
 * Binds the views of a SearchTikuActivity and routes clicks on the cancel view to the activity's
 * onViewClick. The constructor fills four fields by typed lookup, then finds the cancel view,
 * stores it both on the activity and in a private field, and attaches a debounced listener.
 * unbind() nulls the target and the activity's fields, then uses the private copy to remove the
 * listener. The private copy is needed because the activity's own field has been cleared by that
 * point.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds SearchTikuActivity's views and click handlers to its layout; unbind() clears them and may run only once.
 */
public class SearchTikuActivity_ViewBinding implements Unbinder {
  private SearchTikuActivity target;

  /**
   * This keeps the view that carries the click listener, so unbind() can reach it after the
   * activity's tvCancel field is null.
   */
  private View tvCancelView;

  public SearchTikuActivity_ViewBinding(SearchTikuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchTikuActivity_ViewBinding(final SearchTikuActivity target, View source) {
    this.target = target;

    // The shared local holds the raw view between the required-view lookup and the typed cast.
    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // The quoted text names the onViewClick method because this lookup is what the click binding
    // depends on. If tv_cancel is missing, the exception points there.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    // castView checks the view already found against TextView and throws if it is some other type,
    // so the field and the listener always refer to the same view.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The anonymous listener captures the final target parameter, which is why that parameter is
    // declared final. DebouncingOnClickListener ignores further clicks until a reset posted to the
    // view runs, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchTikuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.tvCancel = null;

    // The listener keeps a reference to the activity. Removing it stops the cancel view from
    // keeping the activity reachable, or calling into it, after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
