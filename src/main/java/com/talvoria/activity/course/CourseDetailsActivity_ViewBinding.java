/*
 * Looks up the views of a CourseDetailsActivity layout and stores them in the activity's fields.
 * It also routes ten clickable views to the activity's single onViewClick handler through
 * debouncing listeners. Construction must come first: every lookup is a required one, so a missing
 * id or a view of the wrong class throws while the constructor runs, before the activity can use
 * any field. unbind undoes the work in two passes: it nulls the activity's fields, then strips the
 * listeners from the clickable views kept here. A second unbind call throws instead of running
 * again.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.JzvdStdTinyWindow;
import com.talvoria.widget.MoveFrameLayout;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is what makes a
   * repeated unbind fail instead of clearing twice.
   */
  private CourseDetailsActivity target;

  /**
   * Each of these ten fields keeps a clickable view so unbind can remove its listener after the
   * activity's own fields are nulled; ll_zixun has no activity field, so llZixunView is its only
   * reference.
   */
  private View rlCourseExplainView;
  private View rlZypgRemindView;
  private View llRightImgView;
  private View tvCourseDownloadView;
  private View tvPunchClockView;
  private View tvGoBuyView;
  private View ivReceiveView;
  private View llCollectView;
  private View llCheckCourseView;
  private View llZixunView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs or the first required lookup throws.
   */
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source root is searched for each id; passing a different root lets the same fields be
   * filled from any view tree that holds these ids.
   */
  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    // Reused for every view that gets both a field and a click listener, so each view is stored in
    // its own member field right after the cast, before the next lookup overwrites this local.
    View view;
    target.included = Utils.findRequiredView(source, R.id.included, "field 'included'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llBookMarks = Utils.findRequiredViewAsType(source, R.id.ll_bookMarks, "field 'llBookMarks'", LinearLayout.class);
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.moveFrameLayout = Utils.findRequiredViewAsType(source, R.id.moveFrameLayout, "field 'moveFrameLayout'", MoveFrameLayout.class);
    target.flVideoSmall = Utils.findRequiredViewAsType(source, R.id.flVideoSmall, "field 'flVideoSmall'", FrameLayout.class);
    target.flContral = Utils.findRequiredViewAsType(source, R.id.flContral, "field 'flContral'", FrameLayout.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.ivPause, "field 'ivPause'", ImageView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.ivFullScreen, "field 'ivFullScreen'", ImageView.class);
    // The description names both the field and the method so a failed lookup reports which binding
    // needed the view; the cast that follows is a separate step that checks the view's class.
    view = Utils.findRequiredView(source, R.id.rl_course_explain, "field 'rl_course_explain' and method 'onViewClick'");
    target.rl_course_explain = Utils.castView(view, R.id.rl_course_explain, "field 'rl_course_explain'", RelativeLayout.class);
    rlCourseExplainView = view;
    // Every clickable view forwards to the same onViewClick, so that method must tell the views
    // apart by the View it receives, typically by id; the debouncing base drops clicks that follow
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, which keeps the activity
        // reachable from the view until unbind replaces the listener with null.
        target.onViewClick(p0);
      }
    });
    target.view_course_explain_dot = Utils.findRequiredView(source, R.id.view_course_explain_dot, "field 'view_course_explain_dot'");
    view = Utils.findRequiredView(source, R.id.rlZypgRemind, "field 'rlZypgRemind' and method 'onViewClick'");
    target.rlZypgRemind = Utils.castView(view, R.id.rlZypgRemind, "field 'rlZypgRemind'", RelativeLayout.class);
    rlZypgRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.view_zy_dot = Utils.findRequiredView(source, R.id.view_zy_dot, "field 'view_zy_dot'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_rightimg, "field 'll_rightimg' and method 'onViewClick'");
    target.ll_rightimg = Utils.castView(view, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    llRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_course_download, "field 'tvCourseDownLoad' and method 'onViewClick'");
    target.tvCourseDownLoad = Utils.castView(view, R.id.tv_course_download, "field 'tvCourseDownLoad'", TextView.class);
    tvCourseDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPunchClock, "field 'tvPunchClock' and method 'onViewClick'");
    target.tvPunchClock = Utils.castView(view, R.id.tvPunchClock, "field 'tvPunchClock'", TextView.class);
    tvPunchClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_buy, "field 'tvGoBuy' and method 'onViewClick'");
    target.tvGoBuy = Utils.castView(view, R.id.tv_go_buy, "field 'tvGoBuy'", TextView.class);
    tvGoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_receive, "field 'ivReceive' and method 'onViewClick'");
    target.ivReceive = Utils.castView(view, R.id.iv_receive, "field 'ivReceive'", ImageView.class);
    ivReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvkeshi = Utils.findRequiredViewAsType(source, R.id.tvkeshi, "field 'tvkeshi'", TextView.class);
    target.tvTagRenewable = Utils.findRequiredViewAsType(source, R.id.tv_tag_renewable, "field 'tvTagRenewable'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.ivCollectStatus = Utils.findRequiredViewAsType(source, R.id.ivCollectStatus, "field 'ivCollectStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_course, "field 'll_check_course' and method 'onViewClick'");
    target.ll_check_course = Utils.castView(view, R.id.ll_check_course, "field 'll_check_course'", LinearLayout.class);
    llCheckCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdTinyWindow.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.llError, "field 'llError'", LinearLayout.class);
    target.ivDefaultImg = Utils.findRequiredViewAsType(source, R.id.ivDefaultImg, "field 'ivDefaultImg'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    // Only a click handler is bound here and no activity field is set, so the activity reaches
    // this view only through its click callback.
    view = Utils.findRequiredView(source, R.id.ll_zixun, "method 'onViewClick'");
    llZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so the nulling below can still reach the
    // activity after this binding has let go of it.
    CourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; any later use of these
    // fields in the activity will throw a NullPointerException.
    target.included = null;
    target.llTop = null;
    target.llBookMarks = null;
    target.view_divide = null;
    target.appBarLayout = null;
    target.cl = null;
    target.moveFrameLayout = null;
    target.flVideoSmall = null;
    target.flContral = null;
    target.ivPause = null;
    target.ivFullScreen = null;
    target.rl_course_explain = null;
    target.view_course_explain_dot = null;
    target.rlZypgRemind = null;
    target.view_zy_dot = null;
    target.refreshLayout = null;
    target.ll_rightimg = null;
    target.iv_rightimg = null;
    target.tvtitle = null;
    target.ivImg = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvCourseDownLoad = null;
    target.tvPunchClock = null;
    target.tvGoBuy = null;
    target.ivReceive = null;
    target.tvTitle = null;
    target.tvkeshi = null;
    target.tvTagRenewable = null;
    target.tvPrice = null;
    target.tvEndTime = null;
    target.ivCollectStatus = null;
    target.llCollect = null;
    target.ll_check_course = null;
    target.coordinatorLayout = null;
    target.jzVideo = null;
    target.llError = null;
    target.ivDefaultImg = null;
    target.ldl = null;

    // Replacing each listener with null releases the captured activity; because the null check
    // above has already passed, these ten fields are still set when this runs.
    rlCourseExplainView.setOnClickListener(null);
    rlCourseExplainView = null;
    rlZypgRemindView.setOnClickListener(null);
    rlZypgRemindView = null;
    llRightImgView.setOnClickListener(null);
    llRightImgView = null;
    tvCourseDownloadView.setOnClickListener(null);
    tvCourseDownloadView = null;
    tvPunchClockView.setOnClickListener(null);
    tvPunchClockView = null;
    tvGoBuyView.setOnClickListener(null);
    tvGoBuyView = null;
    ivReceiveView.setOnClickListener(null);
    ivReceiveView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llCheckCourseView.setOnClickListener(null);
    llCheckCourseView = null;
    llZixunView.setOnClickListener(null);
    llZixunView = null;
  }
}
