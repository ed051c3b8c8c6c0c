/*
 * Fills CourseList1Fragment's RecyclerView, ldl, SmartRefreshLayout, BannerViewPager
 * home_xb_banner and CardView cd from the fragment root, and nulls all five in unbind(). No
 * listeners are attached here, so all behaviour of these views, including the banner's, is set up
 * by the fragment after binding.
 */
package com.talvoria.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds CourseList1Fragment's views by id; a missing view or one of another type throws when binding.
 */
public class CourseList1Fragment_ViewBinding implements Unbinder {
  private CourseList1Fragment target;

  public CourseList1Fragment_ViewBinding(CourseList1Fragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // The banner field must hold the BannerViewPager class from com.zhpan.bannerview, or the type
    // check throws.
    target.home_xb_banner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'home_xb_banner'", BannerViewPager.class);
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
  }

  @Override
  public void unbind() {
    CourseList1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first means a repeated unbind() throws before it touches the fragment's fields.
    this.target = null;

    target.rv = null;
    target.ldl = null;
    target.srl = null;
    target.home_xb_banner = null;
    target.cd = null;
  }
}
