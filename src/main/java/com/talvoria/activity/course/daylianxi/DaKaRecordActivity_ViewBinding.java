/*
 * Wires thirteen views of a DaKaRecordActivity into the activity's fields and clears them on
 * unbind(). These include the calendar ViewPager and the ivLeft and ivRight image views beside
 * tv_time. All lookups are optional, so a layout that leaves out an id yields a null field rather
 * than an exception; only a view of the wrong class under a present id fails.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds DaKaRecordActivity's views to its layout; unbind() clears them and may run only once.
 */
public class DaKaRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); the constructor is the only place that sets it.
   */
  private DaKaRecordActivity target;

  public DaKaRecordActivity_ViewBinding(DaKaRecordActivity target) {
    // The decor view covers the whole window, so ids in the title area are found as well as those
    // in the content.
    this(target, target.getWindow().getDecorView());
  }

  public DaKaRecordActivity_ViewBinding(DaKaRecordActivity target, View source) {
    this.target = target;

    // view_divide is requested as plain View, so any view class under that id passes.
    target.view_divide = Utils.findOptionalViewAsType(source, R.id.view_divide, "field 'view_divide'", View.class);
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // calendarViewpager must be a ViewPager or a subclass when present, and is null otherwise, so
    // code that pages it must allow for null.
    target.calendarViewpager = Utils.findOptionalViewAsType(source, R.id.calendar_viewpager, "field 'calendarViewpager'", ViewPager.class);
    target.tvDKnum = Utils.findOptionalViewAsType(source, R.id.tvDKnum, "field 'tvDKnum'", TextView.class);
    target.tvBkNum = Utils.findOptionalViewAsType(source, R.id.tvBkNum, "field 'tvBkNum'", TextView.class);
    target.ivLeft = Utils.findOptionalViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    // tv_time keeps its underscore form in both the id and the field, while tvTitle, bound from
    // tv_title, does not.
    target.tv_time = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ivRight = Utils.findOptionalViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaKaRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat unbind() throws at the check instead of
    // clearing twice.
    this.target = null;

    target.view_divide = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.llRightimg = null;
    target.ivRightimg = null;
    target.tvRight = null;
    target.calendarViewpager = null;
    target.tvDKnum = null;
    target.tvBkNum = null;
    target.ivLeft = null;
    target.tv_time = null;
    target.ivRight = null;
  }
}
