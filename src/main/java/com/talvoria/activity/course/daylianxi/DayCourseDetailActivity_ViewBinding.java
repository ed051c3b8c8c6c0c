/*
 * Attaches twelve views of a DayCourseDetailActivity, among them the LollipopFixedWebView wb, to
 * the activity's fields and clears them in unbind(). Each lookup is optional, so any of these
 * fields can be null if the layout omits its id, and callers must check before use. The two
 * constructors differ only in the root they search: the activity's decor view, or a view the
 * caller supplies.
 */
package com.talvoria.activity.course.daylianxi;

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
 * Binds DayCourseDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class DayCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind(); a null value here means the bindings are gone.
   */
  private DayCourseDetailActivity target;

  public DayCourseDetailActivity_ViewBinding(DayCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DayCourseDetailActivity_ViewBinding(DayCourseDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // iv and wb are short field names bound to ids of the same names; they must stay in step with
    // the activity's field declarations.
    target.iv = Utils.findOptionalViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDakaTime = Utils.findOptionalViewAsType(source, R.id.tv_daka_time, "field 'tvDakaTime'", TextView.class);
    // wb must be a LollipopFixedWebView when present; a plain WebView under id wb fails the class
    // check.
    target.wb = Utils.findOptionalViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    DayCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields, so any second call ends at the exception above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvTime = null;
    target.tvDakaTime = null;
    // Clearing wb here drops only the activity's reference; this method does not destroy the web
    // view.
    target.wb = null;
  }
}
