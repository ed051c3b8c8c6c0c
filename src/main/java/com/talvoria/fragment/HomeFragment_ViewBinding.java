/*
 * Looks up every view field of HomeFragment by resource id in the root view, casts it to its
 * declared type and stores it in the fragment, then clears the same fields in unbind. The
 * constructor must run before the fragment touches any of these fields, and after unbind they are
 * all null again. ButterKnife's findRequiredViewAsType throws IllegalStateException when an id is
 * absent or the view has another type, so a layout change that drops or retypes a view fails at
 * bind time rather than later.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.ScrollListenerView;
import com.talvoria.widget.floatview.TouchLinearLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.verticalscrolltextview.AutoVerticalScrollTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null marks that the bindings were already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Binds 28 fields, each once, in the order listed; the field name in the quoted text is only
   * used in the error message when a lookup fails.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
    target.homeXbBanner = Utils.findRequiredViewAsType(source, R.id.home_xb_banner, "field 'homeXbBanner'", BannerViewPager.class);
    target.imgKefu = Utils.findRequiredViewAsType(source, R.id.img_kefu, "field 'imgKefu'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    // Uses findRequiredView without a type, so this field stays a plain View and no cast is
    // checked.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.etGonggao = Utils.findRequiredViewAsType(source, R.id.et_gonggao, "field 'etGonggao'", AutoVerticalScrollTextView.class);
    // The field name differs from its id: recyclerViewMenu is bound to R.id.recyclerView, so
    // renaming that id in the layout breaks this lookup.
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewMenu'", RecyclerView.class);
    target.sc_home = Utils.findRequiredViewAsType(source, R.id.sc_home, "field 'sc_home'", ScrollListenerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // iv_good_ls and iv_goodls on the next line are bound to two different ids, so each needs its
    // own view in the layout.
    target.iv_good_ls = Utils.findRequiredViewAsType(source, R.id.iv_good_ls, "field 'iv_good_ls'", ImageView.class);
    target.iv_goodls = Utils.findRequiredViewAsType(source, R.id.iv_goodls, "field 'iv_goodls'", ImageView.class);
    target.tv_goodls_more = Utils.findRequiredViewAsType(source, R.id.tv_goodls_more, "field 'tv_goodls_more'", TextView.class);
    target.iv_good_book = Utils.findRequiredViewAsType(source, R.id.iv_good_book, "field 'iv_good_book'", ImageView.class);
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.iv_hot_book = Utils.findRequiredViewAsType(source, R.id.iv_hot_book, "field 'iv_hot_book'", ImageView.class);
    target.tv_hotdbook_more = Utils.findRequiredViewAsType(source, R.id.tv_hotdbook_more, "field 'tv_hotdbook_more'", TextView.class);
    target.rv_good_lsrecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_good_lsrecyclerView, "field 'rv_good_lsrecyclerView'", RecyclerView.class);
    target.rv_hotBook_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hotBook_recyclerView, "field 'rv_hotBook_recyclerView'", RecyclerView.class);
    target.ll_title_book = Utils.findRequiredViewAsType(source, R.id.ll_title_book, "field 'll_title_book'", LinearLayout.class);
    target.ll_title_ls = Utils.findRequiredViewAsType(source, R.id.ll_title_ls, "field 'll_title_ls'", LinearLayout.class);
    // The floating views here and below use app widget types, so the cast also depends on those
    // classes matching the layout tags.
    target.touchLinearLayout = Utils.findRequiredViewAsType(source, R.id.touchLinearLayout, "field 'touchLinearLayout'", TouchLinearLayout.class);
    target.ivFloatView = Utils.findRequiredViewAsType(source, R.id.ivFloatView, "field 'ivFloatView'", ImageView.class);
    target.ivDeleteFloatView = Utils.findRequiredViewAsType(source, R.id.ivDeleteFloatView, "field 'ivDeleteFloatView'", ImageView.class);
    target.rlFloat = Utils.findRequiredViewAsType(source, R.id.rlFloat, "field 'rlFloat'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local before nulling the field lets the clearing below still reach
    // the fragment.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind call throws at the check above
    // instead of clearing the fields again.
    this.target = null;

    // Each of the 28 fields bound in the constructor is set back to null here, so the fragment no
    // longer refers to the view hierarchy after unbind.
    target.cl = null;
    target.img_banner = null;
    target.homeXbBanner = null;
    target.imgKefu = null;
    target.llHead = null;
    target.bg = null;
    target.llProvince = null;
    target.ivArrow = null;
    target.etGonggao = null;
    target.recyclerViewMenu = null;
    target.sc_home = null;
    target.srl = null;
    target.iv_good_ls = null;
    target.iv_goodls = null;
    target.tv_goodls_more = null;
    target.iv_good_book = null;
    target.cd = null;
    target.iv_hot_book = null;
    target.tv_hotdbook_more = null;
    target.rv_good_lsrecyclerView = null;
    target.rv_hotBook_recyclerView = null;
    target.ll_title_book = null;
    target.ll_title_ls = null;
    target.touchLinearLayout = null;
    target.ivFloatView = null;
    target.ivDeleteFloatView = null;
    target.rlFloat = null;
    target.ldl = null;
  }
}
