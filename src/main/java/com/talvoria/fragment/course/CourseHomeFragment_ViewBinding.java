/*
 * Binds the views of a CourseHomeFragment layout to the fragment's fields and later releases them.
 * The constructor looks up each required id under the given root view, casts it to the declared
 * type and assigns it to the matching field on the target. unbind() clears those same fields and
 * drops the target reference. The constructor must run first, and unbind() works once per
 * instance; a second call finds the target already null and throws.
 */
package com.talvoria.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CourseHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the binding as cleared,
   * which unbind() checks before doing anything.
   */
  private CourseHomeFragment target;

  public CourseHomeFragment_ViewBinding(CourseHomeFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view has
    // another type, so every binding below is mandatory; the quoted text names the field in that
    // error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backView'", ImageView.class);
    target.historyEntry = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'historyEntry'", LinearLayout.class);
    target.historyIcon = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'historyIcon'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.calendarWeekView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'calendarWeekView'", PunchDakaViewCalendarWeekWithActivity.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.tvMouth, "field 'monthView'", TextView.class);
    target.calendarEntry = Utils.findRequiredViewAsType(source, R.id.rlTocalendar, "field 'calendarEntry'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.studyDayView = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'studyDayView'", TextView.class);
    target.appointmentList = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'appointmentList'", SwipeRecyclerView.class);
    target.appointmentLoadLayout = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'appointmentLoadLayout'", LoadDataLayout.class);
    target.sortContainer = Utils.findRequiredViewAsType(source, R.id.llSortContainer, "field 'sortContainer'", LinearLayout.class);
    target.sortView = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'sortView'", TextView.class);
    target.sortArrow = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'sortArrow'", ImageView.class);
    target.pageLoadLayout = Utils.findRequiredViewAsType(source, R.id.ldlAll, "field 'pageLoadLayout'", com.talvoria.widget.loadview.LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    CourseHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() call fails at the check above instead of
    // touching the fragment again.
    this.target = null;

    // Nulling every field leaves the fragment holding no references to the views it was bound to,
    // while the fragment object itself can live on.
    target.titleView = null;
    target.backView = null;
    target.historyEntry = null;
    target.historyIcon = null;
    target.tabLayout = null;
    target.calendarWeekView = null;
    target.monthView = null;
    target.calendarEntry = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.studyDayView = null;
    target.appointmentList = null;
    target.appointmentLoadLayout = null;
    target.sortContainer = null;
    target.sortView = null;
    target.sortArrow = null;
    target.pageLoadLayout = null;
  }
}
