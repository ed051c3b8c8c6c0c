/*
 * Looks up the nine views HomeCourseFragment uses, from tabs and a screen filter to a banner,
 * refresh layout, list, pager and floating view, and stores each in the fragment's matching field.
 * unbind drops the binding's reference to the fragment and sets every one of those fields back to
 * null. Each lookup goes through findRequiredViewAsType, which fails at bind time when the id is
 * absent from the layout or the view has a different class. The message passed with each lookup
 * names the field involved.
 */
package com.talvoria.fragment.book;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeCourseFragment_ViewBinding implements Unbinder {
  private HomeCourseFragment target;

  /**
   * Every field is filled here in one pass, so all nine views must exist in the inflated layout
   * together.
   */
  public HomeCourseFragment_ViewBinding(HomeCourseFragment target, View source) {
    this.target = target;

    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_kc, "field 'tabCourse'", SlidingTabLayout.class);
    target.screenView = Utils.findRequiredViewAsType(source, R.id.screen_view, "field 'screenView'", HomePageScreenView.class);
    target.clBanner = Utils.findRequiredViewAsType(source, R.id.clBanner, "field 'clBanner'", CardView.class);
    target.home_xb_banner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'home_xb_banner'", BannerViewPager.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCourse'", RecyclerView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // The floating view is bound from the sale_float id, so its field name does not follow the id.
    target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatView.class);
  }

  @Override
  public void unbind() {
    HomeCourseFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the next line before the fields
    // are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourse = null;
    target.screenView = null;
    target.clBanner = null;
    target.home_xb_banner = null;
    target.srl = null;
    target.ldl = null;
    target.rvCourse = null;
    target.vpContainer = null;
    target.teacherFloatView = null;
  }
}
