/*
 * Connects PunchClockActivity's fields to the views in its layout and routes taps on four of those
 * views to target.onViewClicked. The constructor looks each view up by id under a root view and
 * casts it to the field's type. It keeps each clickable view so unbind can later detach that
 * view's listener. unbind may run only once: it nulls every field it set, clears the four
 * listeners, and throws if called again.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PunchClockActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already cleared.
   */
  private PunchClockActivity target;

  /**
   * Kept only so unbind can remove the listener set on tv_right.
   */
  private View view7f0a13e6;

  /**
   * Kept only so unbind can remove the listener set on tvlookMore.
   */
  private View view7f0a1509;

  /**
   * Kept only so unbind can remove the listener set on tvToPunch.
   */
  private View view7f0a117c;

  /**
   * Kept only so unbind can remove the listener set on rlTocalendar.
   */
  private View view7f0a0dc3;

  @UiThread
  public PunchClockActivity_ViewBinding(PunchClockActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchClockActivity_ViewBinding(final PunchClockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.dakaViewCalendarWeekWithActivity = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'dakaViewCalendarWeekWithActivity'", PunchDakaViewCalendarWeekWithActivity.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A clickable view is looked up once as a plain View, then cast for the field, and that same
    // instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0a13e6 = view;
    // The debouncing listener drops repeat taps that arrive before an earlier one is handled, and
    // passes the tapped view itself to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tvMouth, "field 'tvMouth'", TextView.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_titles'", TextView.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.wbdaan = Utils.findRequiredViewAsType(source, R.id.wbdaan, "field 'wbdaan'", LollipopFixedWebView.class);
    target.ll_daan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'll_daan'", LinearLayout.class);
    View view1 = Utils.findRequiredView(source, R.id.tvlookMore, "field 'tvlookMore' and method 'onViewClicked'");
    target.tvlookMore = Utils.castView(view1, R.id.tvlookMore, "field 'tvlookMore'", TextView.class);
    view7f0a1509 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.tvToPunch, "field 'tvToPunch' and method 'onViewClicked'");
    target.tvToPunch = Utils.castView(view2, R.id.tvToPunch, "field 'tvToPunch'", TextView.class);
    view7f0a117c = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cdToPunch = Utils.findRequiredViewAsType(source, R.id.cdToPunch, "field 'cdToPunch'", CardView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tvAnswerTitle, "field 'tvAnswerTitle'", TextView.class);
    // divide is bound as a plain View with no cast.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.tvAnswerRemind = Utils.findRequiredViewAsType(source, R.id.tvAnswerRemind, "field 'tvAnswerRemind'", TextView.class);
    // ivToCalendar is filled from the view with id iv_finish, not from an id named after the
    // field.
    target.ivToCalendar = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivToCalendar'", ImageView.class);
    View view3 = Utils.findRequiredView(source, R.id.rlTocalendar, "field 'rlTocalendar' and method 'onViewClicked'");
    target.rlTocalendar = Utils.castView(view3, R.id.rlTocalendar, "field 'rlTocalendar'", RelativeLayout.class);
    view7f0a0dc3 = view3;
    // The last clickable binding; like the other three, it forwards to onViewClicked.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchClockActivity target = this.target;
    // A second unbind call fails here instead of touching an activity whose fields were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call hit the check above.
    this.target = null;

    target.dakaViewCalendarWeekWithActivity = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tvMouth = null;
    target.tv_titles = null;
    target.wb = null;
    target.wbdaan = null;
    target.ll_daan = null;
    target.tvlookMore = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvRemind = null;
    target.tvToPunch = null;
    target.cdToPunch = null;
    target.tvPerson = null;
    target.tvAnswerTitle = null;
    target.divide = null;
    target.tvAnswerRemind = null;
    target.ivToCalendar = null;
    target.rlTocalendar = null;

    // Each listener is removed before its reference is dropped, so these views no longer hold
    // callbacks into the activity.
    view7f0a13e6.setOnClickListener(null);
    view7f0a13e6 = null;
    view7f0a1509.setOnClickListener(null);
    view7f0a1509 = null;
    view7f0a117c.setOnClickListener(null);
    view7f0a117c = null;
    view7f0a0dc3.setOnClickListener(null);
    view7f0a0dc3 = null;
  }
}
