/*
 * Binds the seventeen views NewsDetailActivity uses: refresh and load-state containers, a title
 * bar with collect and more buttons, a WebView, a nested scroll view, fast-scroll keys, a to-top
 * card and a floating teacher view. The constructor fills the activity's fields in the listed
 * order and stops with an exception at the first id that is missing or has a different view class.
 * unbind nulls the same seventeen fields once; calling it again throws.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SaleTeacherFloatViewByNews;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    // ll_rightMore keeps an underscore name unlike its neighbours, and it must stay spelled this
    // way to match the activity field.
    target.ll_rightMore = Utils.findRequiredViewAsType(source, R.id.ll_rightMore, "field 'll_rightMore'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // wb is typed as a plain WebView here, while the next-page activity binds the same id as
    // LollipopFixedWebView; in each activity the field type must match the view the layout
    // inflates, or the cast check throws.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivFastTop = Utils.findRequiredViewAsType(source, R.id.iv_fast_top, "field 'ivFastTop'", ImageView.class);
    target.ivFastBottom = Utils.findRequiredViewAsType(source, R.id.iv_fast_bottom, "field 'ivFastBottom'", ImageView.class);
    target.llFastKeys = Utils.findRequiredViewAsType(source, R.id.ll_fast_keys, "field 'llFastKeys'", LinearLayout.class);
    target.cdToTop = Utils.findRequiredViewAsType(source, R.id.cdToTop, "field 'cdToTop'", CardView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    // The field name differs from the id: teacherFloatView is found under sale_float.
    target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatViewByNews.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ldl = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.ll_rightMore = null;
    target.tvRight = null;
    target.wb = null;
    target.nestedScrollView = null;
    target.ivFastTop = null;
    target.ivFastBottom = null;
    target.llFastKeys = null;
    target.cdToTop = null;
    target.ivCollect = null;
    target.rlRightTwo = null;
    // After this the activity holds none of the bound views.
    target.teacherFloatView = null;
  }
}
