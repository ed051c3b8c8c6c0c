/*
 * Connects the six view fields of HomeReportFragment to views found by id in the source view, and
 * clears them again on unbind. Each lookup requires the view to exist with the stated type. The
 * field description text names the field in the error when it does not.
 */
package com.talvoria.widget.homePage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class HomeReportFragment_ViewBinding implements Unbinder {
  private HomeReportFragment target;

  public HomeReportFragment_ViewBinding(HomeReportFragment target, View source) {
    this.target = target;

    target.ivReportCover = Utils.findRequiredViewAsType(source, R.id.iv_report_cover, "field 'ivReportCover'", ImageView.class);
    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
    target.tvReportSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_report_subtitle, "field 'tvReportSubtitle'", TextView.class);
    target.tvReportMore = Utils.findRequiredViewAsType(source, R.id.tv_report_more, "field 'tvReportMore'", TextView.class);
    target.ivControl = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'ivControl'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeReportFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views, so they are not held
    // after unbind.
    target.ivReportCover = null;
    target.tvReportTitle = null;
    target.tvReportContent = null;
    target.tvReportSubtitle = null;
    target.tvReportMore = null;
    target.ivControl = null;
  }
}
