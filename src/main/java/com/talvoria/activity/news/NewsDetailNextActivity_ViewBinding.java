/*
 * Binds NewsDetailNextActivity's scroll view, title bar with collect and more buttons, load-state
 * and refresh containers, floating teacher view, web view, fast-scroll keys and to-top card into
 * the activity's fields, and nulls them on unbind. Every lookup is required: the first id that is
 * missing, or whose view is not of the requested class, throws and leaves the later fields
 * unassigned. Only one unbind is allowed.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.SaleTeacherFloatViewByNews;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailNextActivity_ViewBinding implements Unbinder {
  private NewsDetailNextActivity target;

  /**
   * Searches from the decor view, so the content layout must already be set.
   */
  public NewsDetailNextActivity_ViewBinding(NewsDetailNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailNextActivity_ViewBinding(NewsDetailNextActivity target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // teacherFloatView is found under the id sale_float, not under an id matching its name.
    target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatViewByNews.class);
    // The view under id wb is cast to LollipopFixedWebView, so the layout must inflate that class
    // or a subclass; a plain WebView there would throw.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    // The underscore-named ll_rightMore field must keep this exact spelling, since the assignment
    // names the activity's field directly.
    target.ll_rightMore = Utils.findRequiredViewAsType(source, R.id.ll_rightMore, "field 'll_rightMore'", LinearLayout.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", RelativeLayout.class);
    target.llFastKeys = Utils.findRequiredViewAsType(source, R.id.ll_fast_keys, "field 'llFastKeys'", LinearLayout.class);
    target.ivFastTop = Utils.findRequiredViewAsType(source, R.id.iv_fast_top, "field 'ivFastTop'", ImageView.class);
    target.ivFastBottom = Utils.findRequiredViewAsType(source, R.id.iv_fast_bottom, "field 'ivFastBottom'", ImageView.class);
    target.cdToTop = Utils.findRequiredViewAsType(source, R.id.cdToTop, "field 'cdToTop'", CardView.class);
  }

  @Override
  public void unbind() {
    NewsDetailNextActivity target = this.target;
    // A null target shows the bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields in the same order as they were bound.
    target.nestedScrollView = null;
    target.ivCollect = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvRight = null;
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.teacherFloatView = null;
    target.wb = null;
    target.ll_rightMore = null;
    target.rlRightTwo = null;
    target.llFastKeys = null;
    target.ivFastTop = null;
    target.ivFastBottom = null;
    target.cdToTop = null;
  }
}
