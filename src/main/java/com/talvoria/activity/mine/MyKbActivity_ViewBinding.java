/*
 * Looks up each required view of MyKbActivity's layout inside a source view, stores it in the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so the content view must already be set when it runs.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is absent or the
 * view has another type, naming the field in its message. unbind nulls the same fields and the
 * stored target, so it may run only once per binding.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.MyKBViewCalendarWeekWithActivity;
import com.talvoria.widget.MyListView;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MyKbActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value afterwards marks the binding as
   * released.
   */
  private MyKbActivity target;

  public MyKbActivity_ViewBinding(MyKbActivity target) {
    // Searches the whole window tree, so every bound id must be reachable from the decor view once
    // the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public MyKbActivity_ViewBinding(MyKbActivity target, View source) {
    this.target = target;

    // Each description string names the target field, so a failed lookup reports which field it
    // could not fill.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.lvYuyue = Utils.findRequiredViewAsType(source, R.id.lv_yuyue, "field 'lvYuyue'", MyListView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.llChooseMonth = Utils.findRequiredViewAsType(source, R.id.ll_choose_month, "field 'llChooseMonth'", LinearLayout.class);
    // Seven TextViews with suffixes 1 to 7 fill one row, while the week views below use suffixes 0
    // to 5, giving six of them.
    target.fragmentCalendarBaseDayIndex1 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_1, "field 'fragmentCalendarBaseDayIndex1'", TextView.class);
    target.fragmentCalendarBaseDayIndex2 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_2, "field 'fragmentCalendarBaseDayIndex2'", TextView.class);
    target.fragmentCalendarBaseDayIndex3 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_3, "field 'fragmentCalendarBaseDayIndex3'", TextView.class);
    target.fragmentCalendarBaseDayIndex4 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_4, "field 'fragmentCalendarBaseDayIndex4'", TextView.class);
    target.fragmentCalendarBaseDayIndex5 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_5, "field 'fragmentCalendarBaseDayIndex5'", TextView.class);
    target.fragmentCalendarBaseDayIndex6 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_6, "field 'fragmentCalendarBaseDayIndex6'", TextView.class);
    target.fragmentCalendarBaseDayIndex7 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_day_index_7, "field 'fragmentCalendarBaseDayIndex7'", TextView.class);
    // Week rows are cast to MyKBViewCalendarWeekWithActivity, so the layout must declare that
    // class at these ids or the lookup fails.
    target.fragmentCalendarBaseWeek0 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'fragmentCalendarBaseWeek0'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek1 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_1, "field 'fragmentCalendarBaseWeek1'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek2 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_2, "field 'fragmentCalendarBaseWeek2'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek3 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_3, "field 'fragmentCalendarBaseWeek3'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek4 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_4, "field 'fragmentCalendarBaseWeek4'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek5 = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_5, "field 'fragmentCalendarBaseWeek5'", MyKBViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBase = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base, "field 'fragmentCalendarBase'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and the clearing act on one reference.
    MyKbActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so activity code that reads these fields after unbind sees
    // null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.lvYuyue = null;
    target.ivFinish = null;
    target.llChooseMonth = null;
    target.fragmentCalendarBaseDayIndex1 = null;
    target.fragmentCalendarBaseDayIndex2 = null;
    target.fragmentCalendarBaseDayIndex3 = null;
    target.fragmentCalendarBaseDayIndex4 = null;
    target.fragmentCalendarBaseDayIndex5 = null;
    target.fragmentCalendarBaseDayIndex6 = null;
    target.fragmentCalendarBaseDayIndex7 = null;
    target.fragmentCalendarBaseWeek0 = null;
    target.fragmentCalendarBaseWeek1 = null;
    target.fragmentCalendarBaseWeek2 = null;
    target.fragmentCalendarBaseWeek3 = null;
    target.fragmentCalendarBaseWeek4 = null;
    target.fragmentCalendarBaseWeek5 = null;
    target.fragmentCalendarBase = null;
    target.tvName = null;
    target.ldl = null;
  }
}
