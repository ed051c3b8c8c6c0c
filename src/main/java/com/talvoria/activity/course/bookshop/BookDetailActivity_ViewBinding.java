/*
 * Looks up each view that the book detail screen uses, by resource id under one root view, and
 * stores it in a field of the activity, then sets those same fields back to null on unbind. The
 * one-argument constructor passes the activity window's decor view as the root to the two-argument
 * constructor, which does all the lookups. The field lists in the constructor and in unbind match,
 * so adding or removing a view means editing both.
 */
package com.talvoria.activity.course.bookshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; null means the bindings were already cleared.
   */
  private BookDetailActivity target;

  /**
   * The lookups only find the views once the activity's layout is in its window, so this must run
   * after the content view is set.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is not found under source, or the view found is not of the
   * requested class, the library throws IllegalStateException naming the field from the
   * description string. A layout lacking any of these ids fails here, and fields assigned before
   * the failing one stay set.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Looked up without a class, so view_divide is kept as a plain View.
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrignPrice = Utils.findRequiredViewAsType(source, R.id.tv_orign_price, "field 'tvOrignPrice'", TextView.class);
    target.tvJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJf'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.tv_zixun, "field 'tvZixun'", TextView.class);
    target.tvGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_go_buy, "field 'tvGoBuy'", TextView.class);
    target.llZixun = Utils.findRequiredViewAsType(source, R.id.ll_zixun, "field 'llZixun'", LinearLayout.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    target.rl_cart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
    target.iv_myorder = Utils.findRequiredViewAsType(source, R.id.iv_myorder, "field 'iv_myorder'", ImageView.class);
    // Each field's declared type must accept the class passed here, for example cd takes a
    // CardView.
    target.cd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cd'", CardView.class);
    target.ivCollectStatus = Utils.findRequiredViewAsType(source, R.id.ivCollectStatus, "field 'ivCollectStatus'", ImageView.class);
    target.tvChoiceBook = Utils.findRequiredViewAsType(source, R.id.tvChoiceBook, "field 'tvChoiceBook'", TextView.class);
    target.llChoiceBook = Utils.findRequiredViewAsType(source, R.id.llChoiceBook, "field 'llChoiceBook'", LinearLayout.class);
    // viewPager and viewPager1 are separate ids, each bound to its own ViewPager field.
    target.viewPager =  Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvPage =  Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.tvFreeRead = Utils.findRequiredViewAsType(source, R.id.tvFreeRead, "field 'tvFreeRead'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // llError is looked up as a RelativeLayout, not a LinearLayout, so its field must be declared
    // to accept that class.
    target.llError = Utils.findRequiredViewAsType(source, R.id.llError, "field 'llError'", RelativeLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.viewPager1 = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'viewPager1'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared, so a second unbind sees null and stops at
    // the check.
    BookDetailActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views; any activity code that
    // reads them after unbind gets null.
    target.smartRefreshLayout = null;
    target.view_divide = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvOrignPrice = null;
    target.tvJf = null;
    target.iv = null;
    target.tvCount = null;
    target.ll_collect = null;
    target.tvZixun = null;
    target.tvGoBuy = null;
    target.llZixun = null;
    target.tvAddCart = null;
    target.rl_cart = null;
    target.iv_myorder = null;
    target.cd = null;
    target.ivCollectStatus = null;
    target.tvChoiceBook = null;
    target.llChoiceBook = null;
    target.viewPager =null;
    target.tvPage = null;
    target.tvFreeRead =null;
    target.slidingTabLayout = null;
    target.llError = null;
    target.ldl = null;
    target.ivPic = null;
    // The last field cleared matches the last one bound in the constructor.
    target.viewPager1 = null;
  }
}
