/*
 * Binds BigmodelListActivity's refresh layout, two lists and GIF image, and routes clicks on
 * tvStart to the activity's onClick. The clicked view stays in this binding, not on the activity,
 * so that unbind can detach its listener after clearing the fields.
 */
package com.talvoria.activity.bigmodel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class BigmodelListActivity_ViewBinding implements Unbinder {
  private BigmodelListActivity target;

  /**
   * Kept only so that unbind can remove the click listener it was given.
   */
  private View tvStartView;

  public BigmodelListActivity_ViewBinding(BigmodelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listener below captures it.
   */
  public BigmodelListActivity_ViewBinding(final BigmodelListActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewTitles = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitles, "field 'recyclerViewTitles'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'ivMachine'", GifImageView.class);
    View view = Utils.findRequiredView(source, R.id.tvStart, "method 'onClick'");
    tvStartView = view;
    // The debouncing listener ignores any further click until a re-enable step it posts to the
    // view's queue has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigmodelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerViewTitles = null;
    target.recyclerView = null;
    target.ivMachine = null;

    // Removing the listener drops the view's hold on this listener and, through it, on the
    // activity.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
