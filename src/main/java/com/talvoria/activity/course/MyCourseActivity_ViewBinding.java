/*
 * Wires the twenty-one view fields of a MyCourseActivity to views in its layout and releases them
 * on unbind(). The constructor searches one root view for each id, checks the view against the
 * field's declared type and writes it into the activity. The root is either given by the caller or
 * taken from the window decor view. The private target reference links construction to unbind():
 * it is set once and cleared on the first unbind(), which is how later calls are rejected.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds MyCourseActivity's views to its layout; unbind() clears them and may run only once.
 */
public class MyCourseActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind(); it is the single flag that stops a
   * second unbind().
   */
  private MyCourseActivity target;

  /**
   * The content view must already be set, because the decor view is searched immediately and a
   * missing id throws.
   */
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, and the first missing or mistyped view throws
   * IllegalStateException naming its field. Any fields before it stay assigned.
   */
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This field's type is a custom view class from another package, bound under the id
    // fragment_calendar_base_week_0. The view in the layout must be that class or a subclass of
    // it.
    target.dakaViewCalendarWeekWithActivity = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_base_week_0, "field 'dakaViewCalendarWeekWithActivity'", PunchDakaViewCalendarWeekWithActivity.class);
    // ldlAll uses the fully qualified name of the same LoadDataLayout class that ldl uses. They
    // are two separate fields bound to different ids, ldlAll and ldl.
    target.ldlAll = Utils.findRequiredViewAsType(source, R.id.ldlAll, "field 'ldlAll'", com.talvoria.widget.loadview.LoadDataLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tvMouth, "field 'tvMouth'", TextView.class);
    // appBarLayout needs the material AppBarLayout at this id; a plain container there would fail
    // the cast check.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llSortContainer = Utils.findRequiredViewAsType(source, R.id.llSortContainer, "field 'llSortContainer'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
    target.rlTocalendar = Utils.findRequiredViewAsType(source, R.id.rlTocalendar, "field 'rlTocalendar'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // tabLayout comes from id tab and has the app's own SlidingTabLayout type, not the com.flyco
    // one used elsewhere. The layout has to declare this exact class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    // The guard must come first, because a repeated call would otherwise try to null fields on a
    // target that is no longer tracked.
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here. A field added there must also be added
    // here, or it keeps its view after unbind().
    target.vp = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.dakaViewCalendarWeekWithActivity = null;
    target.ldlAll = null;
    target.rlTitle = null;
    target.ldl = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvDay = null;
    target.tvMouth = null;
    target.appBarLayout = null;
    target.llSortContainer = null;
    target.tvSort = null;
    target.ivSort = null;
    target.rlTocalendar = null;
    target.srl = null;
    target.swipeRecyclerView = null;
    target.llBack = null;
    target.tvRight = null;
    target.tabLayout = null;
  }
}
