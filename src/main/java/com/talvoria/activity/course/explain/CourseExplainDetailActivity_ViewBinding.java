/*
 * Fills CourseExplainDetailActivity's title-bar fields and its LollipopFixedWebView from the
 * layout, and clears them at teardown. Each lookup is required. The description passed with it,
 * such as field 'wb', becomes the message of the exception thrown when the id is absent or the
 * view has another class. The constructor and unbind() share only the target reference, which
 * unbind() nulls before touching the fields.
 */
package com.talvoria.activity.course.explain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

/**
 * Binds CourseExplainDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class CourseExplainDetailActivity_ViewBinding implements Unbinder {
  private CourseExplainDetailActivity target;

  public CourseExplainDetailActivity_ViewBinding(CourseExplainDetailActivity target) {
    // Falls back to the decor view as the root, so this overload is for use after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CourseExplainDetailActivity_ViewBinding(CourseExplainDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llback'", LinearLayout.class);
    // The web view is cast to LollipopFixedWebView, so the layout must declare that class or a
    // subclass at wb, not a plain WebView.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    CourseExplainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.llback = null;
    target.wb = null;
  }
}
