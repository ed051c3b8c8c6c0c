/*
 * Fills the activity's view fields by looking up each required id in a source view and casting it
 * to the field's type. unbind clears all of them exactly once. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class SmartRecommendRecordActivity_ViewBinding implements Unbinder {
  private SmartRecommendRecordActivity target;

  public SmartRecommendRecordActivity_ViewBinding(SmartRecommendRecordActivity target) {
    // The whole window's decor view is the lookup root, so ids anywhere in the inflated layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public SmartRecommendRecordActivity_ViewBinding(SmartRecommendRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has a different type, so a layout change surfaces at bind time.
    target.tvPracticeDays = Utils.findRequiredViewAsType(source, R.id.tv_practice_days, "field 'tvPracticeDays'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.ivPrevMonth = Utils.findRequiredViewAsType(source, R.id.iv_prev_month, "field 'ivPrevMonth'", ImageView.class);
    target.ivNextMonth = Utils.findRequiredViewAsType(source, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
    target.vpCalendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vpCalendar'", ViewPager.class);
    target.tvToggleExpand = Utils.findRequiredViewAsType(source, R.id.tv_toggle_expand, "field 'tvToggleExpand'", TextView.class);
    target.tvRecommendDate = Utils.findRequiredViewAsType(source, R.id.tv_recommend_date, "field 'tvRecommendDate'", TextView.class);
    target.tvRecommendSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_subtitle, "field 'tvRecommendSubtitle'", TextView.class);
    target.tvRecommendQuestion = Utils.findRequiredViewAsType(source, R.id.tv_recommend_question, "field 'tvRecommendQuestion'", TextView.class);
    target.tvRecommendCategory = Utils.findRequiredViewAsType(source, R.id.tv_recommend_category, "field 'tvRecommendCategory'", TextView.class);
    target.tvDoQuestion = Utils.findRequiredViewAsType(source, R.id.tv_do_question, "field 'tvDoQuestion'", TextView.class);
    target.llQuestionCard = Utils.findRequiredViewAsType(source, R.id.ll_question_card, "field 'llQuestionCard'", LinearLayout.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartRecommendRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tvPracticeDays = null;
    target.tvMonth = null;
    target.ivPrevMonth = null;
    target.ivNextMonth = null;
    target.vpCalendar = null;
    target.tvToggleExpand = null;
    target.tvRecommendDate = null;
    target.tvRecommendSubtitle = null;
    target.tvRecommendQuestion = null;
    target.tvRecommendCategory = null;
    target.tvDoQuestion = null;
    target.llQuestionCard = null;
    target.tvEmptyHint = null;
  }
}
