/*
 * Fills TrainingReportActivity's view fields from the layout by id and clears all of them on
 * unbind. The constructor looks up each of the 24 ids under a root view and casts the result to
 * the field's declared type. unbind sets the same 24 fields back to null.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainingReportActivity_ViewBinding implements Unbinder {
  private TrainingReportActivity target;

  @UiThread
  public TrainingReportActivity_ViewBinding(TrainingReportActivity target) {
    // Without an explicit root, the lookup starts at the activity window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingReportActivity_ViewBinding(TrainingReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when an id is absent or has the wrong type,
    // and its message names the field given in the string argument.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTotalPractice = Utils.findRequiredViewAsType(source, R.id.tv_total_practice, "field 'tvTotalPractice'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.segmentTabLib = Utils.findRequiredViewAsType(source, R.id.segment_tab_lib, "field 'segmentTabLib'", SkinSegmentTabLayout.class);
    target.llCategoryDropdown = Utils.findRequiredViewAsType(source, R.id.ll_category_dropdown, "field 'llCategoryDropdown'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvObjectiveHint = Utils.findRequiredViewAsType(source, R.id.tv_objective_hint, "field 'tvObjectiveHint'", TextView.class);
    target.tvAiTitle = Utils.findRequiredViewAsType(source, R.id.tv_ai_title, "field 'tvAiTitle'", TextView.class);
    target.tvDoneCount = Utils.findRequiredViewAsType(source, R.id.tv_done_count, "field 'tvDoneCount'", TextView.class);
    // The trend fields are typed as ImageView while their neighbours are TextViews, so a layout
    // change to either type breaks binding here.
    target.ivDoneTrend = Utils.findRequiredViewAsType(source, R.id.iv_done_trend, "field 'ivDoneTrend'", ImageView.class);
    target.tvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
    target.ivAvgTrend = Utils.findRequiredViewAsType(source, R.id.iv_avg_trend, "field 'ivAvgTrend'", ImageView.class);
    // Typed as MPAndroidChart's LineChart, so the activity can use chart calls without casting.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.llQuestionCard = Utils.findRequiredViewAsType(source, R.id.ll_question_card, "field 'llQuestionCard'", LinearLayout.class);
    target.tvRecommendDate = Utils.findRequiredViewAsType(source, R.id.tv_recommend_date, "field 'tvRecommendDate'", TextView.class);
    target.tvRecommendSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_subtitle, "field 'tvRecommendSubtitle'", TextView.class);
    target.tvRecommendQuestion = Utils.findRequiredViewAsType(source, R.id.tv_recommend_question, "field 'tvRecommendQuestion'", TextView.class);
    target.tvRecommendCategory = Utils.findRequiredViewAsType(source, R.id.tv_recommend_category, "field 'tvRecommendCategory'", TextView.class);
    target.tvDoQuestion = Utils.findRequiredViewAsType(source, R.id.tv_do_question, "field 'tvDoQuestion'", TextView.class);
    target.tvRecommendRecord = Utils.findRequiredViewAsType(source, R.id.tv_recommend_record, "field 'tvRecommendRecord'", TextView.class);
    // Bound as a plain RecyclerView; its layout manager and adapter are not set here.
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainingReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of nulling twice.
    this.target = null;

    // Nulling every bound field keeps the activity from holding references to its views after
    // unbinding.
    target.refreshLayout = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvTotalPractice = null;
    target.tvRank = null;
    target.segmentTabLib = null;
    target.llCategoryDropdown = null;
    target.tvCategory = null;
    target.tvObjectiveHint = null;
    target.tvAiTitle = null;
    target.tvDoneCount = null;
    target.ivDoneTrend = null;
    target.tvAvgScore = null;
    target.ivAvgTrend = null;
    target.lineChart = null;
    target.llAnalysis = null;
    target.llQuestionCard = null;
    target.tvRecommendDate = null;
    target.tvRecommendSubtitle = null;
    target.tvRecommendQuestion = null;
    target.tvRecommendCategory = null;
    target.tvDoQuestion = null;
    target.tvRecommendRecord = null;
    target.rvCourses = null;
  }
}
