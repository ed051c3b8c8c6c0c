/*
 * Wires the views of SequentialExerciseActivity to its fields through ButterKnife's Unbinder
 * contract and later releases them. The constructor looks up each id under a root view and writes
 * the result straight into the activity's fields, so those fields cannot be private. unbind
 * reverses this by nulling each field the constructor set. The binding holds the activity only
 * between construction and the first unbind call.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SequentialExerciseActivity_ViewBinding implements Unbinder {
  private SequentialExerciseActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs; otherwise the required ids are not found.
   */
  @UiThread
  public SequentialExerciseActivity_ViewBinding(SequentialExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SequentialExerciseActivity_ViewBinding(SequentialExerciseActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the named class. The quoted field
    // description only appears in the error ButterKnife raises when the id is absent or has
    // another type, so a layout that drops any of these ids fails here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvJiaojuan = Utils.findRequiredViewAsType(source, R.id.tv_jiaojuan, "field 'tvJiaojuan'", TextView.class);
    target.ivIscollect = Utils.findRequiredViewAsType(source, R.id.iv_iscollect, "field 'ivIscollect'", ImageView.class);
    target.tvTiHao = Utils.findRequiredViewAsType(source, R.id.tv_ti_hao, "field 'tvTiHao'", TextView.class);
    target.cvSubmit = Utils.findRequiredViewAsType(source, R.id.cvSubmit, "field 'cvSubmit'", CardView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llFontSize = Utils.findRequiredViewAsType(source, R.id.llFontSize, "field 'llFontSize'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    // Bound without a cast, so this field receives the view as a plain View whatever widget the
    // layout uses.
    target.questionSwipeGuide = Utils.findRequiredView(source, R.id.ll_question_swipe_guide, "field 'questionSwipeGuide'");
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SequentialExerciseActivity target = this.target;
    // Clearing target before nulling the fields makes any second unbind call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the activity object lives
    // on, and any code that reads these fields after unbind gets null.
    target.ivBack = null;
    target.tv_time = null;
    target.vp = null;
    target.tvJiaojuan = null;
    target.ivIscollect = null;
    target.tvTiHao = null;
    target.cvSubmit = null;
    target.tvSubmit = null;
    target.llFeedBack = null;
    target.llCollect = null;
    target.llFontSize = null;
    target.llMenu = null;
    target.questionSwipeGuide = null;
    target.loadDataLayout = null;
  }
}
