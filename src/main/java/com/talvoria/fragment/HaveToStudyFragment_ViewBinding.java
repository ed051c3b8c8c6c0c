/*
 * Connects the five view fields of HaveToStudyFragment to the views of an inflated layout and
 * clears them again. The constructor looks each one up by id in source with
 * findRequiredViewAsType, which fails when the id is absent or the view has another type. unbind
 * nulls the same fields and drops the target, so a second unbind throws.
 */
package com.talvoria.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HaveToStudyFragment_ViewBinding implements Unbinder {
  private HaveToStudyFragment target;

  @UiThread
  public HaveToStudyFragment_ViewBinding(HaveToStudyFragment target, View source) {
    this.target = target;

    target.cardTab = Utils.findRequiredViewAsType(source, R.id.card_tab, "field 'cardTab'", CardView.class);
    target.segmentTab = Utils.findRequiredViewAsType(source, R.id.segment_tab, "field 'segmentTab'", SegmentTabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvTable'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveToStudyFragment target = this.target;
    // target doubles as the unbound marker: it is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTab = null;
    target.segmentTab = null;
    target.refreshLayout = null;
    target.ldl = null;
    target.rvTable = null;
  }
}
