/*
 * Fills CourseDetailActivity's fields from its layout: a ViewPager, tabs, radio buttons, a
 * JzvdStdSpeed player, and title and bottom-bar views. Five of those views get a click listener
 * that forwards to the activity's single onViewClick. The binding also keeps those five views in
 * its own fields, so unbind() can detach their listeners after clearing the activity's fields.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvoria.R;
import com.talvoria.widget.JzvdStdSpeed;

/**
 * Binds CourseDetailActivity's views and click handlers to its layout; unbind() clears them and may run only once.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Kept here as well as in the activity, so unbind() can still reach the view to remove its
   * listener after the activity field has been nulled.
   */
  private View llCollectView;

  private View llShareView;

  private View llZixunView;

  private View tvPunchClockView;

  private View tvGoBuyView;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, stored
    // in this binding, then given its listener.
    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.tabDes = Utils.findRequiredViewAsType(source, R.id.tab_des, "field 'tabDes'", RadioButton.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // The activity field llBottom is filled from the ll_bookMarks id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bookMarks, "field 'llBottom'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStdSpeed.class);
    target.tvShiting = Utils.findRequiredViewAsType(source, R.id.tv_shiting, "field 'tvShiting'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llback'", LinearLayout.class);
    target.ivCollectStatus = Utils.findRequiredViewAsType(source, R.id.ivCollectStatus, "field 'ivCollectStatus'", ImageView.class);
    // The description names the handler method, so a missing id is reported against onViewClick
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClick'");
    // castView checks the view already found against LinearLayout and throws on a mismatch.
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    llCollectView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enable step it posts, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call the same method with the clicked view, so onViewClick must tell them
        // apart by the view it receives.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zixun, "method 'onViewClick'");
    target.ll_zixun = Utils.castView(view, R.id.ll_zixun, "field 'll_zixun'", LinearLayout.class);
    llZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPunchClock, "method 'onViewClick'");
    target.tvPunchClock = Utils.castView(view, R.id.tvPunchClock, "field 'tvPunchClock'", TextView.class);
    tvPunchClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_buy, "method 'onViewClick'");
    target.tvGoBuy = Utils.castView(view, R.id.tv_go_buy, "field 'tvGoBuy'", TextView.class);
    tvGoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Thrown on the second unbind(), since target is set to null right after the first call passes
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tab = null;
    target.tabDes = null;
    target.tabCourse = null;
    target.rg = null;
    target.llBottom = null;
    target.ivImg = null;
    target.jzVideo = null;
    target.tvShiting = null;
    target.ivBack = null;
    target.llback = null;
    target.ivCollectStatus = null;
    target.ll_collect = null;
    target.llShare = null;
    target.ll_zixun = null;
    target.tvPunchClock = null;
    target.tvGoBuy = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity. These View fields are then null, so only the guard above keeps a repeat
    // call from dereferencing them.
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llZixunView.setOnClickListener(null);
    llZixunView = null;
    tvPunchClockView.setOnClickListener(null);
    tvPunchClockView = null;
    tvGoBuyView.setOnClickListener(null);
    tvGoBuyView = null;
  }
}
