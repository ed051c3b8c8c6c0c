/*
 * Binds nine views of a PointGoodsDetailActivity into the activity's fields and clears them on
 * unbind. They are the title, a cover image, the goods title and other texts, a ShapeTextView, a
 * WebView, a refresh container and a LinearLayout. Lookups go by id with a class check and stop at
 * the first failure with an exception.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;

public class PointGoodsDetailActivity_ViewBinding implements Unbinder {
  private PointGoodsDetailActivity target;

  public PointGoodsDetailActivity_ViewBinding(PointGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointGoodsDetailActivity_ViewBinding(PointGoodsDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // tvExchange must be a ShapeTextView from the hjq shape library, not just a TextView.
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", ShapeTextView.class);
    // unbind only drops the field reference to the WebView; it does not stop or destroy it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llZixun = Utils.findRequiredViewAsType(source, R.id.ll_zixun, "field 'llZixun'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this reset, a second unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.ivCover = null;
    target.tvGoodsTitle = null;
    target.tvKeshi = null;
    target.tvPoint = null;
    target.tvExchange = null;
    target.webView = null;
    target.refreshLayout = null;
    target.llZixun = null;
  }
}
