/*
 * Attaches each view field of HomeBookCityFragment to the view found by id under a root view, and
 * later sets them all back to null. The constructor performs the binding; unbind undoes it and can
 * run only once per instance.
 */
package com.talvoria.fragment.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBookCityFragment_ViewBinding implements Unbinder {
  private HomeBookCityFragment target;

  /**
   * Each lookup is required and type-checked, so a missing id or a view of another class fails
   * here instead of at first use.
   */
  public HomeBookCityFragment_ViewBinding(HomeBookCityFragment target, View source) {
    this.target = target;

    target.screenView = Utils.findRequiredViewAsType(source, R.id.screen_view, "field 'screenView'", HomePageScreenView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvBook'", RecyclerView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.ivMyOrder = Utils.findRequiredViewAsType(source, R.id.iv_myorder, "field 'ivMyOrder'", ImageView.class);
    target.teacherFloatView = Utils.findRequiredViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatView.class);
  }

  @Override
  public void unbind() {
    HomeBookCityFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of acting on the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenView = null;
    target.srl = null;
    target.ldl = null;
    target.rvBook = null;
    target.vpContainer = null;
    target.rlCart = null;
    target.ivMyOrder = null;
    target.teacherFloatView = null;
  }
}
