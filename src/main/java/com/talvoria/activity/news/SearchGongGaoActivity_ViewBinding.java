/*
 * Binds SearchGongGaoActivity's search bar, history list, hot list, tabs, pager and load-state
 * views into the activity, and wires the cancel text so that a tap calls the activity's
 * onViewClick. It keeps its own reference to the cancel view because unbind must detach that
 * listener after clearing the activity's fields. Each lookup is required, so a missing id or a
 * wrong view class throws during construction.
 */
package com.talvoria.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGongGaoActivity_ViewBinding implements Unbinder {
  private SearchGongGaoActivity target;

  /**
   * Held so unbind can remove the click listener; it is the only view this binder itself keeps.
   */
  private View tvCancelView;

  public SearchGongGaoActivity_ViewBinding(SearchGongGaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGongGaoActivity_ViewBinding(final SearchGongGaoActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvTitleHot = Utils.findRequiredViewAsType(source, R.id.tvTitleHot, "field 'tvTitleHot'", TextView.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerViewHot, "field 'recyclerViewHot'", RecyclerView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MyXEditText.class);
    // The cancel view is found first without a type so it can be both stored and given a listener;
    // the description names both the field and the method, so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
    // The cast is checked separately, so a view under tv_cancel that is not a TextView throws
    // here.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the next
    // main-thread pass, so quick repeat taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
    target.llHistoryContanier = Utils.findRequiredViewAsType(source, R.id.llHistoryContanier, "field 'llHistoryContanier'", LinearLayout.class);
    // slidingTabLayout is bound to the id tab, not to an id matching its name.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchGongGaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.tvTitleHot = null;
    target.recyclerViewHot = null;
    target.ivLocation = null;
    target.etInput = null;
    target.tvCancel = null;
    target.ivClean = null;
    target.fl_history = null;
    target.ivDeleteHistory = null;
    target.llHistoryContanier = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.llActionbar = null;
    target.srl = null;
    target.ldl = null;
    target.llContainer = null;

    // Removing the listener also drops the anonymous class's reference to the activity, which
    // clearing the fields alone would not do.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
