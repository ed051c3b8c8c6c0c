/*
 * Sets TrainRankActivity's tab layout and pager fields from views found by id, and clears them
 * again in unbind.
 */
package com.talvoria.study.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SkinSegmentTabLayout;

public class TrainRankActivity_ViewBinding implements Unbinder {
  private TrainRankActivity target;

  @UiThread
  public TrainRankActivity_ViewBinding(TrainRankActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainRankActivity_ViewBinding(TrainRankActivity target, View source) {
    this.target = target;

    target.segmentTabTop = Utils.findRequiredViewAsType(source, R.id.segment_tab_top, "field 'segmentTabTop'", SkinSegmentTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TrainRankActivity target = this.target;
    // A second unbind call throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentTabTop = null;
    target.vpRank = null;
  }
}
