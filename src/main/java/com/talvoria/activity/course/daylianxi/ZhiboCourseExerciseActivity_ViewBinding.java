/*
 * Connects the exercise screen's layout to the view fields of ZhiboCourseExerciseActivity. The
 * constructors look up each view by resource id and store it in the matching field, and unbind
 * sets each of those same fields back to null. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view is set. unbind may be called only
 * once.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the bound activity until unbind; a null target marks the bindings as released.
 */
public class ZhiboCourseExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null here and throws.
   */
  private ZhiboCourseExerciseActivity target;

  /**
   * Uses the whole window's decor view as the search root, so every id below must be present
   * somewhere in the activity's inflated content.
   */
  public ZhiboCourseExerciseActivity_ViewBinding(ZhiboCourseExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class; the quoted field string only names the field in that error message.
   */
  public ZhiboCourseExerciseActivity_ViewBinding(ZhiboCourseExerciseActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewDivide is kept as a plain View, so no type check is made for it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.cdFile = Utils.findRequiredViewAsType(source, R.id.cdFile, "field 'cdFile'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBjTime = Utils.findRequiredViewAsType(source, R.id.tv_bj_time, "field 'tvBjTime'", TextView.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvDownLoad = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'tvDownLoad'", TextView.class);
    target.tvSubmitWork = Utils.findRequiredViewAsType(source, R.id.tvSubmitWork, "field 'tvSubmitWork'", TextView.class);
    target.tvSubmitNum = Utils.findRequiredViewAsType(source, R.id.tvSubmitNum, "field 'tvSubmitNum'", TextView.class);
    // Two separate RecyclerViews, myRecyclerView and recyclerView, are bound under different ids,
    // so the two must not be swapped in the layout.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // ldl here and ldlAll below are two distinct LoadDataLayout instances looked up under
    // different ids.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rlMyExecrice = Utils.findRequiredViewAsType(source, R.id.rl_myExecrice, "field 'rlMyExecrice'", RelativeLayout.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rlSort'", RelativeLayout.class);
    target.llSortContainer = Utils.findRequiredViewAsType(source, R.id.llSortContainer, "field 'llSortContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SkinSegmentTabLayout.class);
    target.ldlAll = Utils.findRequiredViewAsType(source, R.id.ldlAll, "field 'ldlAll'", com.talvoria.widget.loadview.LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first, so this.target can be cleared before the fields are
    // nulled.
    ZhiboCourseExerciseActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views through these fields; any
    // later use of them in the activity would hit null.
    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.cdFile = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvBjTime = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvDownLoad = null;
    target.tvSubmitWork = null;
    target.tvSubmitNum = null;
    target.myRecyclerView = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.rlMyExecrice = null;
    target.rlSubmit = null;
    target.rlSort = null;
    target.llSortContainer = null;
    target.nestedScrollView = null;
    target.segmentTabLayout = null;
    target.ldlAll = null;
  }
}
