/*
 * Connects StudyCalendarFragment's six week-row fields to the views with matching ids in the
 * inflated layout, and nulls them again on unbind. Each lookup throws if its id is missing or the
 * view is not a PunchDakaViewCalendarWeekWithActivity. unbind throws on a second call, because the
 * first call clears the target reference.
 */
package com.talvoria.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;

public class StudyCalendarFragment_ViewBinding implements Unbinder {
  private StudyCalendarFragment target;

  /**
   * Every lookup here is required, so the layout must hold all six week rows, even for months that
   * use only four or five of them.
   */
  public StudyCalendarFragment_ViewBinding(StudyCalendarFragment target, View source) {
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
    StudyCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.fragmentCalendarBaseWeek0 = null;
    target.fragmentCalendarBaseWeek1 = null;
    target.fragmentCalendarBaseWeek2 = null;
    target.fragmentCalendarBaseWeek3 = null;
    target.fragmentCalendarBaseWeek4 = null;
    target.fragmentCalendarBaseWeek5 = null;
  }
}
