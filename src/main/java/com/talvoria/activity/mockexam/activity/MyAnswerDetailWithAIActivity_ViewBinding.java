/*
 * Binds the views of the AI answer detail screen into fields of MyAnswerDetailWithAIActivity and
 * releases them again. A constructor looks up each view by resource id under a source view and
 * assigns it to the matching activity field. ButterKnife's required lookups fail fast when an id
 * is absent or of the wrong type. The six subject description texts and the six subject score
 * texts are gathered into two lists. unbind may be called at most once after construction; it
 * drops the activity reference and nulls every field it set.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.github.mikephil.charting.charts.RadarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAnswerDetailWithAIActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyAnswerDetailWithAIActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups throw.
   */
  public MyAnswerDetailWithAIActivity_ViewBinding(MyAnswerDetailWithAIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source for each id. The quoted field name only feeds the exception message raised by
   * a failed lookup.
   */
  public MyAnswerDetailWithAIActivity_ViewBinding(MyAnswerDetailWithAIActivity target,
      View source) {
    this.target = target;

    // The field is a plain View, so this lookup has no type check and any view kind under this id
    // is accepted.
    target.noticeView = Utils.findRequiredView(source, R.id.view_notice, "field 'noticeView'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score_count, "field 'tvScore'", TextView.class);
    target.tvAiComment = Utils.findRequiredViewAsType(source, R.id.tv_ai_comment, "field 'tvAiComment'", TextView.class);
    target.cdvAllComment = Utils.findRequiredViewAsType(source, R.id.cdv_all_comment, "field 'cdvAllComment'", CardView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.cdvAllMaterial = Utils.findRequiredViewAsType(source, R.id.cdv_all_material, "field 'cdvAllMaterial'", CardView.class);
    target.tabQuestion = Utils.findRequiredViewAsType(source, R.id.tab_question, "field 'tabQuestion'", SlidingTabLayout.class);
    target.ivScoreTag = Utils.findRequiredViewAsType(source, R.id.iv_score_tag, "field 'ivScoreTag'", ImageView.class);
    target.rvQuestionBranch = Utils.findRequiredViewAsType(source, R.id.rv_question_branch, "field 'rvQuestionBranch'", RecyclerView.class);
    target.tvBranchScoreCount = Utils.findRequiredViewAsType(source, R.id.tv_branch_score_count, "field 'tvBranchScoreCount'", TextView.class);
    target.tvBranchMyScore = Utils.findRequiredViewAsType(source, R.id.tv_branch_my_score, "field 'tvBranchMyScore'", TextView.class);
    target.tvSuprass = Utils.findRequiredViewAsType(source, R.id.tv_suprass, "field 'tvSuprass'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tvCommitTime'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.cdvBottom = Utils.findRequiredViewAsType(source, R.id.cdv_bottom, "field 'cdvBottom'", CardView.class);
    target.radarChart = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'radarChart'", RadarChart.class);
    // Each lookup is required and throws rather than returning null, so the null filter drops
    // nothing. The list always holds six views, ordered from the subject one id to the subject six
    // id.
    target.tvDescSubjects = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_one, "field 'tvDescSubjects'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_two, "field 'tvDescSubjects'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_three, "field 'tvDescSubjects'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_four, "field 'tvDescSubjects'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_five, "field 'tvDescSubjects'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_desc_subject_six, "field 'tvDescSubjects'", TextView.class));
    // Built the same way as tvDescSubjects, giving six score views in the same one-to-six id
    // order. The same index therefore refers to the same numbered subject in both lists.
    target.tvSubjectScores = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_one, "field 'tvSubjectScores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_two, "field 'tvSubjectScores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_three, "field 'tvSubjectScores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_four, "field 'tvSubjectScores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_five, "field 'tvSubjectScores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_score_subject_six, "field 'tvSubjectScores'", TextView.class));
  }

  @Override
  public void unbind() {
    // The reference is read into a local before the field is cleared, so the fields below can
    // still be nulled after this binding forgets the activity.
    MyAnswerDetailWithAIActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field, including the two lists, is nulled so the activity no longer holds the views;
    // using them afterward gives a NullPointerException.
    target.noticeView = null;
    target.smartRefreshLayout = null;
    target.ldl = null;
    target.tvScore = null;
    target.tvAiComment = null;
    target.cdvAllComment = null;
    target.tvQuestion = null;
    target.cdvAllMaterial = null;
    target.tabQuestion = null;
    target.ivScoreTag = null;
    target.rvQuestionBranch = null;
    target.tvBranchScoreCount = null;
    target.tvBranchMyScore = null;
    target.tvSuprass = null;
    target.tvMyAnswer = null;
    target.tvCommitTime = null;
    target.rvQuestion = null;
    target.cdvBottom = null;
    target.radarChart = null;
    target.tvDescSubjects = null;
    target.tvSubjectScores = null;
  }
}
