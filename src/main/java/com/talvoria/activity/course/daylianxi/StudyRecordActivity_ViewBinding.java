/*
 * Connects nine views of StudyRecordActivity's inflated layout to its fields and disconnects them
 * afterwards. The constructor resolves each id under a root view with an optional typed lookup.
 * unbind nulls the same nine fields once and throws if called again.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class StudyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It stays non-null only between construction and the single
   * allowed unbind.
   */
  private StudyRecordActivity target;

  public StudyRecordActivity_ViewBinding(StudyRecordActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StudyRecordActivity_ViewBinding(StudyRecordActivity target, View source) {
    this.target = target;

    // If an id is missing from the layout, the field is set to null instead of an exception being
    // thrown. A view of the wrong type still fails with the quoted field name.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The list's id, rvDaytiList, is written in camel case, unlike the underscored ids around it.
    // Any rename in the layout has to keep this exact spelling.
    target.rvDaytiList = Utils.findOptionalViewAsType(source, R.id.rvDaytiList, "field 'rvDaytiList'", RecyclerView.class);
    target.ldl = Utils.findOptionalViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that calling unbind twice throws instead of silently succeeding.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.rvDaytiList = null;
    target.ldl = null;
    target.srl = null;
  }
}
