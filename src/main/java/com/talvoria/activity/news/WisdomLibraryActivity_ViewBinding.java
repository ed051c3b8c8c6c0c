/*
 * Binds WisdomLibraryActivity's notice view, search icon, list, video player and its frames, title
 * and description texts, tab strip and pager into the activity, and clears all fifteen fields on
 * unbind. Each lookup throws if its id is missing or the view is not of the requested class, so
 * the layout must provide every one of them before the constructor runs.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.jzvd.JzvdStd;

public class WisdomLibraryActivity_ViewBinding implements Unbinder {
  private WisdomLibraryActivity target;

  /**
   * Roots the search at the window's decor view, so the content layout must already be set.
   */
  public WisdomLibraryActivity_ViewBinding(WisdomLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WisdomLibraryActivity_ViewBinding(WisdomLibraryActivity target, View source) {
    this.target = target;

    // noticeView is found under view_notice and typed as a plain View, so any view class passes
    // and only the id is checked.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'noticeView'", View.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    // jzVideo must be a JzvdStd from the jzvd player library, or the cast check throws.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.flDesc = Utils.findRequiredViewAsType(source, R.id.fl_desc, "field 'flDesc'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llVideoTitle = Utils.findRequiredViewAsType(source, R.id.ll_video_title, "field 'llVideoTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WisdomLibraryActivity target = this.target;
    // Throws when the bindings were already released by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in binding order; any field added to the constructor needs a matching
    // line here, or its view stays referenced after unbind.
    target.noticeView = null;
    target.ivSearch = null;
    target.rvPage = null;
    target.jzVideo = null;
    target.srl = null;
    target.ldl = null;
    target.flVideo = null;
    target.flDesc = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvStatistics = null;
    target.tvDesc = null;
    target.slidingTabLayout = null;
    target.vp = null;
    target.llVideoTitle = null;
  }
}
