/*
 * Fills the view fields of a DayTiContentFragment from the root view it is given and empties them
 * again on unbind(). A fragment has no window, so there is only the two-argument constructor, and
 * the caller must pass the inflated fragment view. All thirty-five lookups are optional: a layout
 * that lacks some of these ids still binds, leaving those fields null. The calendar part is a
 * block of six week rows and seven day-index labels; the other fields cover the lists, the refresh
 * layout and the scroll containers.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.widget.CheckInCalendarView;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds DayTiContentFragment's views to its layout; unbind() clears them and may run only once.
 */
public class DayTiContentFragment_ViewBinding implements Unbinder {
  /**
   * Points at the fragment between construction and unbind(); it is the only state this binder
   * holds.
   */
  private DayTiContentFragment target;

  /**
   * source must be the root of the fragment's inflated layout; only that subtree is searched, so
   * views belonging to the hosting activity are not found here.
   */
  public DayTiContentFragment_ViewBinding(DayTiContentFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType yields null for a missing id and throws IllegalStateException only
    // when a view is found that is not a CardView.
    target.cdDK = Utils.findOptionalViewAsType(source, R.id.cdDK, "field 'cdDK'", CardView.class);
    target.tvGoDaka = Utils.findOptionalViewAsType(source, R.id.tv_go_daka, "field 'tvGoDaka'", TextView.class);
    target.segmentTabLayout = Utils.findOptionalViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SkinSegmentTabLayout.class);
    target.rlSort = Utils.findOptionalViewAsType(source, R.id.rl_sort, "field 'rlSort'", RelativeLayout.class);
    target.ldlAll = Utils.findOptionalViewAsType(source, R.id.ldlAll, "field 'ldlAll'", LoadDataLayout.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // rvDaytiList binds to id rv_list, and rv_mydk_list binds to rv_my, so these field names
    // differ from their ids; searching the layout for the field name will not find the view.
    target.rvDaytiList = Utils.findOptionalViewAsType(source, R.id.rv_list, "field 'rvDaytiList'", RecyclerView.class);
    target.fragmentCalendarBase = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base, "field 'fragmentCalendarBase'", LinearLayout.class);
    target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The six week rows, numbered 0 through 5, are typed as PunchDakaViewCalendarWeekWithActivity;
    // each must be that class or a subclass, or the lookup throws.
    target.fragmentCalendarBaseWeek0 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'fragmentCalendarBaseWeek0'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek1 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_1, "field 'fragmentCalendarBaseWeek1'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek2 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_2, "field 'fragmentCalendarBaseWeek2'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek3 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_3, "field 'fragmentCalendarBaseWeek3'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek4 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_4, "field 'fragmentCalendarBaseWeek4'", PunchDakaViewCalendarWeekWithActivity.class);
    target.fragmentCalendarBaseWeek5 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_week_5, "field 'fragmentCalendarBaseWeek5'", PunchDakaViewCalendarWeekWithActivity.class);
    target.rv_mydk_list = Utils.findOptionalViewAsType(source, R.id.rv_my, "field 'rv_mydk_list'", RecyclerView.class);
    // The day-index labels are numbered 1 through 7, while the week rows above are numbered 0
    // through 5; code that loops over either set must use the matching starting index.
    target.fragmentCalendarBaseDayIndex1 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_1, "field 'fragmentCalendarBaseDayIndex1'", TextView.class);
    target.fragmentCalendarBaseDayIndex2 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_2, "field 'fragmentCalendarBaseDayIndex2'", TextView.class);
    target.fragmentCalendarBaseDayIndex3 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_3, "field 'fragmentCalendarBaseDayIndex3'", TextView.class);
    target.fragmentCalendarBaseDayIndex4 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_4, "field 'fragmentCalendarBaseDayIndex4'", TextView.class);
    target.fragmentCalendarBaseDayIndex5 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_5, "field 'fragmentCalendarBaseDayIndex5'", TextView.class);
    target.fragmentCalendarBaseDayIndex6 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_6, "field 'fragmentCalendarBaseDayIndex6'", TextView.class);
    target.fragmentCalendarBaseDayIndex7 = Utils.findOptionalViewAsType(source, R.id.fragment_calendar_base_day_index_7, "field 'fragmentCalendarBaseDayIndex7'", TextView.class);
    target.cdMyDk = Utils.findOptionalViewAsType(source, R.id.cdMyDk, "field 'cdMyDk'", CardView.class);
    target.tvPhb = Utils.findOptionalViewAsType(source, R.id.tv_phb, "field 'tvPhb'", TextView.class);
    target.tvRecord = Utils.findOptionalViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.ivFinish = Utils.findOptionalViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    // wb is a LollipopFixedWebView; a plain WebView under id wb fails the class check.
    target.wb = Utils.findOptionalViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.rl_choose_month = Utils.findOptionalViewAsType(source, R.id.rl_choose_month, "field 'rl_choose_month'", RelativeLayout.class);
    // checkInCalendar is a separate CheckInCalendarView bound alongside the week-row views; a
    // layout may contain either or both, and any that is missing is null.
    target.checkInCalendar = Utils.findOptionalViewAsType(source, R.id.check_in_calendar, "field 'checkInCalendar'", CheckInCalendarView.class);
    // srl must be a SmartRefreshLayout when present.
    target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tv_msg = Utils.findOptionalViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tvInviteFriend = Utils.findOptionalViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    // nestedScrollViewParent and nestedScrollView are separate NestedScrollView fields bound to
    // different ids.
    target.nestedScrollViewParent = Utils.findOptionalViewAsType(source, R.id.nestedScrollViewParent, "field 'nestedScrollViewParent'", NestedScrollView.class);
    // tv_count uses the underscore field name; it is bound last and is also the last field cleared
    // in unbind().
    target.tv_count = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    DayTiContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so the check above rejects any second call before a field is
    // touched.
    this.target = null;

    // Every field bound in the constructor is set to null here; a field added above without a
    // matching line here would keep its view reference after unbind().
    target.cdDK = null;
    target.tvGoDaka = null;
    target.segmentTabLayout = null;
    target.rlSort = null;
    target.ldlAll = null;
    target.tvName = null;
    target.rvDaytiList = null;
    target.fragmentCalendarBase = null;
    target.nestedScrollView = null;
    // All six week rows are cleared, matching the six bound in the constructor.
    target.fragmentCalendarBaseWeek0 = null;
    target.fragmentCalendarBaseWeek1 = null;
    target.fragmentCalendarBaseWeek2 = null;
    target.fragmentCalendarBaseWeek3 = null;
    target.fragmentCalendarBaseWeek4 = null;
    target.fragmentCalendarBaseWeek5 = null;
    target.rv_mydk_list = null;
    target.fragmentCalendarBaseDayIndex1 = null;
    target.fragmentCalendarBaseDayIndex2 = null;
    target.fragmentCalendarBaseDayIndex3 = null;
    target.fragmentCalendarBaseDayIndex4 = null;
    target.fragmentCalendarBaseDayIndex5 = null;
    target.fragmentCalendarBaseDayIndex6 = null;
    target.fragmentCalendarBaseDayIndex7 = null;
    target.cdMyDk = null;
    target.tvPhb = null;
    target.tvRecord = null;
    target.ivFinish = null;
    target.wb = null;
    target.rl_choose_month = null;
    target.checkInCalendar = null;
    // Clearing srl removes only the fragment's reference; listeners set on the layout elsewhere
    // are not removed here.
    target.srl = null;
    target.tv_msg = null;
    target.tvInviteFriend = null;
    target.nestedScrollViewParent = null;
    target.tv_count = null;
  }
}
