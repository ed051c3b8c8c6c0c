/*
 * Binds the detail activity's view fields to views found under a source view, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the activity has set its content view. Each lookup is required: a missing id, or a view of
 * another type, throws an error that names the field. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.github.mikephil.charting.charts.RadarChart;

public class AICorrectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AICorrectDetailActivity target;

  /**
   * Uses the whole window decor view as the search root, so fields are found anywhere in the
   * activity's layout.
   */
  public AICorrectDetailActivity_ViewBinding(AICorrectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns each field directly on the target, so the activity's bound fields must be visible from
   * this package.
   */
  public AICorrectDetailActivity_ViewBinding(AICorrectDetailActivity target, View source) {
    this.target = target;

    // noticeView is bound as a plain View with no type check; every other field is checked against
    // its declared class.
    target.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvErrorTag = Utils.findRequiredViewAsType(source, R.id.tv_error_tag, "field 'tvErrorTag'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.radarChart = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'radarChart'", RadarChart.class);
    target.tvDimensionTop = Utils.findRequiredViewAsType(source, R.id.tv_dimension_top, "field 'tvDimensionTop'", TextView.class);
    target.tvDimensionTopRight = Utils.findRequiredViewAsType(source, R.id.tv_dimension_top_right, "field 'tvDimensionTopRight'", TextView.class);
    target.tvDimensionBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_dimension_bottom_right, "field 'tvDimensionBottomRight'", TextView.class);
    target.tvDimensionBottom = Utils.findRequiredViewAsType(source, R.id.tv_dimension_bottom, "field 'tvDimensionBottom'", TextView.class);
    target.tvDimensionBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_dimension_bottom_left, "field 'tvDimensionBottomLeft'", TextView.class);
    target.tvDimensionTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_dimension_top_left, "field 'tvDimensionTopLeft'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAnswerScore = Utils.findRequiredViewAsType(source, R.id.tv_answer_score, "field 'tvAnswerScore'", TextView.class);
    target.tvTranscend = Utils.findRequiredViewAsType(source, R.id.tv_transcend, "field 'tvTranscend'", TextView.class);
    target.tvMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
    target.tvAiComment = Utils.findRequiredViewAsType(source, R.id.tv_ai_comment, "field 'tvAiComment'", TextView.class);
    target.tvMoreQuestion = Utils.findRequiredViewAsType(source, R.id.tv_more_question, "field 'tvMoreQuestion'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    // The photo list is bound as a RecyclerView; its adapter and layout manager are left to the
    // activity.
    target.rvAnswerPhotos = Utils.findRequiredViewAsType(source, R.id.rv_answer_photos, "field 'rvAnswerPhotos'", RecyclerView.class);
    target.llCorrectAdvise = Utils.findRequiredViewAsType(source, R.id.ll_correct_advise, "field 'llCorrectAdvise'", LinearLayout.class);
    target.llCorrectAgain = Utils.findRequiredViewAsType(source, R.id.ll_correct_again, "field 'llCorrectAgain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the views can still be cleared
    // on that same object.
    AICorrectDetailActivity target = this.target;
    // Guards against a second unbind; the field was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object outlives its
    // view hierarchy.
    target.noticeView = null;
    target.tvTitle = null;
    target.tvTotalScore = null;
    target.tvErrorTag = null;
    target.ivLevel = null;
    target.radarChart = null;
    target.tvDimensionTop = null;
    target.tvDimensionTopRight = null;
    target.tvDimensionBottomRight = null;
    target.tvDimensionBottom = null;
    target.tvDimensionBottomLeft = null;
    target.tvDimensionTopLeft = null;
    target.tvScore = null;
    target.tvAnswerScore = null;
    target.tvTranscend = null;
    target.tvMoreComment = null;
    target.tvAiComment = null;
    target.tvMoreQuestion = null;
    target.tvQuestion = null;
    target.tvAnswerTime = null;
    target.tvMyAnswer = null;
    target.tvAnswerContent = null;
    target.rvAnswerPhotos = null;
    target.llCorrectAdvise = null;
    target.llCorrectAgain = null;
  }
}
