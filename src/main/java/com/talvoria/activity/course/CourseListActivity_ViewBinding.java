/*
 * Fills the view fields of a CourseListActivity from its layout, and later sets them back to null.
 * The constructor finds each view by its id inside a root view, checks it against the field's
 * declared type and assigns it to the activity. The one-argument constructor uses the activity's
 * window decor view as that root. The private target reference is the only state shared by the two
 * phases: construction sets it and unbind() empties it.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Binds CourseListActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseListActivity_ViewBinding implements Unbinder {
  /**
   * Points at the activity while its bindings are live. A null value means unbind() has already
   * run, and unbind() tests this before doing anything else.
   */
  private CourseListActivity target;

  /**
   * Every lookup happens right away, so the activity must already have its content view. If this
   * runs before that, the first required id is missing from the decor view and the lookup throws.
   */
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the view
   * has another type, and the quoted field text appears in that message. A throw partway through
   * leaves the fields already assigned in place.
   */
  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // The field is named rvMycourse but its id is rv_list, so a search for the field name will not
    // find the id.
    target.rvMycourse = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvMycourse'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling this.target before clearing any field makes a second
    // call fail at the guard below.
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llRightimg = null;
    target.rvMycourse = null;
    target.rlTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.srl = null;
    target.ldl = null;
  }
}
