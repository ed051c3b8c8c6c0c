/*
 * Copies the scan screen's title, scan-state button and device list into the activity's fields. It
 * sends clicks on the scan-state and back buttons to the activity's single onClick. Every lookup
 * is required, so binding fails if the layout lacks any of these ids. unbind detaches both
 * listeners and nulls the fields, and it may run only once.
 */
package com.talvoria.aitape;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class AITapeScanActivity_ViewBinding implements Unbinder {
  private AITapeScanActivity target;

  private View btnBackView;

  private View btnScanStateView;

  public AITapeScanActivity_ViewBinding(AITapeScanActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AITapeScanActivity_ViewBinding(final AITapeScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The scan-state view is both a field and a click source, so it is also kept in
    // btnScanStateView to let unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_scan_state, "method 'onClick'");
    target.tvScanState = Utils.castView(view, R.id.btn_scan_state, "field 'tvScanState'", TextView.class);
    btnScanStateView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AITapeScanActivity target = this.target;
    // A second call fails here instead of clearing the fields twice. this.target is nulled first,
    // so the state stays cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvScanState = null;
    target.rvDevices = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnScanStateView.setOnClickListener(null);
    btnScanStateView = null;
  }
}
