/*
 * Assigns the logistics query screen's views, found by id under a root view, to
 * LogisticsQueryActivity's fields in one pass, and nulls them again in unbind(). Every lookup is
 * required, so a missing id or wrong view class stops construction with an exception. The cleared
 * target makes a second unbind() throw IllegalStateException.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.widget.stepprogress.StepProgressLayout;

/**
 * Binds LogisticsQueryActivity's views to its layout; unbind() clears them and may run only once.
 */
public class LogisticsQueryActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the activity; it is null once the bindings are released.
   */
  private LogisticsQueryActivity target;

  public LogisticsQueryActivity_ViewBinding(LogisticsQueryActivity target) {
    // The decor view is the root here, so this constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsQueryActivity_ViewBinding(LogisticsQueryActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    // Field names and ids differ on this line and at stepProgressLayout: ivPhoto is bound to id iv
    // and stepProgressLayout to id step_view, so searching the layout by field name will not find
    // them.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivPhoto'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tvLogisticsName, "field 'tvLogisticsName'", TextView.class);
    target.tvLogisticsCode = Utils.findRequiredViewAsType(source, R.id.tvLogisticsCode, "field 'tvLogisticsCode'", TextView.class);
    // These lookups cast to SmartRefreshLayout and StepProgressLayout; if the layout declares a
    // different class for those ids, construction fails.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stepProgressLayout = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepProgressLayout'", StepProgressLayout.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    LogisticsQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code must not read them after
    // unbind().
    target.ivBack = null;
    target.tvTitle = null;
    target.viewDivide = null;
    target.ivPhoto = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tvLogisticsName = null;
    target.tvLogisticsCode = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.stepProgressLayout = null;
    target.ivRightimg = null;
    target.ll_rightimg = null;
    target.tvCopy = null;
  }
}
