/*
 * Binds the view fields of a BookFragment to views found in an inflated layout, and later clears
 * them. The constructor looks up each layout id in the source view, casts the result to the
 * field's declared type, and assigns it to the target. unbind drops the target and sets each bound
 * field back to null. Because of this, the constructor and unbind must be kept in step whenever a
 * field or id is added or removed.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class BookFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; once it is null, the binding counts as cleared.
   */
  private BookFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from source or its
   * view has another type, and the quoted field name appears in that message. A failure leaves the
   * fields assigned before it set and the rest unchanged.
   */
  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    // For example, if the layout lacks R.id.appBarLayout, construction stops here with an
    // exception that names field 'appBarLayout', and nothing else gets bound.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.imgKefu = Utils.findRequiredViewAsType(source, R.id.img_kefu, "field 'imgKefu'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
    target.ivToVip = Utils.findRequiredViewAsType(source, R.id.ivToVip, "field 'ivToVip'", ImageView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.homeXbBanner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'homeXbBanner'", BannerViewPager.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.recyclerViewRemcond = Utils.findRequiredViewAsType(source, R.id.recyclerViewRemcond, "field 'recyclerViewRemcond'", RecyclerView.class);
    target.recyclerViewBookType = Utils.findRequiredViewAsType(source, R.id.recyclerViewBookType, "field 'recyclerViewBookType'", RecyclerView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivToGetpoint = Utils.findRequiredViewAsType(source, R.id.ivToGetpoint, "field 'ivToGetpoint'", ImageView.class);
    target.cdSearch = Utils.findRequiredViewAsType(source, R.id.cdSearch, "field 'cdSearch'", CardView.class);
    target.cdImg = Utils.findRequiredViewAsType(source, R.id.cdImg, "field 'cdImg'", CardView.class);
    target.imgZanwei = Utils.findRequiredViewAsType(source, R.id.imgZanwei, "field 'imgZanwei'", ImageView.class);
    target.abContanier = Utils.findRequiredViewAsType(source, R.id.abContanier, "field 'abContanier'", LinearLayout.class);
    target.ivCloseMenu = Utils.findRequiredViewAsType(source, R.id.ivCloseMenu, "field 'ivCloseMenu'", ImageView.class);
    target.llContainerJump = Utils.findRequiredViewAsType(source, R.id.llContainerJump, "field 'llContainerJump'", LinearLayout.class);
    // Field names such as img_pic and img_play must match BookFragment's fields exactly, and ids
    // and field names are spelled differently in several places, such as R.id.tv_name being bound
    // to tvName.
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.img_list = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'img_list'", ImageView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.cdRemcond = Utils.findRequiredViewAsType(source, R.id.cdRemcond, "field 'cdRemcond'", CardView.class);
  }

  @Override
  public void unbind() {
    BookFragment target = this.target;
    // A second unbind throws, because the first one already set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the references to the views, so the fragment must not use any
    // of them after unbind.
    target.appBarLayout = null;
    target.imgKefu = null;
    target.llRight = null;
    target.ivToVip = null;
    target.recyclerViewType = null;
    target.imgBanner = null;
    target.homeXbBanner = null;
    target.srl = null;
    target.recyclerViewRemcond = null;
    target.recyclerViewBookType = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ivToGetpoint = null;
    target.cdSearch = null;
    target.cdImg = null;
    target.imgZanwei = null;
    target.abContanier = null;
    target.ivCloseMenu = null;
    target.llContainerJump = null;
    target.img_pic = null;
    target.tvName = null;
    target.img_play = null;
    target.img_list = null;
    target.ldl = null;
    target.cdRemcond = null;
  }
}
