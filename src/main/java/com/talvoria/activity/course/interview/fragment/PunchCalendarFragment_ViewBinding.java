/*
 * Looks up the six week-row views of PunchCalendarFragment under a given root view, stores them in
 * the fragment's fields, and clears them again in unbind.
 */
package com.talvoria.activity.course.interview.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;

public class PunchCalendarFragment_ViewBinding implements Unbinder {
  private PunchCalendarFragment target;

  /**
   * Each id is required and must be a PunchDakaViewCalendarWeekWithActivity, so the layout has to
   * keep all six rows even for months with fewer weeks, which updateCalendarPage fills with null.
   */
  public PunchCalendarFragment_ViewBinding(PunchCalendarFragment target, View source) {
    this.target = target;

    target.fragmentCalendarBaseWeek0 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'fragmentCalendarBaseWeek0'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek1 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_1, "field 'fragmentCalendarBaseWeek1'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek2 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_2, "field 'fragmentCalendarBaseWeek2'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek3 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_3, "field 'fragmentCalendarBaseWeek3'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek4 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_4, "field 'fragmentCalendarBaseWeek4'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek5 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_5, "field 'fragmentCalendarBaseWeek5'", PunchDakaViewCalendarWeekWithActivity.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target first makes a repeated unbind throw instead of passing silently;
    // the fields are then cleared so the fragment no longer holds its row views.
    PunchCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCalendarBaseWeek0 = null;
    target.fragmentCalendarBaseWeek1 = null;
    target.fragmentCalendarBaseWeek2 = null;
    target.fragmentCalendarBaseWeek3 = null;
    target.fragmentCalendarBaseWeek4 = null;
    target.fragmentCalendarBaseWeek5 = null;
  }
}
