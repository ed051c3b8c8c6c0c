/*
 * Connects ShoppingFragment's view fields to the views in an inflated layout, and later
 * disconnects them. The constructor finds each view by id in the given source view, casts it to
 * the declared widget type and stores it straight into the fragment's field. unbind sets each of
 * those fields back to null and drops the fragment reference, so it must come after construction
 * and may run only once.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;

/**
 * Butter Knife binder: the fragment's fields are assigned directly from here, so they must be
 * non-private and of the types named in each lookup.
 */
public class ShoppingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private ShoppingFragment target;

  /**
   * Binds all twenty-nine fields in one pass. If an id is missing from source, or the view found
   * has another type, findRequiredViewAsType throws, so the layout passed in must contain every id
   * listed here.
   */
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message raised when a lookup fails.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.llProvincesList = Utils.findRequiredViewAsType(source, R.id.ll_provinces_list, "field 'llProvincesList'", LinearLayout.class);
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_rightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'll_rightimg'", LinearLayout.class);
    target.iv_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'iv_rightimg'", ImageView.class);
    // The Kc and Jc groups mirror each other: a container with two text views, and a second
    // container holding a tab strip and its ViewPager.
    target.llKc = Utils.findRequiredViewAsType(source, R.id.ll_kc, "field 'llKc'", LinearLayout.class);
    target.imgKc = Utils.findRequiredViewAsType(source, R.id.img_kc, "field 'imgKc'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    target.llJc = Utils.findRequiredViewAsType(source, R.id.ll_jc, "field 'llJc'", LinearLayout.class);
    target.imgJc = Utils.findRequiredViewAsType(source, R.id.img_jc, "field 'imgJc'", TextView.class);
    target.tvJc = Utils.findRequiredViewAsType(source, R.id.tv_jc, "field 'tvJc'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.llKc1 = Utils.findRequiredViewAsType(source, R.id.ll_kc_1, "field 'llKc1'", LinearLayout.class);
    target.tabKc = Utils.findRequiredViewAsType(source, R.id.tab_kc, "field 'tabKc'", SlidingTabLayout.class);
    target.vpKc = Utils.findRequiredViewAsType(source, R.id.vp_kc, "field 'vpKc'", ViewPager.class);
    target.llJc1 = Utils.findRequiredViewAsType(source, R.id.ll_jc_1, "field 'llJc1'", LinearLayout.class);
    target.tabJc = Utils.findRequiredViewAsType(source, R.id.tab_jc, "field 'tabJc'", SlidingTabLayout.class);
    target.vpJc = Utils.findRequiredViewAsType(source, R.id.vp_jc, "field 'vpJc'", ViewPager.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.rl_cart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.iv_myorder = Utils.findRequiredViewAsType(source, R.id.iv_myorder, "field 'iv_myorder'", ImageView.class);
  }

  /**
   * Releases the view references once the fragment's view is gone, so the views can be garbage
   * collected while the fragment object lives on.
   */
  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the check above fire on any later
    // call.
    this.target = null;

    // After this, any use of these fields in the fragment meets null instead of a stale view from
    // the destroyed layout.
    target.drawerLayout = null;
    target.rl_area = null;
    target.frameLayout = null;
    target.llProvince = null;
    target.ll_back = null;
    target.tvProvince = null;
    target.llProvincesList = null;
    target.cd = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ll_rightimg = null;
    target.iv_rightimg = null;
    target.llKc = null;
    target.imgKc = null;
    target.tvKc = null;
    target.llJc = null;
    target.imgJc = null;
    target.tvJc = null;
    target.srl = null;
    target.llKc1 = null;
    target.tabKc = null;
    target.vpKc = null;
    target.llJc1 = null;
    target.tabJc = null;
    target.vpJc = null;
    target.ldl = null;
    target.rl_cart = null;
    target.tvCount = null;
    target.iv_myorder = null;
  }
}
