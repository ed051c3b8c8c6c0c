/*
 * Connects the recommendation fragment's view fields to views found by id under a root view, and
 * clears them on unbind. The constructor fills every field from the source view. unbind nulls
 * those same fields and drops the target, so bindings can be cleared once and a second call fails.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class BookRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set only from construction until the first unbind; null afterwards means the bindings are
   * cleared.
   */
  private BookRecommendFragment target;

  /**
   * source must be the inflated root that holds every listed id. Each lookup is required, so a
   * missing view or one of the wrong type stops binding with an exception that uses the quoted
   * field description.
   */
  public BookRecommendFragment_ViewBinding(BookRecommendFragment target, View source) {
    this.target = target;

    // Each lookup writes one fragment field directly, so these fields cannot be private in the
    // fragment.
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_xb_banner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'home_xb_banner'", BannerViewPager.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerViewMenu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.llRanking = Utils.findRequiredViewAsType(source, R.id.llRanking, "field 'llRanking'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.ivRankRight = Utils.findRequiredViewAsType(source, R.id.ivRankRight, "field 'ivRankRight'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llYuanchuan = Utils.findRequiredViewAsType(source, R.id.llYuanchuan, "field 'llYuanchuan'", LinearLayout.class);
    target.tvYuanchuan = Utils.findRequiredViewAsType(source, R.id.tvYuanchuan, "field 'tvYuanchuan'", TextView.class);
    target.ivYuanchuanRight = Utils.findRequiredViewAsType(source, R.id.ivYuanchuanRight, "field 'ivYuanchuanRight'", ImageView.class);
    target.recyclerViewYuanchuan = Utils.findRequiredViewAsType(source, R.id.recyclerViewYuanchuan, "field 'recyclerViewYuanchuan'", RecyclerView.class);
    target.tvMayLike = Utils.findRequiredViewAsType(source, R.id.tvMayLike, "field 'tvMayLike'", TextView.class);
    target.tvMayLikeRight = Utils.findRequiredViewAsType(source, R.id.tvMayLikeRight, "field 'tvMayLikeRight'", TextView.class);
    target.recyclerViewMaylike = Utils.findRequiredViewAsType(source, R.id.recyclerViewMaylike, "field 'recyclerViewMaylike'", RecyclerView.class);
    target.llMayLike = Utils.findRequiredViewAsType(source, R.id.llMayLike, "field 'llMayLike'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookRecommendFragment target = this.target;
    // A repeated unbind finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the fragment even if it is kept.
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment stops holding views. A
    // field added above needs a matching line here.
    target.ldl = null;
    target.smartRefreshLayout = null;
    target.home_xb_banner = null;
    target.recyclerViewMenu = null;
    target.recyclerViewType = null;
    target.llRanking = null;
    target.slidingTabLayout = null;
    target.ivRankRight = null;
    target.viewPager = null;
    target.llYuanchuan = null;
    target.tvYuanchuan = null;
    target.ivYuanchuanRight = null;
    target.recyclerViewYuanchuan = null;
    target.tvMayLike = null;
    target.tvMayLikeRight = null;
    target.recyclerViewMaylike = null;
    target.llMayLike = null;
  }
}
