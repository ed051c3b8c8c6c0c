/*
 * Connects the fragment's fourteen view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup goes through findRequiredViewAsType, which fails if the
 * id is absent or the view has the wrong type, and the quoted field name identifies the field in
 * that failure. The binding holds its target until unbind. unbind can succeed only once, because
 * it clears the target before releasing the fields.
 */
package com.talvoria.activity.mine.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class DkRlFragment_ViewBinding implements Unbinder {
  private DkRlFragment target;

  /**
   * source is the root of the inflated layout. The constructor assigns all fourteen fields at
   * once, so the fragment's rows and labels are usable right after it returns.
   */
  public DkRlFragment_ViewBinding(DkRlFragment target, View source) {
    this.target = target;

    // The six week rows must be PunchDakaViewCalendarWeekWithActivity views in the layout, because
    // updateCalendarPage calls setViewCalendarWeek on each of them.
    target.fragmentCalendarBaseWeek0 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'fragmentCalendarBaseWeek0'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek1 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_1, "field 'fragmentCalendarBaseWeek1'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek2 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_2, "field 'fragmentCalendarBaseWeek2'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek3 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_3, "field 'fragmentCalendarBaseWeek3'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek4 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_4, "field 'fragmentCalendarBaseWeek4'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek5 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_5, "field 'fragmentCalendarBaseWeek5'", PunchDakaViewCalendarWeekWithActivity.class);
    // The container and the seven day-index labels are bound here but not read by the fragment's
    // shown code.
    target.fragmentCalendarBase = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base, "field 'fragmentCalendarBase'", LinearLayout.class);
    target.fragmentCalendarBaseDayIndex1 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_1, "field 'fragmentCalendarBaseDayIndex1'", TextView.class);
    target.fragmentCalendarBaseDayIndex2 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_2, "field 'fragmentCalendarBaseDayIndex2'", TextView.class);
    target.fragmentCalendarBaseDayIndex3 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_3, "field 'fragmentCalendarBaseDayIndex3'", TextView.class);
    target.fragmentCalendarBaseDayIndex4 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_4, "field 'fragmentCalendarBaseDayIndex4'", TextView.class);
    target.fragmentCalendarBaseDayIndex5 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_5, "field 'fragmentCalendarBaseDayIndex5'", TextView.class);
    target.fragmentCalendarBaseDayIndex6 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_6, "field 'fragmentCalendarBaseDayIndex6'", TextView.class);
    target.fragmentCalendarBaseDayIndex7 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_7, "field 'fragmentCalendarBaseDayIndex7'", TextView.class);
  }

  @Override
  public void unbind() {
    DkRlFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any repeated call.
    this.target = null;

    // After these assignments, a call to updateCalendarPage on the fragment would dereference null
    // rows, so redraws must not run once the views are released.
    target.fragmentCalendarBaseWeek0 = null;
    target.fragmentCalendarBaseWeek1 = null;
    target.fragmentCalendarBaseWeek2 = null;
    target.fragmentCalendarBaseWeek3 = null;
    target.fragmentCalendarBaseWeek4 = null;
    target.fragmentCalendarBaseWeek5 = null;
    target.fragmentCalendarBase = null;
    target.fragmentCalendarBaseDayIndex1 = null;
    target.fragmentCalendarBaseDayIndex2 = null;
    target.fragmentCalendarBaseDayIndex3 = null;
    target.fragmentCalendarBaseDayIndex4 = null;
    target.fragmentCalendarBaseDayIndex5 = null;
    target.fragmentCalendarBaseDayIndex6 = null;
    target.fragmentCalendarBaseDayIndex7 = null;
  }
}
